/*
 * Lists the stores of one region under suburb or town headers, with a toll-free call row at the
 * end for two countries. onCreate starts a loader, and onCreateLoader queries the stores-by-suburb
 * URI, filtered by the region ID in the last path segment of the host intent's data.
 * onLoadFinished copies each cursor row into parallel arrays, picks the call number from the
 * country-name extra and installs a new adapter. The adapter maps list positions onto those
 * arrays, with the call row last. A click on a store row opens the store information screen for
 * that store's _id, and a click on the call row dials the number.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.FindStoreInformationActivity;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.StoresBySuburbsOrTownsAndRegionsColumns;
import nz.co.misavel.android.colourmatch.content.StoresColumns;

public class FindStoreSuburbListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private CustomCursorAdapter adapter;

    // Number of view headers at the end of the ListView
    private static int numberListViewBottomLinks = 1;



    /**
     * The five arrays are parallel, so index i of each holds the columns of cursor row i. All five
     * are rebuilt together on every load.
     */
    private int[] storeIDs;
    private String[] retailNames;
    private String[] addresses;
    private String[] suburbOrTownNames;
    private int[] suburbOrTownIDs;

    /**
     * This stays unset when the country is neither of the two handled ones. In that case
     * numberListViewBottomLinks is 0, so no call row is ever built or clicked.
     */
    private String callNumber;

    private interface SuburbQuery {

        /**
         * These indexes must match the order of PROJECTION below, because onLoadFinished reads the
         * cursor by position.
         */
        int _ID = 0;
        int RETAILERNAME = 1;
        int STREETADDRESS = 2;
        int SUBURBORTOWN_NAME = 3;
        int SUBURBORTOWN_ID = 4;

        String SORT_ORDER = "ZNAME ASC";

        String[] PROJECTION = {
                StoresBySuburbsOrTownsAndRegionsColumns._ID,
                StoresBySuburbsOrTownsAndRegionsColumns.RETAILERNAME,
                StoresBySuburbsOrTownsAndRegionsColumns.STREETADDRESS,
                StoresBySuburbsOrTownsAndRegionsColumns.SUBURBORTOWN_NAME,
                StoresBySuburbsOrTownsAndRegionsColumns.SUBURBORTOWN_ID
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLoader reuses a loader that already has this ID, for example after a rotation, and
        // delivers its last cursor to onLoadFinished again. Otherwise it calls onCreateLoader.
        getLoaderManager().initLoader(Constants.LOADER_SUBURBS_OR_TOWNS_LIST, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.list_fragment_find_store_suburb, container, false);
        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        String phoneUri = "";
        Uri phoneNo;
        Intent intent;

        // The call row is the last position. With 5 stores, getCount is 6 and the call row is at
        // 5. When numberListViewBottomLinks is 0, count minus 0 is one past the last row, so no
        // click matches and every row takes the store branch.
        if (position == (getListView().getAdapter().getCount() - numberListViewBottomLinks)) {
            // Bottom links have been clicked.
            phoneUri = "tel:" + callNumber.trim();
            phoneNo = Uri.parse(phoneUri);
            // ACTION_CALL places the call directly without the dialer asking first, which Android
            // allows only when the app holds the CALL_PHONE permission.
            intent = new Intent(Intent.ACTION_CALL);
            intent.setData(phoneNo);
            startActivity(intent);

        } else {
            // For store rows, id comes from the adapter's getItemId, which is the store's _id. For
            // example, id 42 gives the stores content URI with /42 appended.
            final Uri uri = ContentUris.withAppendedId(StoresColumns.CONTENT_URI, id);
            Intent i = new Intent(getActivity().getApplicationContext(), FindStoreInformationActivity.class);
            i.setData(uri);
            startActivity(i);
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        final Intent intent = getActivity().getIntent();
        String sSelection = null;
        String[] sSelectionArgs = null;
        // Filters by region when the URI ends with the region ID.
        if ((intent.getData() != null) && (intent.getData().getLastPathSegment() != null)) {
            // If the intent data ends in /7, only rows with ZREGION equal to "7" load. With no
            // data or no last segment, the selection stays null and every row is returned.
            sSelection = "ZREGION = ?";
            sSelectionArgs = new String[] { intent.getData().getLastPathSegment() };
        }
        // The sort order is null, so rows arrive in the provider's default order. The section
        // headers depend on that order.
        CursorLoader cursorLoader = new CursorLoader(
            getActivity(),
            StoresBySuburbsOrTownsAndRegionsColumns.CONTENT_URI,
            SuburbQuery.PROJECTION,
            sSelection,
            sSelectionArgs, // Selection Args
            null  // Sort Order
        );

        return cursorLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // A cursor delivered again keeps its position, so it is moved back before its first row.
        cursor.moveToPosition(-1);
        int i = 0;
        int count = cursor.getCount();
        // The arrays are sized from the row count. An empty cursor gives zero-length arrays, and
        // then the list shows only the call row, if there is one.
        storeIDs = new int[count];
        retailNames = new String[count];
        addresses = new String[count];
        suburbOrTownNames = new String[count];
        suburbOrTownIDs = new int[count];

        while (cursor.moveToNext()) {

            storeIDs[i] = cursor.getInt(SuburbQuery._ID);
            retailNames[i] = cursor.getString(SuburbQuery.RETAILERNAME);
            addresses[i] = cursor.getString(SuburbQuery.STREETADDRESS);
            suburbOrTownNames[i] = cursor.getString(SuburbQuery.SUBURBORTOWN_NAME);
            suburbOrTownIDs[i] = cursor.getInt(SuburbQuery.SUBURBORTOWN_ID);

            i++;
        }

        // Pick the toll-free number for the selected country; other countries get no call link.
        // The intent data will originate in the Region fragment
        Intent origIntent = getActivity().getIntent();

        // The country name travels as an extra from the region list. It must be present, because
        // equals is called on it.
        String countryName = origIntent.getStringExtra(Constants.EXTRA_COUNTRY_NAME);

        // numberListViewBottomLinks is static, so the value set here is shared by every instance
        // of this fragment. getCount, getItemId, getView and onListItemClick all read it.
        if (countryName.equals("Australia")) {
            callNumber = "1800555010";
            numberListViewBottomLinks = 1;
        } else if (countryName.equals("New Zealand")) {
            callNumber = "0800555010";
            numberListViewBottomLinks = 1;

        } else {
            numberListViewBottomLinks = 0;
        }


        adapter = new CustomCursorAdapter(
            getActivity(),
            storeIDs,
            retailNames,
            addresses,
            suburbOrTownNames,
            suburbOrTownIDs,
            callNumber
        );

        // A new adapter is built on every load and replaces the previous one in the list.
        setListAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing.
    }

    /**
     * Serves one row per store from the arrays it was given, plus the call row. It adds a suburb
     * or town header above a store whenever the suburb ID differs from the row above.
     */
    private class CustomCursorAdapter extends BaseAdapter {

        // States of a cell, cached in mCellStates
        private static final int STATE_UNKNOWN = 0;
        /**
         * The zero default of a new int array is STATE_UNKNOWN, so every store cell starts out
         * uncomputed.
         */
        private static final int STATE_SECTIONED_CELL = 1;
        private static final int STATE_REGULAR_CELL = 2;

        private Context context;

        private int[] storeIDs;
        private String[] retailNames;
        private String[] addresses;
        private String[] suburbOrTownNames;
        // Used to tell where a new suburb or town section starts.
        private int[] suburbOrTownIDs;

        private String callNumber;

        // For tracking whether the cells in the ListView are sectioned or regular
        private int[] mCellStates;

        /**
         * Holds the previous row's suburb ID only while one cell's state is being worked out.
         */
        private int mSuburbTownId;

        public CustomCursorAdapter(
            Context context,
            int[] storeIDs,
            String[] retailNames,
            String[] addresses,
            String[] suburbOrTownNames,
            int[] suburbOrTownIDs,
            String callNumber

        ) {
            this.context = context;
            this.storeIDs = storeIDs;
            this.retailNames = retailNames;
            this.addresses = addresses;
            this.suburbOrTownNames = suburbOrTownNames;
            this.suburbOrTownIDs = suburbOrTownIDs;
            // mCellStates is sized to the number of stores only. The call row never indexes it.
            this.callNumber = callNumber;

            // Instantiate the cell states array
            mCellStates = new int[storeIDs.length];
        }

        @Override
        public int getCount() {
            // For example, 5 stores plus one call row gives 6. Without a call row it gives 5.
            return storeIDs.length + numberListViewBottomLinks;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Store rows return their _id and the call row, if any, returns its position.
            return (position != getCount() - numberListViewBottomLinks) ?
                    storeIDs[position] : position;
        }

        /**
         * convertView is not reused, so each call inflates a fresh row. The header visibility is
         * therefore set for every view that is built.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;

            // create a new view of my layout and inflate it in the row

            if (position == getCount() - numberListViewBottomLinks) {
                // The call row reuses the plain link layout and shows the toll-free title followed
                // by the number.
                view = View.inflate(context, R.layout.list_item_link, null);
                TextView callTextView = (TextView) view.findViewById(R.id.list_item_link_text);
                String callTitle = getResources().getString(R.string.find_store_call_toll_free_title);
                callTextView.setText(callTitle + " " + callNumber);
            } else {

                SuburbsOrTownsViewHolder holder;

                // Inflate a cell layout and assign it to the holder
                view = View.inflate(context, R.layout.list_item_find_store_suburb, null);
                holder = new SuburbsOrTownsViewHolder();
                holder.separator = (TextView) view.findViewById(R.id.list_item_find_store_suburb_separator);
                holder.retailerNameView = (TextView) view.findViewById(R.id.list_item_find_store_suburb_retailer_name);
                holder.streetAddressView = (TextView) view.findViewById(R.id.list_item_find_store_suburb_street_address);

                // The holder carries both the row's views and its values, which are copied in
                // below from the parallel arrays at this position.
                view.setTag(holder);

                  holder.suburbOrTownName = suburbOrTownNames[position];
                  holder.suburbOrTownId = suburbOrTownIDs[position];
                  holder.retailerName = retailNames[position];
                  holder.streetAddress = addresses[position];

                  /////////////////////
                  //
                  //  CELL SEPARATOR
                  //
                  /////////////////////

                  boolean isSectionedCell;
                  
                  // The first visit to a position works out its state and caches it, and later
                  // visits read the cache. A new adapter starts with an empty cache after each
                  // load.
                  switch (mCellStates[position]) {
                      case STATE_SECTIONED_CELL:
                          isSectionedCell = true;
                          break;
                      case STATE_REGULAR_CELL:
                          isSectionedCell = false;
                          break;
                      case STATE_UNKNOWN:
                      default:
                          // With suburb IDs [3, 3, 8], position 0 is sectioned because it is
                          // first. Position 1 is regular because 3 equals 3, and position 2 is
                          // sectioned because 8 differs from 3. A suburb whose rows are not next
                          // to each other gets a header again at each new run.
                          if (position == 0) {
                              isSectionedCell = true;
                          } else {
                              mSuburbTownId = suburbOrTownIDs[position - 1];
                              isSectionedCell = (mSuburbTownId != holder.suburbOrTownId);
                          }
                          // Update the map to avoid re-calcuating the state next time
                          mCellStates[position] = isSectionedCell ? STATE_SECTIONED_CELL :
                                  STATE_REGULAR_CELL;
                          break;
     

                      }

                  // Show a suburb / town name and mark as a separator if this is the first cell
                  // in a new list of suburb / town cells
                  if (isSectionedCell) {
                      // The suburb or town name is shown only on the first row of each run.
                      holder.separator.setText(holder.suburbOrTownName);
                      holder.separator.setVisibility(View.VISIBLE);
                  } else {
                      // GONE, rather than INVISIBLE, removes the header's space from regular rows.
                      holder.separator.setVisibility(View.GONE);
                  }

                  // Show the retailer name
                  holder.retailerNameView.setText(holder.retailerName);

                  // Show the street address followed by the suburb or town name
                  final String StreetAddress = holder.streetAddress + ", " + holder.suburbOrTownName;
                  // For example, an address "12 Main St" in suburb "Riverside" shows as "12 Main
                  // St, Riverside".
                  holder.streetAddressView.setText(StreetAddress);
                }

            return view;
        }

    }

    /**
     * It is static, so it holds no reference to the fragment. It pairs each row's TextViews with
     * the values shown in them.
     */
    private static class SuburbsOrTownsViewHolder {
        public TextView separator; // Suburb/Town name
        public String retailerName;
        public TextView retailerNameView;
        public String streetAddress;
        public TextView streetAddressView;
        public String suburbOrTownName;
        public int suburbOrTownId;

    }

}
