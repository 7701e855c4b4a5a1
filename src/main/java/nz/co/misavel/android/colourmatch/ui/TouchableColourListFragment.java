/*
 * Shows a list of colours in a TouchListView, using UDFavouriteColour entries built from the host
 * activity's colours by UDFavouritesUtils. PaletteActivity supplies them by default, and
 * subclasses override fetchColoursToDisplay. Each row and each click look up the full colour by
 * unique colour code for its swatch, name and code. A tap opens BrowserActivity with that colour's
 * details. coloursToDisplay is both the adapter's data and the list the click handler indexes, so
 * setListOfColours replaces the two together.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonsware.cwac.tlv.TouchListView;

import java.util.ArrayList;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.BrowserActivity;
import nz.co.misavel.android.colourmatch.activities.PaletteActivity;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.UDFavouritesUtils;
import nz.co.misavel.android.colourmatch.data.MisavelColour;
import nz.co.misavel.android.colourmatch.data.UDFavouriteColour;
import nz.co.misavel.android.colourmatch.utility.Utils;

public class TouchableColourListFragment extends Fragment {

	protected TouchListView mTouchListVw;

	protected UDFavouritesUtils favouritesUtils;

	protected ColoursArrayAdapter adapter;

	protected ArrayList<UDFavouriteColour> coloursToDisplay;
	
	/*
	 * Whether this is being used as part of Browse or Search
	 */
	private int mMode;
	
	public TouchableColourListFragment(int pMode) {
		super();
		// Only the favourites mode is forwarded to BrowserActivity; every other mode opens colours
		// with the palette's code.
		mMode = pMode;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.list_fragment_favourites, container, false);

		mTouchListVw = (TouchListView) layout
				.findViewById(R.id.favourites_list);

		// Must exist before setListOfColours, because fetchColoursToDisplay and the adapter rows
		// use it.
		favouritesUtils = new UDFavouritesUtils(getActivity());

		setListOfColours();
		mTouchListVw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same list that was handed to the adapter, so the row
				// clicked and the entry read agree.
				UDFavouriteColour currentFavourite = coloursToDisplay
						.get(position);
				Intent intent = new Intent(getActivity(),
						BrowserActivity.class);
				intent.putExtra(Constants.KEY_SELECTED_MODE,
						Constants.ACTION_CODE_PALETTE);
				MisavelColour misavelColour = favouritesUtils
						.getColourByUniqueColourCode(currentFavourite
								.getUniqueColourCode());
				intent.putExtra(Constants.KEY_SELECTED_COLOUR,
						Utils.findRGBFromInt(misavelColour.getRgb()));
				intent.putExtra(Constants.KEY_SELECTED_TOTAL_COLOUR_CODE,
						misavelColour.getTotalColourCode());
				intent.putExtra(
						Constants.KEY_SELECTED_UNIQUE_COLOUR_CODE,
						misavelColour.getUniqueColourCode());
				intent.putExtra(Constants.KEY_SELECTED_NAME,
						misavelColour.getName());
				intent.putExtra(Constants.KEY_SELECTED_ID,
						misavelColour.getId().longValue());
				// A Bundle keeps the last value put under a key, so this mode is the one
				// BrowserActivity receives.
				intent.putExtra(Constants.KEY_SELECTED_MODE,
						mMode == Constants.ACTION_CODE_FAVOURITES?mMode:Constants.ACTION_CODE_PALETTE);
				startActivity(intent);
			}

		});

		return layout;
	}

	/**
	 * Call only after onCreateView, since it needs mTouchListVw and favouritesUtils; refreshing
	 * builds a new adapter over freshly fetched colours.
	 */
	protected void setListOfColours() {
		coloursToDisplay = fetchColoursToDisplay();
		adapter = new ColoursArrayAdapter(getActivity(), coloursToDisplay);
		mTouchListVw.setAdapter(adapter);
	}

	public class ColoursArrayAdapter extends ArrayAdapter<UDFavouriteColour> {
		public ColoursArrayAdapter(Context context,
				ArrayList<UDFavouriteColour> values) {
			super(context, R.layout.list_item_favourite, values);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call; convertView is not reused.
			View rowView = inflater.inflate(R.layout.list_item_favourite,
					parent, false);

			ImageView ivMisavelColourSwatch = (ImageView) rowView
					.findViewById(R.id.list_item_favourite_misavel_colour_swatch);
			TextView tvMisavelColourName = (TextView) rowView
					.findViewById(R.id.list_item_favourite_misavel_colour_name_label);
			TextView tvTotalColourCode = (TextView) rowView
					.findViewById(R.id.list_item_favourite_total_colour_code);

			UDFavouriteColour rowFavourite = getItem(position);
			// A row whose entry has no unique colour code keeps the layout's default swatch and
			// text.
			if (rowFavourite.getUniqueColourCode() != null) {
				MisavelColour rowMisavelColour = favouritesUtils
						.getColourByUniqueColourCode(rowFavourite
								.getUniqueColourCode());

				int colour = Utils.findRGBFromInt(rowMisavelColour.getRgb());
				ivMisavelColourSwatch.setBackgroundColor(colour);
				tvMisavelColourName.setText(rowMisavelColour.getName());
				tvTotalColourCode
						.setText(rowMisavelColour.getTotalColourCode());
			}

			return rowView;
		}
	}
	
	protected ArrayList<UDFavouriteColour> fetchColoursToDisplay() {
        ArrayList<MisavelColour> misavelColours = ((PaletteActivity)this.getActivity()).getColours();
        
        return favouritesUtils.convertToUDFavouriteColours(misavelColours);			
	}

	/**
	 * Does nothing here; subclasses that allow reordering or removal override these.
	 */
	protected void moveColour(int pm_from, int pm_to) {
		//no-op
	}

	protected void removeColour(int pm_which) {
		//no-op
	}

}
