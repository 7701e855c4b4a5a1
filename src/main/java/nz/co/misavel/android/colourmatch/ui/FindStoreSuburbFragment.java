/*
 * Shows the heading for a region's suburbs and towns screen, taking the text from the
 * "REGION_NAME" extra of the host activity's intent, which the region list puts there when it
 * starts this screen.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.misavel.android.colourmatch.R;

public class FindStoreSuburbFragment extends Fragment {

    TextView surburbsOrTownsTitleView;

    @Override
    public View onCreateView(
        LayoutInflater inflater, 
         ViewGroup container, 
         Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LinearLayout layout = (LinearLayout) inflater.inflate(
            R.layout.fragment_find_store_suburb, container, false);

        surburbsOrTownsTitleView = (TextView) layout.findViewById(R.id.fragment_find_store_suburb_title);

        Intent i = getActivity().getIntent();
        // If the intent has no "REGION_NAME" extra, getStringExtra returns null and the title is
        // left empty.
        surburbsOrTownsTitleView.setText(i.getStringExtra("REGION_NAME"));

        return layout;
    }

}
