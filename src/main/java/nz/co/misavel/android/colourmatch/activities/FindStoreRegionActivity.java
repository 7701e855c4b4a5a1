package nz.co.misavel.android.colourmatch.activities;

import android.database.SQLException;
import android.os.Bundle;

import nz.co.misavel.android.colourmatch.R;

public class FindStoreRegionActivity extends AbstractAssistedActivity {
	
	private static final String TAG = "FindStoreRegionActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) throws SQLException {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_store_region);
		// Uses code 204 like the other store-finder screens, so the bar looks the same.
		setActionBar(findViewById(R.id.bar_of_action), 204);
	}
}
