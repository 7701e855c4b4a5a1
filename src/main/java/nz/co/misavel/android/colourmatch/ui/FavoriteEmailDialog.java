/*
 * A DialogFragment whose whole content is the dialog_favorites_email layout; newInstance stores
 * the colour code in the arguments bundle, which the fragment manager keeps when it recreates the
 * fragment.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.misavel.android.colourmatch.R;

/**
 * Waiting dialog shown while the favourites e-mail is generated; its caller dismisses it once the
 * e-mail is handed on.
 */
public class FavoriteEmailDialog extends DialogFragment {

	/**
	 * Bundle key for the colour code; null is stored as is for the all-favourites case.
	 */
	private static final String KEY_UNIQUE_COLOUR_CODE = "KEY_UNIQUE_COLOUR_CODE";

	/**
	 * @param uniqueColourCode the colour being e-mailed, or null for all favourites
	 */
	public static FavoriteEmailDialog newInstance(String uniqueColourCode) {
		FavoriteEmailDialog f = new FavoriteEmailDialog();
		Bundle args = new Bundle();
		args.putString(KEY_UNIQUE_COLOUR_CODE, uniqueColourCode);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false lets container supply only layout parameters, since the dialog fragment
		// attaches the returned view itself.
		return inflater.inflate(R.layout.dialog_favorites_email, container, false);
	}
}
