package nz.co.misavel.android.colourmatch.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.SamplerHomeActivity;

/**
 * <p>Used to build, intercept menu, and implement the options menu items.</p>
 */
public class ActivityAssistant {

    /**
     * The Activity being assisted
     */
    protected Activity mActivity;

    /**
     * Create a new instance of the helper
     *
     * @param activity
     *     the activity being assisted
     * @return the instance
     */
    public static ActivityAssistant createInstance(Activity activity) {
        // Factory is the only public way in; the constructor is protected so a subclass can
        // override the hooks.
        return new ActivityAssistant(activity);
    }

    /**
     * Constructor - called only by createInstance().
     *
     * @param  activity
     *     the activity being assisted
     */
    @SuppressWarnings("UnusedParameters")
    protected ActivityAssistant(Activity activity) {
        mActivity = activity;
    }

    /**
     * Hook for the activity's onPostCreate; does nothing by default.
     *
     * @param savedInstanceState
     *     the activity's saved state
     */
    public void onPostCreate(Bundle savedInstanceState) {
    }

    /**
     * Inflate the default menu items into the menu.
     *
     * @param menu
     *     The menu that should be populated.
     *
     * @return Always <code>false</code>
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = mActivity.getMenuInflater();
        inflater.inflate(R.menu.default_menu_items, menu);
        // Always false, so the activity decides whether the menu shows; the platform only displays
        // it when the activity's own onCreateOptionsMenu returns true.
        return false;
    }

    /**
     * Handle selection of a menu item.
     *
     * @param item
     *     the menu item that was selected
     * @return Returns <code>true</code> if the activity
     * has handled this menu item, <code>false</code> otherwise
     */
    @SuppressWarnings("UnusedParameters")
    public boolean onOptionsItemSelected(MenuItem item) {
        // This base assistant handles no items; false lets the activity's own item handling run.
        return false;
    }

    /**
     * Handle hardware  key presses.
     *
     * @param keyCode
     *     the code that identifies the key that was pressed
     * @return Returns true if the event was consumed, false if it should be passed on to the next in the hierarchy
     */
    @SuppressWarnings("UnusedParameters")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the menu key is swallowed on key down; every other key returns false so normal
        // handling, including back, still runs.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true; // consume menu key down
        } else {
            return false;
        }
    }

    /**
     * Handle hardware long button presses.
     *
     * @param keyCode
     *     the code that identifies the key that was pressed
     * @return Returns true if the event was consumed, false if it should be passed on to the next in the hierarchy
     */
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean eaten = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // long press on back goes home
            goHome();
            // Returning true marks the long press as consumed, so the ordinary short-press back
            // action should not also fire.
            eaten = true;
        }
        return eaten;
    }

    /**
     * Start the home activity, if not already there.
     */
    public void goHome() {
        // Skipped when the current activity is already the home one, so no extra copy is started.
        if (!(mActivity instanceof SamplerHomeActivity)) {
            final Intent intent = new Intent(mActivity, SamplerHomeActivity.class);
            // If home is already in the task, the activities above it are finished and that
            // instance comes forward instead of a new one being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(intent);
            // Must follow startActivity to replace the default transition for this switch.
            mActivity.overridePendingTransition(R.anim.home_enter, R.anim.home_exit);
        }
    }

    /**
     * Perform an in-app local search.
     */
    public void goSearch() {
        // No initial query, no text preselection, empty app data and false for globalSearch, so
        // the app's own search is used.
        mActivity.startSearch(null, false, Bundle.EMPTY, false);
    }
}
