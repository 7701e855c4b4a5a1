package nz.co.misavel.android.colourmatch.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.markupartist.android.widget.ActionBar;

import java.util.TreeSet;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.utility.ActivityAssistant;

/**
 * Superclass activity for this app's screens. It delegates to the ActivityAssistant and sets up the Action Bar.
 * 
 */
public abstract class AbstractAssistedActivity extends
		FragmentActivity {
	/**
	 * Built during construction, so the assistant exists before any lifecycle or key callback
	 * below reaches it.
	 */
	final ActivityAssistant activityAssistant = ActivityAssistant.createInstance(this);
	final String ns = android.content.Context.NOTIFICATION_SERVICE;
	
	protected ActionBar actionBar;
	protected ActionBar.IntentAction homeAction;
	private TextView mActionBarTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after every subclass onCreate has finished, so the content view and action bar set
		// up there are already in place.
		activityAssistant.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// If the assistant reports the event handled, the framework default is skipped; it runs
		// only on false.
		return activityAssistant.onKeyLongPress(keyCode, event)
				|| super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return activityAssistant.onKeyDown(keyCode, event)
				|| super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return activityAssistant.onCreateOptionsMenu(menu)
				|| super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return activityAssistant.onOptionsItemSelected(item)
				|| super.onOptionsItemSelected(item);
	}

	protected ActivityAssistant getActivityHelper() {
		return activityAssistant;
	}

	public void openActivityOrFragment(Intent intent) {
		startActivity(intent);
	}

	/**
	 * Converts the starting Intent of an Activity into a consistent arguments
	 * Bundle
	 * 
	 * @param intent
	 * @return arguments Bundle
	 */
	public static Bundle intentToFragmentArguments(Intent intent) {
		// Never returns null: a null intent gives an empty bundle.
		Bundle arguments = new Bundle();
		if (intent == null) {
			return arguments;
		}

		final Uri data = intent.getData();
		if (data != null) {
			// The data URI is stored under "_uri"; fragmentArgumentsToIntent reads the same key
			// back, so both must change together.
			arguments.putParcelable("_uri", data);
		}

		final Bundle extras = intent.getExtras();
		if (extras != null) {
			arguments.putAll(intent.getExtras());
		}

		return arguments;
	}

	/**
	 * Converts a fragment arguments bundle into an intent.
	 * 
	 * @param arguments
	 * @return intent
	 */
	public static Intent fragmentArgumentsToIntent(Bundle arguments) {
		Intent intent = new Intent();
		if (arguments == null) {
			return intent;
		}

		final Uri data = arguments.getParcelable("_uri");
		if (data != null) {
			intent.setData(data);
		}

		intent.putExtras(arguments);
		// putExtras also copied "_uri", so it is removed to leave the URI only as the intent data.
		intent.removeExtra("_uri");
		return intent;
	}
	
	/**
	 * Starts a new activity bringing the user to a new screen / activity specified by the
	 * passed in argument.
	 * @param actionBarCode The desired activity / screen as defined in the constants file. 
	 */
	protected void startSpecifiedActionBarActivity(int actionBarCode) {
		// actionBarCode must be a key of CLASS_ACTION_MAPPINGS.
		Intent intent = new Intent(this, Constants.CLASS_ACTION_MAPPINGS.get(actionBarCode));
		startActivity(intent);
	}

	/**
	 * Sets up the Action Bar for the current Activity / Screen. 
	 * @param theView The holder view of the Action Bar.
	 * @param actionBarCode The code of the currently active Screen / Activity.
	 */
	protected void setActionBar(View theView, int actionBarCode) {
		// theView must be an ActionBar or this cast throws ClassCastException.
		actionBar = (ActionBar) theView;
		populateActionBar(actionBarCode);
	}

	private void populateActionBar(int actionBarCode) {
		//sets the Action Bar Title and its icon.
		mActionBarTv = (TextView) findViewById(R.id.actionbar_title);
		// The code needs an icon entry; the icon is drawn left of the title text.
		mActionBarTv.setCompoundDrawablesWithIntrinsicBounds(Constants.ACTION_ICON_MAPPINGS.get(actionBarCode), 0, 0, 0);
		// Padding is in pixels, not density-independent units.
		mActionBarTv.setCompoundDrawablePadding(5);
		
		actionBar.setTitle(Constants.ACTION_TITLE_MAPPINGS.get(actionBarCode));
		
		//track which Actions are already added to the Action Bar.
		TreeSet<Integer> activeABCodes = new TreeSet<Integer>();
		
		//go through the codes of the Actions that can be displayed.
		for (int code : Constants.ACTION_ORDER_MAPPINGS.keySet()) {
			
			//add the Actions which are not self referencing to the current Screen / Activity
			//and which haven't already been added.
			if (code != actionBarCode && !activeABCodes.contains(code)) {
				// Every listed code except the current screen's gets a button, so no screen links
				// to itself.
				activeABCodes.add(code);
			}
		}
		
		//display them in ascending code order.
		for (Integer x : activeABCodes) {
			actionBar.addAction(new MisavelMainAction(x));
		}
	}
	

	/**
	 * Creates a new ActionBar Action to closely represent an activity in this App.
	 */
	protected class MisavelMainAction implements ActionBar.Action {
		/**
		 * One screen code drives both the button icon and the screen it opens.
		 */
		private int actionCode;

		public MisavelMainAction(Integer actionBarCode) {
			actionCode = actionBarCode;
		}

		@Override
		public int getDrawable() {
			return Constants.ACTION_ICON_MAPPINGS.get(actionCode);
		}

		@Override
		public void performAction(View view) {
			// Starts a new activity; the current screen stays on the back stack.
			startSpecifiedActionBarActivity(actionCode);
		}
	}

}
