package nz.co.misavel.android.colourmatch.ui;

import java.util.ArrayList;
import java.util.List;

import nz.co.misavel.android.colourmatch.activities.SearchActivity;
import nz.co.misavel.android.colourmatch.data.MisavelColour;
import nz.co.misavel.android.colourmatch.data.UDFavouriteColour;

public class SearchListFragment extends TouchableColourListFragment {

	public SearchListFragment() {
		// Defaults to mode 203. Only 202 is forwarded as is, so search rows open colours in mode
		// 201.
		super(203);
	}
	
	public SearchListFragment(int pMode) {
		super(pMode);
	}
	
	@Override
	protected ArrayList<UDFavouriteColour> fetchColoursToDisplay() {
		List<MisavelColour> misavelColours = ((SearchActivity)this.getActivity()).getColours();
		
		return favouritesUtils.convertToUDFavouriteColours(misavelColours);			
	}

	public void refreshList() {
		setListOfColours();
	}

}
