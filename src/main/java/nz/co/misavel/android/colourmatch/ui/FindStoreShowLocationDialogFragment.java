/*
 * Shows a two-button dialog about a store location and, on either button, tells the target
 * fragment to reset its street address background. newInstance puts the location string into the
 * fragment arguments, so it survives the fragment being recreated, and onCreateDialog reads it
 * back only when OK is pressed. The OK button parses that string as a Uri and opens it with
 * ACTION_VIEW. Callers must set a FindStoreInformationFragment as the target fragment before
 * showing the dialog, because both buttons cast getTargetFragment to that type.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import nz.co.misavel.android.colourmatch.R;

public class FindStoreShowLocationDialogFragment extends DialogFragment {

    /**
     * Use this factory rather than the constructor, so the "location" argument that the OK button
     * reads is always present.
     */
    public static FindStoreShowLocationDialogFragment newInstance(String location) {
        FindStoreShowLocationDialogFragment frag = new FindStoreShowLocationDialogFragment();
        Bundle args = new Bundle();
        args.putString("location", location);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new AlertDialog.Builder(getActivity())
            .setTitle(R.string.find_store_show_location_message)
            .setPositiveButton(R.string.find_store_show_location_ok_button_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    // The stored string is passed to Uri.parse unchanged, so it must already be a
                    // full URI that some installed app can handle with ACTION_VIEW.
                    Uri geoLoc = Uri.parse(FindStoreShowLocationDialogFragment.this.getArguments().getString("location"));

                    Intent intent = new Intent(Intent.ACTION_VIEW, geoLoc);


                    // The dialog is dismissed before the viewing activity starts, so it is not
                    // left open behind that activity.
                    FindStoreShowLocationDialogFragment.this.dismiss();

                    startActivity(intent);
                    
                    // Reset the street address background colour to normal.
                    FindStoreInformationFragment mFindStoreInformationFragment = 
                            (FindStoreInformationFragment) FindStoreShowLocationDialogFragment.this.getTargetFragment();
                    // The cast throws if no target fragment was set or if it has another type.
                    mFindStoreInformationFragment.resetStreetAddressBackground();

                    
                }
            })
            .setNegativeButton(R.string.find_store_show_location_cancel_button_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Reset the street address background colour to normal.
                    FindStoreInformationFragment mFindStoreInformationFragment = 
                            (FindStoreInformationFragment) FindStoreShowLocationDialogFragment.this.getTargetFragment();
                    // On cancel the highlight is reset before dismissing, so the address row
                    // returns to normal even though nothing is opened.
                    mFindStoreInformationFragment.resetStreetAddressBackground();

                    FindStoreShowLocationDialogFragment.this.dismiss();
                }
            })
            .create();

    }


}
