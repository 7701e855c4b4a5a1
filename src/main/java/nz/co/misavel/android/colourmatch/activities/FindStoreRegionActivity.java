package nz.co.misavel.android.colourmatch.activities;

import android.database.SQLException;
import android.os.Bundle;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;

public class FindStoreRegionActivity extends AbstractAssistedActivity {
	
	private static final String TAG = "FindStoreRegionActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) throws SQLException {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_store_region);
		// Uses the same code as the other store-finder screens, so the bar looks the same.
		setActionBar(findViewById(R.id.bar_of_action), Constants.ACTION_CODE_FIND_STORE);
	}
}
