/*
 * Shows one store's name, address, phone and hours. They are loaded through a CursorLoader for the
 * store id at the end of the launching intent's data URI. onLoadFinished fills the views and wires
 * the address and phone rows: a tap gives the row a selected border and opens a dialog that can
 * hand off to a maps or phone app. The dialogs get this fragment as their target so they can call
 * the reset methods, and onResume also resets both borders. fullAddress and phoneNumber are filled
 * by the load and read later by the dialog builders.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.StoresColumns;

public class FindStoreInformationFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	// Layout
	private TextView retailerNameView;
	private TextView streetAddressView;
	private TextView phoneView;
	private TextView operatingHoursView;

	private TableRow tableRowPhone;
	private TableRow tableRowStreetAddress;

	private String fullAddress;
	private String phoneNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);

		// The store row comes back through onLoadFinished, which fills the views assigned below.
		getLoaderManager().initLoader(Constants.LOADER_STORE, null, this);
		
		View v = LayoutInflater.from(getActivity().getApplicationContext())
				.inflate(R.layout.fragment_find_store_information, container,
						false);

		retailerNameView = (TextView) v
				.findViewById(R.id.fragment_find_store_information_retailer_name);
		streetAddressView = (TextView) v
				.findViewById(R.id.fragment_find_store_information_street_address);
		phoneView = (TextView) v
				.findViewById(R.id.fragment_find_store_information_phone);
		operatingHoursView = (TextView) v
				.findViewById(R.id.fragment_find_store_information_operating_hours);

		tableRowStreetAddress = (TableRow) v
				.findViewById(R.id.fragment_find_store_information_address_row);

		tableRowPhone = (TableRow) v
				.findViewById(R.id.fragment_find_store_information_phone_row);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The row click listeners switch to the selected border before opening a dialog; resetting
		// here restores both rows to normal when the user returns, e.g. from a maps or phone app.
		resetStreetAddressBackground();
		resetPhoneNumberBackground();
	}

	/**
	 * The column indexes below must follow PROJECTION's order; reordering one without the other
	 * reads the wrong column.
	 */
	private interface StoreQuery {
		String[] PROJECTION = { StoresColumns._ID, StoresColumns.RETAILERNAME,
				StoresColumns.STREETADDRESS, StoresColumns.SUBURBORTOWNNAME, StoresColumns.PHONE,
				StoresColumns.OPERATIONALHOURS, };

		int _ID = 0;
		int RETAILERNAME = 1;
		int STREETADDRESS = 2;
		int SUBURBORTOWNNAME = 3;
		int PHONE = 4;
		int OPERATIONALHOURS = 5;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		// Find the store_id on the Intent that launched this activity.
		Intent intent = getActivity().getIntent();
		// With no data URI or no last path segment, storeId stays null.
		String storeId = null;
		if (intent.getData() != null) {
			if (intent.getData().getLastPathSegment() != null) {
				// For example, a launching URI ending in "/42", as built by the nearest-store
				// list, asks for store 42.
				storeId = intent.getData().getLastPathSegment();
			}
		}
		
		// Uri.encode keeps any reserved characters in the id from splitting or altering the path
		// segment.
		Uri uri = Uri.withAppendedPath(StoresColumns.CONTENT_URI,
				Uri.encode(storeId));

		CursorLoader cursorLoader = new CursorLoader(getActivity(), uri,
				StoreQuery.PROJECTION, null, null, null);

		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

		// Move to the first position
		cursor.moveToFirst();

		// Kept in a field because the phone row's click handler and showMakeCallDialog read it
		// after the load.
		phoneNumber = cursor.getString(StoreQuery.PHONE);

		retailerNameView.setText(cursor.getString(StoreQuery.RETAILERNAME));

		// Streetaddress & town
		fullAddress = cursor.getString(StoreQuery.STREETADDRESS) + ",\n"
				+ cursor.getString(StoreQuery.SUBURBORTOWNNAME);
		// fullAddress is kept for showAddressDialog, which sends the same street-and-town text to
		// the maps search.
		streetAddressView.setText(fullAddress);

		phoneView.setText(phoneNumber);
		
		// Semicolons in the stored hours become line breaks, e.g. "Mon-Fri 8-5;Sat 9-1" shows on
		// two lines. A store with no hours stored shows none.
		String sOperatingHours = cursor.isNull(StoreQuery.OPERATIONALHOURS) ? ""
				: cursor.getString(StoreQuery.OPERATIONALHOURS).replace(";", "\n");

		operatingHoursView
				.setText(sOperatingHours);

		// Listeners are set on each load, replacing any that an earlier load set.
		tableRowStreetAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable = getResources()
						.getDrawable(
								R.drawable.find_store_information_address_border_selected);
				v.setBackgroundDrawable(drawable);
				showAddressDialog();
			}
		});

		tableRowPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A store with no phone number stored has nothing to call.
				if (phoneNumber == null) {
					// The row keeps its normal border, as no dialog follows.
					return;
				}
				Drawable drawable = getResources().getDrawable(
						R.drawable.find_store_information_phone_border_selected);
				v.setBackgroundDrawable(drawable);
				showMakeCallDialog();
			}
		});
	}

	void showAddressDialog() {
		
		// A geo URI centred on 0,0 with a query lets a maps app search for the address text
		// itself, encoded so that characters such as '#' or '&' stay part of it.
		String geoUri = "geo:0,0?q=" + Uri.encode(fullAddress);
		
		// Create the fragment and show it as a dialog.
		DialogFragment newFragment = FindStoreShowLocationDialogFragment
				.newInstance(geoUri);
		// The target lets the dialog reach back to this fragment, which the phone dialog uses to
		// reset the row border.
		newFragment.setTargetFragment(this, 0);
		newFragment.show(getFragmentManager(), "dialog");
	}

	void showMakeCallDialog() {

		// trim drops surrounding whitespace before the number becomes a tel: URI, e.g. " 123 "
		// gives "tel:123".
		String phoneUri = "tel:" + phoneNumber.trim();

		// Create the fragment and show it as a dialog.
		DialogFragment newFragment = FindStoreMakePhoneCallDialogFragment
				.newInstance(phoneUri);
		newFragment.setTargetFragment(this, 0);
		// The dialog reads the URI from its arguments and calls resetPhoneNumberBackground on this
		// target when either button is pressed.
		newFragment.show(getFragmentManager(), "dialog");
	}

	/**
	 * Public so the dialogs, which hold this fragment as their target, can restore the unselected
	 * border.
	 */
	public void resetStreetAddressBackground() {
		Drawable drawable = getResources().getDrawable(
				R.drawable.find_store_information_address_border);
		tableRowStreetAddress.setBackgroundDrawable(drawable);
	}

	public void resetPhoneNumberBackground() {
		Drawable drawable = getResources().getDrawable(
				R.drawable.find_store_information_phone_border);
		tableRowPhone.setBackgroundDrawable(drawable);
	}

	/**
	 * No field here holds the cursor after onLoadFinished, so there is nothing to release on
	 * reset.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

}
