package nz.co.misavel.android.colourmatch.ui;

import java.util.ArrayList;
import java.util.List;

import nz.co.misavel.android.colourmatch.activities.SearchActivity;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.data.MisavelColour;
import nz.co.misavel.android.colourmatch.data.UDFavouriteColour;

public class SearchListFragment extends TouchableColourListFragment {

	public SearchListFragment() {
		// Defaults to the search's code. Only the favourites' code is forwarded as is, so search
		// rows open colours with the palette's code.
		super(Constants.ACTION_CODE_SEARCH);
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
