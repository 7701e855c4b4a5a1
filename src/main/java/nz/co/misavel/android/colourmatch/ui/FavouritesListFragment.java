package nz.co.misavel.android.colourmatch.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.commonsware.cwac.tlv.TouchListView;

import java.util.ArrayList;

import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.data.UDFavouriteColour;

/**
 * Favourites list that can be reordered by drag and shortened by removal; the favourites' code is
 * passed to the superclass as given.
 */
public class FavouritesListFragment extends TouchableColourListFragment {
	public FavouritesListFragment() {
		super(Constants.ACTION_CODE_FAVOURITES);
	}
	
	// Fetch the colours to display
	@Override
	protected ArrayList<UDFavouriteColour> fetchColoursToDisplay() {
		return favouritesUtils.getOrderedFavourites();
	}
	
	// Handle the drop
	@Override
	protected void moveColour(int from, int to) { 
		 // Dropping an item on its own position skips the table update but still refreshes the
		 // view.
		 if (from != to) {
			 // Update the favourites table itself
			 favouritesUtils.moveFavourite(from,to);
			 // Reloads from the table rather than moving the item in memory, so the shown order
			 // always matches the stored order.
			 coloursToDisplay = fetchColoursToDisplay();
			 adapter.clear();
			 for (UDFavouriteColour favColour : coloursToDisplay) {
				 adapter.add(favColour);
			 }
		 }
		 adapter.notifyDataSetChanged();
	}

	// Handle a colour being removed
	@Override
	protected void removeColour(int which) {
		// Update the favourites table itself 
		favouritesUtils.removeFavouriteAtIndex(which);
		// Same reload after removal, so list positions keep matching table indexes for the next
		// drag or remove.
		coloursToDisplay = fetchColoursToDisplay();
		adapter.clear();
		for (UDFavouriteColour favColour : coloursToDisplay) {
			adapter.add(favColour);
		}
		adapter.notifyDataSetChanged();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
    	View v = super.onCreateView(inflater, container, savedInstanceState);
    	// Set up listeners for moving and deleting
    	mTouchListVw.setDropListener(new TouchListView.DropListener() {
    		@Override
    		public void drop(int from, int to) {
    			moveColour(from, to);	
    		}
    	});
    		
    	mTouchListVw.setRemoveListener(new TouchListView.RemoveListener() {
    		@Override
    		public void remove(int which) {
    			removeColour(which);
    		}
    	});
    	
    	return v;  
    }}
