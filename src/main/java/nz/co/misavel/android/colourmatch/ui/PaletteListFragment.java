package nz.co.misavel.android.colourmatch.ui;

import java.util.ArrayList;

import nz.co.misavel.android.colourmatch.activities.PaletteActivity;
import nz.co.misavel.android.colourmatch.data.MisavelColour;
import nz.co.misavel.android.colourmatch.data.UDFavouriteColour;

public class PaletteListFragment extends TouchableColourListFragment {

    // Used when the system recreates the fragment, with the mode that PaletteActivity gives it.
    public PaletteListFragment() {
        super(200);
    }

    public PaletteListFragment(int pMode) {
        super(pMode);
    }

    /**
     * Shows the host PaletteActivity's colours, converted to UDFavouriteColour. Any other host
     * makes the cast throw.
     */
    @Override
    protected ArrayList<UDFavouriteColour> fetchColoursToDisplay() {
        // the parent Activity is the PaletteActivity
        ArrayList<MisavelColour> misavelColours = ((PaletteActivity)getActivity()).getColours();
        return favouritesUtils.convertToUDFavouriteColours(misavelColours);
    }

}
