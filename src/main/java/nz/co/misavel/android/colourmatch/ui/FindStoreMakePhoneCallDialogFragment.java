/*
 * Asks the user to confirm a phone call before placing it. newInstance stores the tel: URI in the
 * fragment arguments under "phone_number", where the OK handler reads it back. Both buttons
 * dismiss the dialog and tell the target FindStoreInformationFragment to restore its phone row
 * border, so the caller has to set that target before showing the dialog.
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

public class FindStoreMakePhoneCallDialogFragment extends DialogFragment {
	
	/**
	 * The URI is carried in the arguments rather than a field, so the framework can recreate the
	 * dialog with it.
	 */
	public static FindStoreMakePhoneCallDialogFragment newInstance(String phoneUri) {
		FindStoreMakePhoneCallDialogFragment frag = new FindStoreMakePhoneCallDialogFragment();
        Bundle args = new Bundle();
        args.putString("phone_number", phoneUri);
        frag.setArguments(args);
        return frag;
    }
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.find_store_make_phone_call_message)
                .setPositiveButton(R.string.find_store_make_phone_call_ok_button_title,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                    		Uri phoneNo = Uri.parse(getArguments().getString("phone_number"));
                    		// ACTION_CALL places the call directly instead of opening the dialer,
                    		// because the user has just confirmed.
                    		Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(phoneNo);                           
                            
                            dismiss();
                            startActivity(intent);

                            // The cast relies on the target having been set to a
                            // FindStoreInformationFragment, as showMakeCallDialog does.
                            FindStoreInformationFragment frag = 
                            		(FindStoreInformationFragment) getTargetFragment();
                            frag.resetPhoneNumberBackground();
                        }
                    }
                )
                .setNegativeButton(R.string.find_store_make_phone_call_cancel_button_title,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        	// Cancel only restores the border; no intent is sent.
                        	FindStoreInformationFragment frag = (FindStoreInformationFragment) getTargetFragment();
                        	frag.resetPhoneNumberBackground();
                        	
                        	dismiss();
                            
                        }
                    }
                )
                .create();
    }
}
