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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.FindStoreSuburbActivity;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.RegionsColumns;
import nz.co.misavel.android.colourmatch.utility.Utils;

/**
 * Shows the selected country's regions between three fixed link rows at the top and an optional
 * toll-free call row at the bottom. Tapping a region opens the suburb and town list for that
 * region.
 */
public class FindStoreRegionListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private Intent mOrigIntent;
    private CustomCursorAdapter adapter;

    // Number of view headers at the start of the ListView
    private static final int numberListViewTopLinks = 3;
    // Number of view headers at the end of the ListView
    private static int numberListViewBottomLinks = 1;

    private String countryName;
    private int[] regionIDs;
    private String[] regionNames;
    private int[] regionNumStores;
    private String[] regionCountries;

    private String callNumber;

    /**
     * The column order must match the indexes 0 to 3 that onLoadFinished reads.
     */
    private static final String[] PROJECTION = {
            RegionsColumns._ID,
            RegionsColumns.NAME,
            RegionsColumns.NUMSTORES,
            RegionsColumns.COUNTRY_ID
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateLoader reads the activity intent itself, not mOrigIntent, which is only assigned
        // below.
        getLoaderManager().initLoader(Constants.LOADER_REGIONS_LIST, null, this);

        // Keep the launching intent; it carries the selected country.
        mOrigIntent = getActivity().getIntent();

        // This extra must be present, because the equals calls in the click handler and in
        // onLoadFinished run on it.
        countryName = mOrigIntent.getStringExtra(Constants.EXTRA_COUNTRY_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.list_fragment_find_store_region, container, false);
        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        String REGION_NAME_KEY = "REGION_NAME";

        String orderColourChartsUrl = "";
        String orderDrawDownsAndSamplesUrl = "";
        String websiteUrl = "";
        String phoneUri = "";
        Uri phoneNo;
        Intent intent;
        
        // Row layout: positions 0 to 2 are links, region i sits at position i + 3, and the call
        // row, if there is one, comes last. Example: 5 regions with a call row give 9 rows, with
        // regions at 3 to 7 and the call at 8.
        if (position < numberListViewTopLinks) {
           // Top links have been clicked.
            if (position == 0) {
                // Order Colour Charts

                // Define the web site's url based on the country which has been selected.
                if (countryName.equals("Australia")) {
                    // Any country other than Australia gets the New Zealand address.
                    orderColourChartsUrl = "http://colourshop-au.example/comn/whtsnew/colrordr/order.php";
                } else {
                    orderColourChartsUrl = "http://www.colourshop-nz.example/comn/whtsnew/colrordr/order.php";
                }

                Utils.buildAlertMessageVisitWebsite(FindStoreRegionListFragment.this.getActivity(),
                        orderColourChartsUrl).show();
            } else if (position == 1) {
                // Order Draw Downs & Samples

                // Define the web site's url based on the country which has been selected.
                if (countryName.equals("Australia")) {
                    orderDrawDownsAndSamplesUrl = "https://secure.colourshop-au.example/samples/SelectChart.php?productType=3";
                } else {
                    orderDrawDownsAndSamplesUrl ="https://secure.colourshop-nz.example/samples/SelectChart.php?productType=3";
                }

                Utils.buildAlertMessageVisitWebsite(FindStoreRegionListFragment.this.getActivity(),
                        orderDrawDownsAndSamplesUrl).show();
            } else if (position == 2) {
                // Visit Website

                // Define the web site's url based on the country which has been selected.
                if (countryName.equals("Australia")) {
                    websiteUrl = "http://www.colourshop-au.example/";
                } else {
                    websiteUrl = "http://www.colourshop-nz.example/";
                }

                Utils.buildAlertMessageVisitWebsite(FindStoreRegionListFragment.this.getActivity(),
                        websiteUrl).show();

            }


        } else if (position == (getListView().getAdapter().getCount() - numberListViewBottomLinks)) {
            // Bottom links have been clicked.
            phoneUri = "tel:" + callNumber.trim();
            // This branch only matches when the call row exists, so callNumber has been set by
            // onLoadFinished. With no call row the test compares against the count and no click
            // reaches it.
            phoneNo = Uri.parse(phoneUri);
            // ACTION_CALL dials straight away instead of opening the dialler.
            intent = new Intent(Intent.ACTION_CALL);
            intent.setData(phoneNo);
            startActivity(intent);
        } else {
            // For region rows, id is the region's _id returned by getItemId.
            final Uri uri = ContentUris.withAppendedId(RegionsColumns.CONTENT_URI, id);
            Intent i = new Intent(getActivity().getApplicationContext(), FindStoreSuburbActivity.class);
            // The suburb list uses the last path segment of this URI, the region ID, in its
            // "ZREGION = ?" filter.
            i.setData(uri);

            // Retrieve country information from  the original intent and 
            // add it to the intent which is used to start the suburbs or 
            // towns activity.
            i.putExtra(Constants.EXTRA_COUNTRY_NAME, mOrigIntent.getStringExtra(Constants.EXTRA_COUNTRY_NAME));

            // Extract the region name and add it to this Intent so that it may
            // be displayed in the suburbs and towns fragment.
            String regionName = regionNames[position - numberListViewTopLinks];
            // FindStoreSuburbFragment reads this same key for its title.
            i.putExtra(REGION_NAME_KEY, regionName);
            startActivity(i);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        final Intent intent = getActivity().getIntent();
        String sSelection = null;
        String[] sSelectionArgs = null;
        // Filters by country when the URI ends with the country ID.
        if ((intent.getData() != null) && (intent.getData().getLastPathSegment() != null)) {
            // The last path segment is taken as the country ID. Without it, every region is
            // loaded.
            sSelection = "ZCOUNTRY = ?";
            sSelectionArgs = new String[] { intent.getData().getLastPathSegment() };
        }
        // No sort order is given, so rows appear in the provider's order.
        CursorLoader cursorLoader = new CursorLoader(
            getActivity(),
            RegionsColumns.CONTENT_URI,
            PROJECTION,
            sSelection,
            sSelectionArgs, // Selection Args
            null  // Sort Order
        );

        return cursorLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // A cursor delivered again keeps its position, so it is moved back before its first row;
        // moveToNext then fills one array slot per row, from 0 to count - 1.
        cursor.moveToPosition(-1);
        int i=0;
        int count = cursor.getCount();
        regionIDs = new int[count];
        regionNames = new String[count];
        regionNumStores = new int[count];
        regionCountries = new String[count];
        while (cursor.moveToNext()) {
                regionIDs[i] = cursor.getInt(0);
                regionNames[i] = cursor.getString(1);
                regionNumStores[i] = cursor.getInt(2);
                regionCountries[i] = cursor.getString(3);
            i++;
        }
        
        // Pick the toll-free number for the selected country; other countries get no call link.
        String countryName = mOrigIntent.getStringExtra(Constants.EXTRA_COUNTRY_NAME);

        // Only these two exact names get a call row. Any other country hides the row and leaves
        // callNumber unchanged.
        if (countryName.equals("Australia")) {
            callNumber = "1800555010";
            // This must be set before the adapter is built, because getCount and the click handler
            // read it.
            numberListViewBottomLinks = 1;
        } else if (countryName.equals("New Zealand")) {
            callNumber = "0800555010";
            numberListViewBottomLinks = 1;
        } else {
            numberListViewBottomLinks = 0;
        }


        // A new adapter is built on every load, so its arrays always match the latest cursor.
        adapter = new CustomCursorAdapter(getActivity(), 
                                          regionIDs, 
                                          regionNames,
                                          regionNumStores,
                                          regionCountries,
                                          callNumber);
        setListAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing.
    }

    private class CustomCursorAdapter extends BaseAdapter {

        private Context context;

        private int[] regionIDs;
        private String[] regionNames;
        private int[] regionNumStores;
        private String[] regionCountries;
        private String callNumber;
        
        public CustomCursorAdapter(
                Context context, 
                int[] regionIDs,
                String[] regionNames, 
                int[] regionNumStores, 
                String[] regionCountries,
                String callNumber

            ) {
            this.context = context;
            this.regionIDs = regionIDs;
            this.regionNames = regionNames;
            this.regionNumStores = regionNumStores;
            this.regionCountries = regionCountries;
            this.callNumber =  callNumber;
        }

        @Override
        public int getCount() {
            // Regions plus 3 links plus 0 or 1 call row. Example: 4 regions with a call row give
            // 8.
            return regionIDs.length + numberListViewBottomLinks + numberListViewTopLinks;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Region rows return the region _id that onListItemClick appends to the URI. The link
            // and call rows return their position.
            return (position >= numberListViewTopLinks && position < getCount() - numberListViewBottomLinks) ?
                    regionIDs[position - numberListViewTopLinks] : position;
        }

        protected class RowViewHolder {
            public TextView name;
            public TextView numStores;
        }

        /**
         * A new row view is inflated on every call and convertView is not reused. Only region rows
         * get the holder set as their tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            RowViewHolder holder;

            // create a new view of my layout and inflate it in the row

            holder = new RowViewHolder();
            if (position < numberListViewTopLinks) {
                Log.d(this.toString(), "link view");
                view = View.inflate(context, R.layout.list_item_link, null);
                holder.name = (TextView) view.findViewById(R.id.list_item_link_text);
                holder.name.setText(getLinkText(position));
            } else if (position == getCount() - numberListViewBottomLinks) {
                // This is the call row. It is only inside the count when numberListViewBottomLinks
                // is 1.
                view = View.inflate(context, R.layout.list_item_link, null);
                holder.name = (TextView) view.findViewById(R.id.list_item_link_text);
                String callTitle = getResources().getString(R.string.find_store_call_toll_free_title);
                holder.name.setText(callTitle  + " " + callNumber);
            } else {
                view = View.inflate(context, R.layout.list_item_find_store_region, null);
                holder.name = (TextView) view.findViewById(R.id.list_item_find_store_region_name);
                holder.numStores = (TextView) view.findViewById(R.id.list_item_find_store_region_numstores);
                // Subtract the three link rows to get the array index.
                holder.name.setText(regionNames[position - numberListViewTopLinks]);
                holder.numStores.setText("" + regionNumStores[position - numberListViewTopLinks]);
                view.setTag(holder);
            }
            return view;
        }
    }


    /**
     * @param position
     * @return Link text.
     */
    public String getLinkText(int position) {
        // Positions 0 to 2 map to the three top-link titles. Any other position gives null.
        String mResult;

        switch (position) {

            case 0:
                mResult = getResources().getString(R.string.find_store_region_order_colour_charts_title);
                break;
            case 1:
                mResult = getResources().getString(R.string.find_store_region_order_drawdown_and_samples_title);
                break;
            case 2:   
                mResult = getResources().getString(R.string.find_store_region_visit_website_button_title);
                break;

            default:
                mResult = null;
                break;
        }

        return mResult;
    }
}
