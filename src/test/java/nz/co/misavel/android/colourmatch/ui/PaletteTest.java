/*
 * Robolectric tests for the palette screen. Each test starts a local HTTP server and puts its
 * address in the palette.url system property. It then builds a three-band PNG and feeds it to the
 * screen through a faked gallery pick. Finally it checks the matched colour codes, or the alert
 * for each kind of failed upload. serve or pointAt must run before pickThreeColours so that the
 * property already names the server when the photo is picked.
 */
package nz.co.misavel.android.colourmatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.Start;
import nz.co.misavel.android.colourmatch.activities.BrowserActivity;
import nz.co.misavel.android.colourmatch.activities.PaletteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import palette.PaletteServer;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    /**
     * The server the running test talks to. serve replaces it, and stopServer stops only the last
     * one stored, so every test must set it before it ends.
     */
    private HttpServer server;

    @Before
    public void startApp() throws Exception {
        Start.createProviders();
        // An executor of Runnable::run makes each paused AsyncTask do its background work at once
        // on the calling thread, so one looper idle after a pick sees the finished upload.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps one test's URL from reaching the next test in the same JVM.
        System.clearProperty("palette.url");
    }

    private void pointAt(String path) {
        System.setProperty("palette.url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    /** A server that answers every request with the given status and body. */
    private void serve(int status, String body) throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read fully before replying, so the client's upload is consumed
            // whatever the status.
            exchange.getRequestBody().readAllBytes();
            // The length is taken from body.length(), which equals the written byte count only
            // because every body used here is ASCII.
            exchange.sendResponseHeaders(status, body.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.getBytes());
            }
        });
        server.start();
        pointAt("/");
    }

    /**
     * Controller of the latest palette screen. pickThreeColours overwrites it, and the first test
     * recreates through it.
     */
    private ActivityController<PaletteActivity> screen;

    /** Opens the palette screen and picks a photo of red, blue and pale sand bands from the library. */
    private PaletteActivity pickThreeColours() {
        Bitmap image = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        int[] bands = { 0xFFC8102E, 0xFF1F4E79, 0xFFDCD4BE };
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 100; y++) {
                // x / 100 maps columns 0-99 to band 0, 100-199 to band 1 and 200-299 to band 2,
                // giving three 100-pixel bands.
                image.setPixel(x, y, bands[x / 100]);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG at quality 100 is lossless, so the decoded photo holds exactly the three band
        // colours.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        screen = Robolectric.buildActivity(PaletteActivity.class).setup();
        PaletteActivity palette = screen.get();
        Uri picked = Uri.parse("content://media/external/images/media/9");
        // The supplier builds a new stream on every call, so the picked URI can be opened more
        // than once.
        shadowOf(palette.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(png.toByteArray()));
        palette.findViewById(R.id.btn_palette_gallery).performClick();
        // The picker intent the gallery button started is answered with RESULT_OK and the picked
        // URI, as a gallery app would answer it.
        shadowOf(palette).receiveResult(shadowOf(palette).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        return palette;
    }

    @Test
    public void uploadedPhotoListsTheClosestColoursWhichOpenTheBrowser() throws Exception {
        // PaletteServer.start(0) also lands on a free port, and it replaces the server field so
        // stopServer stops it.
        server = PaletteServer.start(0);
        pointAt(PaletteServer.PATH);
        PaletteActivity palette = pickThreeColours();
        ListView list = palette.findViewById(R.id.favourites_list);
        // A TreeSet sorts the shown codes, so the check does not depend on row order.
        assertEquals("[MC101, MC104, MC105]", new TreeSet<>(FavouritesTest.shown(list)).toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent browser = shadowOf(palette).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(201, browser.getIntExtra("KEY_SELECTED_MODE", 0));

        // Recreating must bring back the same three codes with no gallery button, so the result
        // survives instead of the screen resetting.
        screen.recreate(); // a rotation keeps the palette
        list = screen.get().findViewById(R.id.favourites_list);
        assertEquals("[MC101, MC104, MC105]", new TreeSet<>(FavouritesTest.shown(list)).toString());
        assertNull(screen.get().findViewById(R.id.btn_palette_gallery));

        List<Runnable> uploads = new ArrayList<>();
        // From here uploads are only queued, so the next pick leaves its progress dialog showing.
        ShadowPausedAsyncTask.overrideExecutor(uploads::add);
        pickThreeColours();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.recreate(); // a rotation mid-upload drops the upload and its dialog
        // The queued upload runs only after recreation. The old dialog must be closed, and the new
        // screen must be back at its start with the gallery button.
        uploads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(screen.get().findViewById(R.id.btn_palette_gallery));
    }

    @Test
    public void eachFailureShowsItsAlert() throws Exception {
        // Each pick builds a fresh screen, and alert reads the latest alert dialog, so every check
        // sees the message from its own pick only.
        serve(404, "Not found");
        pickThreeColours();
        assertEquals("Test: Failed to get a 200(OK) response", alert());
        // Stopping without starting another leaves the URL on a closed port, so the request cannot
        // be sent.
        server.stop(0);
        pickThreeColours();
        assertEquals("Test: Failed to create the Post request", alert());
        // A 200 reply whose JSON carries an errors array must still count as a parse failure.
        serve(200, "{\"errors\":[\"The upload is not an image\"]}");
        pickThreeColours();
        assertEquals("Test: Failed to parse JSON response", alert());
        server.stop(0);
        // An HTML body under status 200 gives the generic failure message.
        serve(200, "<html>busy</html>");
        pickThreeColours();
        assertEquals("Test: Failed due to normal exception", alert());
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
