/*
 * Tests the favourites screen together with UDFavouritesUtils. Favourites are added by tapping the
 * browser's button, or inserted as raw rows. The list is read back from the adapter, and stored
 * order comes from a new helper. swipe plays a timed touch gesture through the list, which covers
 * both reordering by the grabber and removal by a sideways swipe. The tests check that order
 * survives reopening, that one helper's sequence of operations stays consistent, and the e-mail or
 * empty toast.
 */
package nz.co.misavel.android.colourmatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.Start;
import nz.co.misavel.android.colourmatch.activities.BrowserActivity;
import nz.co.misavel.android.colourmatch.activities.FavouritesActivity;
import nz.co.misavel.android.colourmatch.content.UDFavouriteColoursColumns;
import nz.co.misavel.android.colourmatch.content.UDFavouritesUtils;
import nz.co.misavel.android.colourmatch.data.UDFavouriteColour;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private Context app;

    @Before
    public void startApp() throws Exception {
        app = Start.createProviders();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Adds red, blue and white to the favourites through the browser. */
    private void addThroughTheBrowser() {
        // Each browser is opened with its colour not yet a favourite, so each click adds it; red,
        // blue and white are added in that order.
        BrowserTest.browse(app, 200, 1, "Pohutukawa Red", "MC 101", "MC101", 0xFFC8102E)
                .findViewById(R.id.btn_favourites).performClick();
        BrowserTest.harbourBlue(app, 200).findViewById(R.id.btn_favourites).performClick();
        BrowserTest.browse(app, 200, 7, "Cloud White", "MC 107", "MC107", 0xFFF4F4F0)
                .findViewById(R.id.btn_favourites).performClick();
    }

    private static ListView list(FavouritesActivity screen) {
        return screen.findViewById(R.id.favourites_list);
    }

    /** The unique colour codes that the list shows, in order. */
    static List<String> shown(ListView list) {
        // The adapter's items are UDFavouriteColour objects, read in adapter order.
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(((UDFavouriteColour) list.getAdapter().getItem(i)).getUniqueColourCode());
        }
        return codes;
    }

    /** Moves a finger from the centre of the view by (dx, dy) over the list, in ten steps. */
    static void swipe(ListView list, View from, float dx, float dy) {
        // getDrawingRect is local to the view; the offset turns it into list coordinates, whose
        // centre is where the finger lands.
        Rect start = new Rect();
        from.getDrawingRect(start);
        list.offsetDescendantRectToMyCoords(from, start);
        float x = start.exactCenterX();
        float y = start.exactCenterY();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 100 ms apart, each adding a tenth of the distance; the up at 1100 ms lands at
        // exactly (dx, dy).
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 100 * step, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a fling ends, a tap clicks
    }

    /** Drags the row at the given position by (dx, dy), holding its grabber. */
    private static void drag(ListView list, int position, float dx, float dy) {
        // getChildAt counts visible rows, so the position equals the adapter position only while
        // the list is not scrolled.
        swipe(list, list.getChildAt(position).findViewById(R.id.list_item_favourite_misavel_colour_swatch), dx, dy);
    }

    @Test
    public void listsReordersRemovesAndOpensFavourites() {
        addThroughTheBrowser();
        FavouritesActivity screen = Robolectric.setupActivity(FavouritesActivity.class);
        ListView list = list(screen);
        assertEquals("[MC101, MC104, MC107]", shown(list).toString());
        View first = list.getChildAt(0);
        assertEquals("Pohutukawa Red",
                ((TextView) first.findViewById(R.id.list_item_favourite_misavel_colour_name_label)).getText().toString());
        assertEquals("MC 101", ((TextView) first.findViewById(R.id.list_item_favourite_total_colour_code)).getText().toString());
        assertEquals(0xFFC8102E, ((ColorDrawable) first.findViewById(R.id.list_item_favourite_misavel_colour_swatch)
                .getBackground()).getColor());

        // Dragging by one row height moves a row one slot.
        int rowHeight = first.getHeight();
        swipe(list, first.findViewById(R.id.list_item_favourite_misavel_colour_name_label), 0, rowHeight);
        assertEquals("[MC101, MC104, MC107]", shown(list).toString()); // only the grabber reorders
        // Traced: [101, 104, 107], then row 0 down one gives [104, 101, 107], row 2 up one gives
        // [104, 107, 101], and row 0 down two gives [107, 101, 104].
        drag(list, 0, 0, rowHeight);
        assertEquals("[MC104, MC101, MC107]", shown(list).toString());
        drag(list, 2, 0, -rowHeight);
        assertEquals("[MC104, MC107, MC101]", shown(list).toString());
        drag(list, 0, 0, 2 * rowHeight);
        assertEquals("[MC107, MC101, MC104]", shown(list).toString());
        // A newly opened screen reloads the order from storage, so the drags were saved.
        list = list(Robolectric.setupActivity(FavouritesActivity.class));
        assertEquals("[MC107, MC101, MC104]", shown(list).toString());

        // A sideways swipe of 80% of the width removes MC101, and the stored count drops to 2.
        drag(list, 1, list.getWidth() * 0.8f, 0);
        assertEquals("[MC107, MC104]", shown(list).toString());
        assertEquals(2, new UDFavouritesUtils(app).getFavouritesSize());

        // Opening a favourite passes mode 202 with its unique code and its colour row id, 4 for
        // Harbour Blue.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(202, browser.getIntExtra("KEY_SELECTED_MODE", 0));
        assertEquals("MC104", browser.getStringExtra("KEY_SELECTED_UNIQUE_COLOUR_CODE"));
        assertEquals(4L, browser.getLongExtra("KEY_SELECTED_ID", 0));
    }

    /** The codes of the favourites in order, as a fresh load from the table gives them. */
    private String stored() {
        List<String> codes = new ArrayList<>();
        // A new helper reads the table, so nothing cached by the helper under test can mask a
        // wrong stored order.
        for (UDFavouriteColour favourite : new UDFavouritesUtils(app).getOrderedFavourites()) {
            codes.add(favourite.getUniqueColourCode());
        }
        return codes.toString();
    }

    /** A favourite row that no other row links to yet, as insertFavourite expects it. */
    private UDFavouriteColour unlinkedRow(String ucc) {
        ContentValues values = new ContentValues();
        values.put(UDFavouriteColoursColumns.UNIQUE_COLOUR_CODE, ucc);
        // The row is inserted through the provider, and the id it returns goes into the object
        // with the first three fields null.
        long id = ContentUris.parseId(app.getContentResolver().insert(UDFavouriteColoursColumns.CONTENT_URI, values));
        return new UDFavouriteColour(null, null, null, ucc, id);
    }

    @Test
    public void oneHelperKeepsEveryFavouriteThroughMovesAddsInsertsAndDeletes() {
        UDFavouritesUtils favourites = new UDFavouritesUtils(app);
        favourites.initCachedFavouritesData();
        // Inserting at position 0 must also work when the list is empty.
        assertNotNull(favourites.insertFavourite(unlinkedRow("MC105"), 0)); // into an empty list
        assertEquals("[MC105]", stored());

        favourites.deleteFavouriteWithUcc("MC105");
        for (String ucc : new String[] { "MC101", "MC102", "MC103" }) {
            favourites.addFavouriteWithUCC(ucc);
        }
        // The later order requires MC101 to end between MC102 and MC104 once MC104 is added and
        // MC103 removed.
        favourites.moveFavourite(0, 2);
        favourites.addFavouriteWithUCC("MC104");
        favourites.deleteFavouriteWithUcc("MC103");
        assertEquals("[MC102, MC101, MC104]", stored());

        // Position 1 places MC106 between MC102 and MC101, and it then counts as a favourite.
        assertNotNull(favourites.insertFavourite(unlinkedRow("MC106"), 1));
        assertTrue(favourites.isColourWithUCCFavourite("MC106"));
        assertEquals("[MC102, MC106, MC101, MC104]", stored());
        // Deleting from the middle must keep the rows on either side in order.
        favourites.deleteFavouriteWithUcc("MC101");
        assertEquals("[MC102, MC106, MC104]", stored());
    }

    @Test
    public void mailsEveryFavouriteWithItsNoteOrToastsWhenThereIsNone() {
        FavouritesActivity screen = Robolectric.setupActivity(FavouritesActivity.class);
        screen.findViewById(R.id.fragment_favourites_send_email_button).performClick();
        // With no favourites, the button shows a toast and starts nothing.
        assertEquals("There are no favourites to e-mail", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        addThroughTheBrowser();
        UDFavouritesUtils favourites = new UDFavouritesUtils(app);
        favourites.initCachedFavouritesData();
        // The note is stored before the screen opens, so it appears in the mailed body.
        favourites.addNotesToFavourite("MC104", "Front door");
        screen = Robolectric.setupActivity(FavouritesActivity.class);
        screen.findViewById(R.id.fragment_favourites_send_email_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // Entries follow list order and are separated by a blank line; those after the first start
        // with "- ", and a note takes its own line after the link.
        assertTrue(body, body.contains("Pohutukawa Red (MC 101) - http://www.paintmaker.example/colours/MC101\n\n"
                + "- Harbour Blue (MC 104) - http://www.paintmaker.example/colours/MC104\nFront door\n\n"
                + "- Cloud White (MC 107)"));
        // Only one chooser is started per tap.
        assertNull(shadowOf(screen).getNextStartedActivity());

        BrowserTest.mailsOnlyFromAResumedScreen(Robolectric.buildActivity(FavouritesActivity.class).setup(),
                R.id.fragment_favourites_send_email_button);
    }
}
