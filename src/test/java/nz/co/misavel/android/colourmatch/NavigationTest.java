/*
 * Robolectric checks of the app's navigation. They cover the home screen's title, its three
 * buttons and its four action-bar icons with the screen each one opens. They also check that a
 * long press of back returns to home from any other screen. The last test checks which keys the
 * home screen consumes. Each check pops started intents from the shadow activity, so it sees only
 * what its own click started.
 */
package nz.co.misavel.android.colourmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.markupartist.android.widget.ActionBar;

import nz.co.misavel.android.colourmatch.activities.FavouritesActivity;
import nz.co.misavel.android.colourmatch.activities.FindStoreCountryActivity;
import nz.co.misavel.android.colourmatch.activities.PaletteActivity;
import nz.co.misavel.android.colourmatch.activities.SamplerHomeActivity;
import nz.co.misavel.android.colourmatch.activities.SearchActivity;
import nz.co.misavel.android.colourmatch.utility.ActivityAssistant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * downTime and eventTime 0, repeat count 1 and FLAG_LONG_PRESS make the back-key event that a
     * held key produces; metaState, deviceId and scancode are 0.
     */
    static final KeyEvent LONG_BACK = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1,
            0, 0, 0, KeyEvent.FLAG_LONG_PRESS);

    @Test
    public void homeShowsTitleButtonsAndActionsInCodeOrder() {
        SamplerHomeActivity home = Robolectric.setupActivity(SamplerHomeActivity.class);
        TextView title = home.findViewById(R.id.actionbar_title);
        assertEquals("Sampler", title.getText().toString());
        assertEquals(R.drawable.ic_action_sampler,
                shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("Camera", ((Button) home.findViewById(R.id.btn_camera)).getText().toString());
        assertEquals("Photo Library", ((Button) home.findViewById(R.id.btn_photo_library)).getText().toString());
        assertEquals("Colour Spectrum", ((Button) home.findViewById(R.id.btn_colour_spectrum)).getText().toString());

        int[] icons = { R.drawable.ic_action_palette, R.drawable.ic_action_favourites,
                R.drawable.ic_action_search, R.drawable.ic_action_store };
        Class<?>[] screens = { PaletteActivity.class, FavouritesActivity.class, SearchActivity.class,
                FindStoreCountryActivity.class };
        ViewGroup bar = (ActionBar) home.findViewById(R.id.bar_of_action);
        // The first child of the bar is not an action, so four actions give 5 children and action
        // i sits at child i + 1.
        assertEquals(1 + icons.length, bar.getChildCount());
        for (int i = 0; i < icons.length; i++) {
            ImageButton action = (ImageButton) bar.getChildAt(i + 1);
            assertEquals(icons[i], shadowOf(action.getDrawable()).getCreatedFromResId());
            // The click must start exactly the screen at the same index; getNextStartedActivity
            // removes that intent, so the next pass cannot match it.
            action.performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void longBackGoesHomeExceptFromHome() {
        Activity other = Robolectric.setupActivity(Activity.class);
        // A plain Activity stands for any screen other than home; true means the assistant
        // consumed the long press.
        assertTrue(ActivityAssistant.createInstance(other).onKeyLongPress(KeyEvent.KEYCODE_BACK, LONG_BACK));
        ShadowActivity shadow = shadowOf(other);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(SamplerHomeActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP, so the existing home instance is brought forward
        // with the screens above it cleared and no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertEquals(R.anim.home_enter, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.home_exit, shadow.getPendingTransitionExitAnimationResourceId());

        SamplerHomeActivity home = Robolectric.setupActivity(SamplerHomeActivity.class);
        // Home still consumes the long press but starts nothing, so the user is not sent to the
        // screen already shown.
        assertTrue(home.onKeyLongPress(KeyEvent.KEYCODE_BACK, LONG_BACK));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void menuIsInflatedAndMenuKeyConsumed() {
        SamplerHomeActivity home = Robolectric.setupActivity(SamplerHomeActivity.class);
        assertTrue(home.onCreateOptionsMenu(shadowOf(home).getOptionsMenu()));
        // The menu key is consumed once the options menu exists, while volume-up is left unhandled
        // with false.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(false, home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
