package nz.co.misavel.android.colourmatch.activities;

import android.database.SQLException;
import android.os.Bundle;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;

public class FindStoreInformationActivity extends AbstractAssistedActivity {
	
	private static final String TAG = "FindStoreInformationActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) throws SQLException {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_store_information);
		// Same code as the other store-finder screens, so the title and buttons stay
		// consistent.
		setActionBar(findViewById(R.id.bar_of_action), Constants.ACTION_CODE_FIND_STORE);
	}

}
