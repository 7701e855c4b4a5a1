/*
 * Robolectric tests for the colour sampler. The home screen starts a camera, gallery or spectrum
 * source, and the test answers that request with a two-colour PNG, a cancel or an empty result.
 * The sampler is then built from the intent the home screen starts next. The test taps the image
 * with synthetic MotionEvents and reads back the colour name and code shown. It also reads the
 * image matrix after drag and pinch gestures. Every test first runs Start.createProviders and sets
 * up a fresh home screen.
 */
package nz.co.misavel.android.colourmatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.Start;
import nz.co.misavel.android.colourmatch.activities.BrowserActivity;
import nz.co.misavel.android.colourmatch.activities.SamplerActivity;
import nz.co.misavel.android.colourmatch.activities.SamplerHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SamplerTest {

    /**
     * Fresh home screen for each test. pick reads the intents it starts and delivers results to
     * it.
     */
    private SamplerHomeActivity home;

    @Before
    public void startApp() throws Exception {
        Start.createProviders();
        home = Robolectric.setupActivity(SamplerHomeActivity.class);
    }

    /** A PNG whose left half is the first colour and right half the second. */
    static byte[] twoBlocks(int left, int right) {
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // Columns 0-99 get the left colour and 100-199 the right one. A touch at a quarter
                // of the width therefore lands in the left block, and one at three quarters lands
                // in the right block.
                image.setPixel(x, y, x < 100 ? left : right);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Quality 100 PNG is lossless, so every pixel keeps its exact colour after decoding.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Taps a home button (0: already tapped), answers the app it starts and opens the sampler that follows. */
    private SamplerActivity pick(int button, int result, Intent answer) {
        // Button 0 means the caller already clicked, as the camera test does so that it can write
        // the photo first.
        if (button != 0) {
            home.findViewById(button).performClick();
        }
        // The first started intent is the source request, answered with the given code and data.
        // The second is the sampler the home screen starts from that answer, and it is null when
        // none was started, as after a cancel.
        Intent request = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(request, result, answer);
        Intent sampler = shadowOf(home).getNextStartedActivity();
        return sampler == null ? null : Robolectric.buildActivity(SamplerActivity.class, sampler).setup().get();
    }

    static void touch(ImageView image, int action, float x, float y) {
        // Both event times and the meta state are zero. Only the action and the view coordinates
        // vary between calls.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static String shown(Activity sampler, int id) {
        return ((TextView) sampler.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraPhotoShowsTheClosestColourOfEachBlockAndOpensTheBrowser() throws Exception {
        home.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(home).peekNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera intent names an output file. Writing the PNG to its path gives the home
        // screen a photo to load when the result arrives.
        try (FileOutputStream file = new FileOutputStream(output.getPath())) {
            file.write(twoBlocks(Color.rgb(200, 20, 40), Color.rgb(30, 80, 120)));
        }
        // The camera answer carries no data intent, so the photo reaches the sampler only through
        // the output file.
        SamplerActivity sampler = pick(0, Activity.RESULT_OK, null);
        ImageView image = sampler.findViewById(R.id.imageview_touchable);
        // Touch points are placed as fractions of the drawable's own size.
        int width = image.getDrawable().getIntrinsicWidth();
        int height = image.getDrawable().getIntrinsicHeight();

        sampler.findViewById(R.id.layout_selected_colour).performClick();
        // Before any colour is sampled, tapping the selected-colour panel must start nothing.
        assertNull(shadowOf(sampler).getNextStartedActivity());

        // A down and up at a quarter width, half height samples the left block. The shown name and
        // spaced code are those of the nearest listed colour.
        touch(image, MotionEvent.ACTION_DOWN, width / 4f, height / 2f);
        touch(image, MotionEvent.ACTION_UP, width / 4f, height / 2f);
        assertEquals("Pohutukawa Red", shown(sampler, R.id.text_colour_name));
        assertEquals("MC 101", shown(sampler, R.id.text_colour_code));
        touch(image, MotionEvent.ACTION_DOWN, width * 3 / 4f, height / 2f);
        touch(image, MotionEvent.ACTION_UP, width * 3 / 4f, height / 2f);
        assertEquals("Harbour Blue", shown(sampler, R.id.text_colour_name));
        assertEquals("MC 104", shown(sampler, R.id.text_colour_code));

        sampler.findViewById(R.id.layout_selected_colour).performClick();
        Intent browser = shadowOf(sampler).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(200, browser.getIntExtra("KEY_SELECTED_MODE", 0));
        assertEquals(4L, browser.getLongExtra("KEY_SELECTED_ID", 0));
        assertEquals("MC104", browser.getStringExtra("KEY_SELECTED_UNIQUE_COLOUR_CODE"));
        assertEquals("MC 104", browser.getStringExtra("KEY_SELECTED_TOTAL_COLOUR_CODE"));
        assertEquals("Harbour Blue", browser.getStringExtra("KEY_SELECTED_NAME"));
        // The colour passed on is 0xFF1F4E79, not the sampled rgb(30, 80, 120), so the browser
        // receives the matched colour's own value.
        assertEquals(0xFF1F4E79, browser.getIntExtra("KEY_SELECTED_COLOUR", 0));

        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        // Dragging one finger from (10, 10) to (40, 30) must move the image by the difference: 40
        // - 10 = 30 in x and 30 - 10 = 20 in y.
        touch(image, MotionEvent.ACTION_MOVE, 40, 30);
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

        // The second finger goes down with pointer index 1 in the action's index bits, 100 px from
        // the first. Moving it to x = 200 doubles the gap (200 / 100), so the scale is expected to
        // reach 2.
        twoFingers(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 100);
        twoFingers(image, MotionEvent.ACTION_MOVE, 0, 200);
        image.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
    }

    /** A two-finger event with the fingers at (x1, 50) and (x2, 50). */
    static void twoFingers(ImageView image, int action, float x1, float x2) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the indices, and both fingers share y = 50, so only x
            // changes the distance between them.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x1 : x2;
            coords[i].y = 50;
        }
        // After pointer count 2 and the arrays, the arguments are meta and button state 0,
        // precision 1 in x and y, then device id, edge flags, source and flags all 0.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void cameraPhotoArrivesWhenHomeWasRecreatedMeanwhile() {
        ActivityController<SamplerHomeActivity> screen = Robolectric.buildActivity(SamplerHomeActivity.class).setup();
        screen.get().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        // The home screen is recreated between starting the camera and its result. The result goes
        // to the new instance, which must still start the sampler with the old request's output
        // URI as data.
        screen.recreate();
        shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(output, shadowOf(screen.get()).getNextStartedActivity().getData());
    }

    @Test
    public void photoLibraryAndSpectrumOpenTheSampler() {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] png = twoBlocks(Color.rgb(245, 245, 240), Color.rgb(40, 40, 40));
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        // The gallery answer carries the registered URI, so the home screen opens the PNG through
        // the content resolver.
        SamplerActivity sampler = pick(R.id.btn_photo_library, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView image = sampler.findViewById(R.id.imageview_touchable);
        // A touch at (5, 5) falls in the left block. A single down event is enough to update the
        // shown name.
        touch(image, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals("Cloud White", shown(sampler, R.id.text_colour_name));

        home.findViewById(R.id.btn_colour_spectrum).performClick();
        // The spectrum button starts the sampler directly, with KEY_REQUEST_CODE 102 and no result
        // round trip.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(102, intent.getIntExtra("KEY_REQUEST_CODE", 0));
        sampler = Robolectric.buildActivity(SamplerActivity.class, intent).setup().get();
        image = sampler.findViewById(R.id.imageview_touchable);
        // The sampler built from that intent must already have an image to touch without any photo
        // supplied.
        assertNotNull(image.getDrawable());
        touch(image, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals("Kumara Purple", shown(sampler, R.id.text_colour_name));
    }

    @Test
    public void cancelledPickToastsAndAnImagelessResultCloses() {
        // A cancelled camera request starts no sampler, so pick returns null, and it shows a
        // toast.
        assertNull(pick(R.id.btn_camera, Activity.RESULT_CANCELED, null));
        assertEquals("User cancelled selection", ShadowToast.getTextOfLatestToast());

        // An OK gallery answer with no data URI still starts the sampler. The sampler is expected
        // to toast and finish itself.
        SamplerActivity sampler = pick(R.id.btn_photo_library, Activity.RESULT_OK, new Intent());
        assertEquals("Could not open the image", ShadowToast.getTextOfLatestToast());
        assertTrue(sampler.isFinishing());
    }
}
