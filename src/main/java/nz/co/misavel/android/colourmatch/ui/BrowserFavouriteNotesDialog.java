/*
 * Shows a dialog for editing the notes of one favourite. newInstance puts the current notes and
 * the favourite's unique code into the fragment arguments. onCreateDialog reads the notes back
 * from those arguments into the text field. On OK, it passes the edited text and the code to the
 * hosting BrowserActivity, while Cancel only closes the dialog.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.BrowserActivity;
import nz.co.misavel.android.colourmatch.common.Constants;

public class BrowserFavouriteNotesDialog extends DialogFragment {

	private static final String KEY_CURRENT_NOTES = "KEY_CURRENT_NOTES";
	private static final String KEY_CURRENT_UNIQUE_CODE = "KEY_CURRENT_UNIQUE_CODE";
	private EditText mNotesEdt;
	
	public static BrowserFavouriteNotesDialog newInstance(String pCurrentNotes, String pCurrentUniqueCode) {
		BrowserFavouriteNotesDialog f = new BrowserFavouriteNotesDialog();

        // Supply the current notes and unique code as arguments.
        Bundle args = new Bundle();
        // The values go into arguments rather than fields, so onCreateDialog can read them again
        // when the fragment is re-created.
        args.putString(KEY_CURRENT_NOTES, pCurrentNotes);
        args.putString(KEY_CURRENT_UNIQUE_CODE, pCurrentUniqueCode);
        f.setArguments(args);

        return f;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_notes, null);
		mNotesEdt = (EditText) view.findViewById(R.id.notes_dialog_edt);
		
		// The field is always filled from the arguments, so each rebuilt dialog starts from the
		// notes given to newInstance.
		setNotes(getArguments().getString(KEY_CURRENT_NOTES));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Set the dialog view
		builder.setView(view);
		
		// Set the dialog title
		builder.setTitle(Constants.NOTES);
		
		// Set the button listeners
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				((BrowserActivity)getActivity()).populateAndPersistNewNotes(getNotes(), getArguments().getString(KEY_CURRENT_UNIQUE_CODE));
			}
		});
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});

		// Create and show the dialog
		final Dialog d = builder.show();
		
		// Open the keyboard
		d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		return d;
	}
	
	private void setNotes(String notes) {
		mNotesEdt.setText(notes);
	}
	
	private String getNotes() {
		// A null editable yields an empty string, so the activity is never handed null notes from
		// here.
		return (mNotesEdt.getText() != null) ? mNotesEdt.getText().toString() : "";
	}
}
