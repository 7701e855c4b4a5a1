package nz.co.misavel.android.colourmatch.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.ui.BrowserFragment;

/**
 * 
 * Activity showing the colour browser. It uses the current ActionBar 
 * and the Browser Fragment to show data.
 *
 */
public class BrowserActivity extends AbstractAssistedActivity {

	BrowserFragment mFragment;
	FragmentManager mFragmentManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		// Used unless the extras carry a positive KEY_SELECTED_MODE; a missing key reads as 0, so
		// it also keeps this default.
		int actionBarCode = Constants.ACTION_CODE_FAVOURITES;
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.getInt(Constants.KEY_SELECTED_MODE) > 0) {
				actionBarCode = b.getInt(Constants.KEY_SELECTED_MODE);
			}
		}
		setActionBar(findViewById(R.id.bar_of_action), actionBarCode);
		mFragmentManager = getSupportFragmentManager();
		// populateAndPersistNewNotes relies on this lookup, so it can only be called after
		// onCreate.
		mFragment = (BrowserFragment) mFragmentManager.findFragmentById(R.id.fragment_browser);
	}
	
	/*
	 * Passes new notes on to the Browser Fragment.
	 */
	public void populateAndPersistNewNotes(String pNotes, String pUniqueCode) {
		mFragment.populateAndPersistNewNotes(pNotes, pUniqueCode);
	}
	
}
