package nz.co.misavel.android.colourmatch.activities;

import android.database.SQLException;
import android.os.Bundle;

import nz.co.misavel.android.colourmatch.R;

public class FindStoreSuburbActivity extends AbstractAssistedActivity {
	
	private static final String TAG = "FindStoreSuburbActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) throws SQLException {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_store_suburb);
		// Code 204 keeps this screen's title and buttons in line with the other store-finder
		// screens.
		setActionBar(findViewById(R.id.bar_of_action), 204);		
	}

}
