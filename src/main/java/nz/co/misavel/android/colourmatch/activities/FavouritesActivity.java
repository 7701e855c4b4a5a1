package nz.co.misavel.android.colourmatch.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.ui.FavouritesFragment;

/**
 * 
 * Activity to view the user's favourites. It uses the main ActionBar and the Favourites Fragment to show data.
 *
 */
public class FavouritesActivity extends AbstractAssistedActivity
{
	FavouritesFragment mFragment;
	FragmentManager mFragmentManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_favourites);		
		// Same code as BrowserActivity's default, so both screens show the same title, icon and
		// buttons.
		setActionBar(findViewById(R.id.bar_of_action), Constants.ACTION_CODE_FAVOURITES);
		mFragmentManager = getSupportFragmentManager();
		// Only found after setContentView has inflated the layout.
		mFragment = (FavouritesFragment) mFragmentManager.findFragmentById(R.id.fragment_favourites);
	}
}
