/*
 * Starts the nearest-store search from a region screen. Its one button opens
 * FindStoreNearestActivity with the data URI of the intent that opened this screen, and the
 * nearest list reads that URI as its country filter.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.FindStoreNearestActivity;
import nz.co.misavel.android.colourmatch.common.Constants;

public class FindStoreRegionFragment extends Fragment {
	/**
	 * Saved in onCreateView so the click handler can copy its data URI.
	 */
	private Intent origIntent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		origIntent = getActivity().getIntent();
		origIntent.getStringExtra(Constants.EXTRA_COUNTRY_NAME);
		
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_find_store_region, container, false);

		Button nearestButton = (Button) layout.findViewById(R.id.fragment_find_store_region_nearest_button);

		nearestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Launch an activity to display the nearest list fragment
				Intent intent = new Intent(getActivity().getApplicationContext(),
						FindStoreNearestActivity.class);
				
				// Passing the same data URI on carries the country selection to the nearest list,
				// whose loader filters on the URI's last path segment.
				intent.setData(origIntent.getData());
				startActivity(intent);
			}
		});
		return layout;		
	}
}
