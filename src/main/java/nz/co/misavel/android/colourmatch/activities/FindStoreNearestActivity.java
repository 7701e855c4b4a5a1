package nz.co.misavel.android.colourmatch.activities;

import android.database.SQLException;
import android.os.Bundle;

import nz.co.misavel.android.colourmatch.R;

public class FindStoreNearestActivity extends AbstractAssistedActivity {
	
	private static final String TAG = "FindStoreNearestActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) throws SQLException {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_store_nearest);
		// This layout names its bar view BarOfAction, unlike the sibling screens; the code is
		// still 204.
		setActionBar(findViewById(R.id.BarOfAction), 204);
	}

}
