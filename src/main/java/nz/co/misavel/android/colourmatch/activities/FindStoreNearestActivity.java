package nz.co.misavel.android.colourmatch.activities;

import android.database.SQLException;
import android.os.Bundle;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;

public class FindStoreNearestActivity extends AbstractAssistedActivity {
	
	private static final String TAG = "FindStoreNearestActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) throws SQLException {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_store_nearest);
		// This layout names its bar view BarOfAction, unlike the sibling screens; the code is
		// still the store finder's.
		setActionBar(findViewById(R.id.BarOfAction), Constants.ACTION_CODE_FIND_STORE);
	}

}
