/*
 * Drives the colour browser with real provider data. browse opens it with the intent extras of a
 * chosen colour. Small helpers read text and swatch colours and set up favourites directly. The
 * tests cover the related swatches, favourite toggling, saved notes, e-mailing and the
 * colour-detail screen's zoom. Background tasks run on the test thread, and the main looper is
 * idled wherever work is posted back. mailsOnlyFromAResumedScreen is shared with the favourites
 * tests: a started e-mail must reach only a screen that is resumed.
 */
package nz.co.misavel.android.colourmatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.Start;
import nz.co.misavel.android.colourmatch.activities.BrowserActivity;
import nz.co.misavel.android.colourmatch.activities.ColourDetailActivity;
import nz.co.misavel.android.colourmatch.content.UDFavouritesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private Context app;

    @Before
    public void startApp() throws Exception {
        app = Start.createProviders();
        // The background part of every AsyncTask runs at once on the calling thread, so results no
        // longer depend on timing.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the browser as the sampler (mode 200) or the favourites list (mode 202) does. */
    static BrowserActivity browse(Context app, int mode, long id, String name, String code, String ucc, int rgb) {
        // The extras carry the mode, the row id, the name, the displayed code with its space, the
        // unique code and the ARGB colour.
        Intent intent = new Intent(app, BrowserActivity.class)
                .putExtra("KEY_SELECTED_MODE", mode).putExtra("KEY_SELECTED_ID", id)
                .putExtra("KEY_SELECTED_NAME", name).putExtra("KEY_SELECTED_TOTAL_COLOUR_CODE", code)
                .putExtra("KEY_SELECTED_UNIQUE_COLOUR_CODE", ucc).putExtra("KEY_SELECTED_COLOUR", rgb);
        // setup runs the full create-start-resume sequence and makes the view visible, so views
        // can be clicked and measured.
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    static BrowserActivity harbourBlue(Context app, int mode) {
        // Harbour Blue is colour row 4; its ARGB value 0xFF1F4E79 recurs in the pixel checks
        // below.
        return browse(app, mode, 4, "Harbour Blue", "MC 104", "MC104", 0xFF1F4E79);
    }

    static String text(BrowserActivity b, int id) {
        return ((TextView) b.findViewById(id)).getText().toString();
    }

    static int colour(BrowserActivity b, int id) {
        // The cast requires each swatch to be painted with a solid ColorDrawable background.
        return ((ColorDrawable) b.findViewById(id).getBackground()).getColor();
    }

    static void favourite(Context app, String ucc) {
        UDFavouritesUtils favourites = new UDFavouritesUtils(app);
        // The cache is loaded before adding, as every use of this helper in the tests does.
        favourites.initCachedFavouritesData();
        favourites.addFavouriteWithUCC(ucc);
    }

    @Test
    public void showsRelatedColoursSelectsASwatchAndTogglesTheFavourite() {
        // MC103 is made a favourite before the screen opens, so the badge on the second similar
        // swatch shows saved state read at start.
        favourite(app, "MC103");
        BrowserActivity browser = harbourBlue(app, 200);
        assertEquals("Harbour Blue", text(browser, R.id.text_colour_name));
        assertEquals("MC 104", text(browser, R.id.text_colour_code));
        assertEquals(0xFF6B3E75, colour(browser, R.id.view_similar_1));
        assertEquals(0xFF4F7942, colour(browser, R.id.view_similar_2));
        assertEquals(0xFF2B2B2B, colour(browser, R.id.view_similar_3));
        assertEquals(0xFFD8C3A5, colour(browser, R.id.view_complementary_1));
        assertEquals(0xFF8A9A5B, colour(browser, R.id.view_complementary_2));
        assertEquals(0xFFE8772E, colour(browser, R.id.view_complementary_3));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.view_similar_2_favourited_badge).getVisibility());
        assertEquals(View.GONE, browser.findViewById(R.id.view_similar_1_favourited_badge).getVisibility());
        // In mode 200 there is no e-mail button; mode 202 below shows and uses it.
        assertEquals(View.GONE, browser.findViewById(R.id.img_email).getVisibility());

        View badge = browser.findViewById(R.id.view_browser_favourited_badge);
        // INVISIBLE rather than GONE, so the badge's space in the layout stays reserved while it
        // is hidden.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        browser.findViewById(R.id.btn_favourites).performClick();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("Remove from favourites", text(browser, R.id.btn_favourites));
        // A new helper reads the stored table, so each toggle is checked as persisted and not only
        // on screen.
        assertTrue(new UDFavouritesUtils(app).isColourWithUCCFavourite("MC104"));
        browser.findViewById(R.id.btn_favourites).performClick();
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertFalse(new UDFavouritesUtils(app).isColourWithUCCFavourite("MC104"));

        // Tapping a similar swatch makes that colour the selected one, and Harbour Blue then
        // appears among its own similar colours.
        browser.findViewById(R.id.view_similar_1).performClick();
        assertEquals("Kumara Purple", text(browser, R.id.text_colour_name));
        assertEquals(0xFF1F4E79, colour(browser, R.id.view_similar_1));
        assertEquals(0xFF87CEEB, colour(browser, R.id.view_complementary_3));
    }

    @Test
    public void favouriteNotesAreSavedAndTheColourIsMailed() {
        favourite(app, "MC104");
        // Mode 202 opens the browser as a favourite: the notes label shows, and the add or remove
        // button is gone.
        BrowserActivity browser = harbourBlue(app, 202);
        assertEquals("Notes", text(browser, R.id.tv_fav_notes));
        assertEquals(View.GONE, browser.findViewById(R.id.btn_favourites).getVisibility());
        // The first note is saved; the blank entry and the label text itself must both leave it
        // unchanged.
        for (String note : new String[] { "Front door", "   ", "Notes" }) {
            browser.findViewById(R.id.tv_fav_notes).performClick();
            // Idling lets the tap's posted work show the dialog before getLatestDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.notes_dialog_edt)).setText(note);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A newly opened browser must read the note back from storage.
        assertEquals("Front door", text(harbourBlue(app, 202), R.id.tv_fav_notes));

        browser.findViewById(R.id.img_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertNotNull(waiting.findViewById(R.id.dialog_favorites_email_progress_bar));
        // The waiting dialog must already be closed once the chooser has started.
        assertFalse(waiting.isShowing());
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // Each entry reads as name, then the displayed code in brackets, then a link ending in the
        // unique code.
        assertTrue(body, body.contains("Harbour Blue (MC 104) - http://www.paintmaker.example/colours/MC104"));

        // A second browser built from the same intent runs the shared lifecycle check.
        mailsOnlyFromAResumedScreen(Robolectric.buildActivity(BrowserActivity.class, browser.getIntent()).setup(),
                R.id.img_email);
    }

    /** Taps the e-mail button, leaves and comes back, then taps it and rotates: only the return sends. */
    static void mailsOnlyFromAResumedScreen(ActivityController<? extends Activity> screen, int button) {
        // The click starts building the e-mail, but its result is still posted to the main looper,
        // so the lifecycle steps below come first.
        screen.get().findViewById(button).performClick();
        // Saving state between pause and stop follows the order Android uses when a screen is
        // left.
        screen.pause().saveInstanceState(new Bundle()).stop(); // the user leaves while the e-mail is built
        shadowOf(Looper.getMainLooper()).idle();
        // The result arrived while the screen was stopped, so nothing may start yet.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        screen.restart().start().resume(); // and comes back to it
        // Resuming must deliver the held e-mail as a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen.get()).getNextStartedActivity().getAction());
        screen.get().findViewById(button).performClick();
        // recreate replaces the instance that screen.get returns, as a rotation does, before the
        // built e-mail is delivered.
        screen.recreate(); // a rotation while the e-mail is built
        shadowOf(Looper.getMainLooper()).idle();
        // The result for the destroyed instance must not start anything from the new one.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    /** Draws the screen as it stands once every view animation on it has run to its end. */
    private static Bitmap settled(View screen) {
        // An ARGB_8888 bitmap the size of the view, so each pixel reads back as a full colour int.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Three passes let an animation started by the end of another also reach its end.
        for (int pass = 0; pass < 3; pass++) { // an animation that ends may start another
            endAnimations(screen);
            // Clearing each pass keeps pixels of an earlier pass from standing in for the current
            // drawing.
            shot.eraseColor(0);
            screen.draw(new Canvas(shot));
        }
        return shot;
    }

    private static void endAnimations(View view) {
        if (view.getAnimation() != null) {
            // Moving the start 10 000 ms before the view's drawing time makes the next draw apply
            // the final state of any shorter animation.
            view.getAnimation().setStartTime(view.getDrawingTime() - 10_000);
        }
        // The instanceof test sits in the loop condition, so a plain view gives no passes and a
        // group recurses into every child.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void expandOpensTheColourDetailsWhichZoomAndClose() {
        BrowserActivity browser = harbourBlue(app, 200);
        browser.findViewById(R.id.img_expandColor).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivity();
        // The details screen is built from the intent that the expand button started.
        ColourDetailActivity details = Robolectric.buildActivity(ColourDetailActivity.class, intent).setup().get();
        assertEquals("Harbour Blue", ((TextView) details.findViewById(R.id.colourTitleTextView)).getText().toString());
        assertEquals("MC 104", ((TextView) details.findViewById(R.id.colourCodeTextView)).getText().toString());
        String shown = ((TextView) details.findViewById(R.id.colourDetailsTextView)).getText().toString();
        // The RGB line is the colour decoded from 0xFF1F4E79: 0x1F is 31, 0x4E is 78 and 0x79 is
        // 121; the hex line includes the ff alpha.
        for (String line : new String[] { "Tone: Cool", "Colour palette: Classic", "Approx LRV%: 8", "RGB: 31 78 121",
                "Hex: ff1f4e79", "Converted LAB: L 32 a -2 b -32", "Converted CMYK: C 75 M 37 Y 0 K 53",
                "Colour pencil recipe: Blue 5", "Colour chart/range: The Colour Chart",
                "Complementary colours: Sand Dune, Moss, Sunset Orange", "A dark blue of the harbour at dusk." }) {
            assertTrue(line, shown.contains(line));
        }

        View screen = details.findViewById(android.R.id.content);
        // Pixels are read 5 px inside the edges, so borders are never sampled.
        int top = 5, bottom = screen.getHeight() - 5, blue = 0xFF1F4E79;
        Bitmap shot = settled(screen);
        int below = shot.getPixel(top, bottom);
        // Before zooming, neither the top-left nor the bottom-left pixel is the colour.
        assertTrue(shot.getPixel(top, top) != blue && below != blue); // the title, then the details
        // A point near the right edge just above the bottom of the main swatch; its colour before
        // zooming is kept to compare after zooming out.
        int right = screen.getWidth() - 5, swatchEnd = details.findViewById(R.id.backgroundColourMain).getBottom() - 5;
        int zoomIn = shot.getPixel(right, swatchEnd);
        assertTrue(zoomIn != blue);

        details.findViewById(R.id.colourZoomIn).performClick();
        shot = settled(screen);
        // After zooming in, the colour covers the top, the bottom centre and the swatch point.
        assertEquals(blue, shot.getPixel(top, top)); // the colour fills the screen, over the details
        assertEquals(blue, shot.getPixel(screen.getWidth() / 2, bottom));
        assertEquals(blue, shot.getPixel(right, swatchEnd));
        int zoomOut = shot.getPixel(top, bottom);
        // The bottom-left pixel must differ from both the colour and its value before the zoom.
        assertTrue(zoomOut != blue && zoomOut != below); // the zoom-out image shows at its bottom
        details.findViewById(R.id.colourZoomOut).performClick();
        // The first zoom-out tap while zoomed must not close the screen.
        assertFalse(details.isFinishing());

        // Tapping the zoomed background returns to the normal layout, so the swatch point matches
        // its value before zooming.
        details.findViewById(R.id.backgroundColourZoomOut).performClick();
        shot = settled(screen);
        assertTrue(shot.getPixel(top, top) != blue && shot.getPixel(top, bottom) != zoomOut);
        assertTrue(shot.getPixel(screen.getWidth() / 2, bottom) != blue);
        assertEquals(zoomIn, shot.getPixel(right, swatchEnd));
        details.findViewById(R.id.colourZoomOut).performClick();
        // Once unzoomed, the zoom-out button closes the screen.
        assertTrue(details.isFinishing());
    }
}
