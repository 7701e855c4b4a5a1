package nz.co.misavel.android.colourmatch.activities;

import android.database.SQLException;
import android.os.Bundle;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;

public class FindStoreCountryActivity extends AbstractAssistedActivity {
	
	private static final String TAG = "FindStoreCountryActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) throws SQLException {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_store_country);
		// All store-finder screens pass the store finder's code, so they share one title, icon and
		// button set.
		setActionBar(findViewById(R.id.find_country_bar_of_action), Constants.ACTION_CODE_FIND_STORE);
	}

}
