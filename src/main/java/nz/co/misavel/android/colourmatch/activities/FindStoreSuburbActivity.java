package nz.co.misavel.android.colourmatch.activities;

import android.database.SQLException;
import android.os.Bundle;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;

public class FindStoreSuburbActivity extends AbstractAssistedActivity {
	
	private static final String TAG = "FindStoreSuburbActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) throws SQLException {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_store_suburb);
		// The store finder's code keeps this screen's title and buttons in line with the other
		// store-finder screens.
		setActionBar(findViewById(R.id.bar_of_action), Constants.ACTION_CODE_FIND_STORE);		
	}

}
