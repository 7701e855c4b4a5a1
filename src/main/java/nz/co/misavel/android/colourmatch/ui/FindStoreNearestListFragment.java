/*
 * Lists stores, optionally limited to one country, each with its distance from the device's last
 * known location. onCreate starts the loader, attaches an empty adapter, and prompts to enable GPS
 * when it is off. If no enabled provider has a last known location, it finishes the activity.
 * getGPS records the provider that answered in the static providerName. calculateDistances asks
 * that provider again for each cursor, turns the rows into StoreLocationData with distances and
 * sorts them. Tapping a row opens the store information screen with the store's id appended to the
 * stores content URI.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.FindStoreInformationActivity;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.StoreLocationsByCountriesColumns;
import nz.co.misavel.android.colourmatch.content.StoresColumns;
import nz.co.misavel.android.colourmatch.data.StoreLocationData;

public class FindStoreNearestListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>{

	private interface NearestStoreQuery {
		/**
		 * The indexes below follow this array's order, so the two must change together.
		 */
		String[] PROJECTION = { StoreLocationsByCountriesColumns._ID,
				StoreLocationsByCountriesColumns.SUBURBORTOWNNAME, StoreLocationsByCountriesColumns.RETAILERNAME,
				StoreLocationsByCountriesColumns.STREETADDRESS, StoreLocationsByCountriesColumns.COUNTRY_ID,
				StoreLocationsByCountriesColumns.LATITUDE, StoreLocationsByCountriesColumns.LONGITUDE};
		
		int _ID = 0;
		int SUBURBORTOWNNAME = 1;
		int RETAILERNAME = 2;
		int STREETADDRESS = 3;
		int COUNTRY_ID = 4;
		int LATITUDE = 5;
		int LONGITUDE = 6;
	}	
	
    /**
     * Static so the static calculateDistances can use them; onCreate sets both, and each new
     * instance overwrites them.
     */
    private static LocationManager mLocationManager;
    private static String providerName;
    private NearestStoreAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		// Rows arrive through onLoadFinished, which replaces the adapter's contents via
		// swapCursor.
		getLoaderManager().initLoader(Constants.LOADER_NEAREST_STORES_LIST, null, this);
		
     	adapter = new NearestStoreAdapter(getActivity(), R.layout.list_item_find_store_nearest, R.id.list_item_find_store_nearest_retailer_name, new ArrayList<StoreLocationData>());          
        setListAdapter(adapter);  	       
        
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);                  
		// The prompt is only shown; execution continues, and getGPS below still tries every
		// enabled provider.
		if (!mLocationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ))
		{
		    buildAlertMessageNoGps();
		}

		Location currentLocation = getGPS();
				
		if(currentLocation==null){
			Toast.makeText(getActivity(), getString(R.string.gps_no_location_message),
					     Toast.LENGTH_SHORT).show();
			// Without a starting location no distance can be worked out, so the screen closes.
			getActivity().finish();
		}  
		              
	}	
	
	private Location getGPS() {
		List<String> providers = mLocationManager.getProviders(true);
		Location location = null;
		// Providers are tried from the last in the list back to the first, and the first with a
		// last known location wins; with [passive, network, gps], gps is asked first.
		int l = providers.size()-1;
		for (int i=l; i >= 0; i--) {
			location = mLocationManager.getLastKnownLocation(providers.get(i));
			if(location!=null){
				// Remembered for calculateDistances, which asks the same provider again.
				providerName = providers.get(i);
				break;
			}
		}
		return location;
	}
	
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
            
			StoreLocationData storeLocation = adapter.getItem(position);
            
            // The id becomes the last path segment that FindStoreInformationFragment reads back as
            // the store to show.
            Uri uri = ContentUris.withAppendedId(StoresColumns.CONTENT_URI, storeLocation.getStoreId());
            
            Intent i = new Intent(getActivity().getApplicationContext(),
            		FindStoreInformationActivity.class);
            
            i.setData(uri);	
            startActivity(i);            
    }	
	
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.gps_message))
		       .setCancelable(false)
		       .setPositiveButton(getString(R.string.gps_positive_button_title), new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(final DialogInterface dialog, final int id) {
		               // Opens the system location source settings so the user can switch GPS on.
		               getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		           }
		       })
		       .setNegativeButton(getString(R.string.gps_negative_button_title), new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(final DialogInterface dialog, final int id) {
		                dialog.cancel();
		           }
		       });
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	private static class NearestStoreViewHolder {
	      public TextView  retailerNameView;
	      public TextView  streetAddressView;
	      public TextView  distanceView;
	}
	
	/**
	 * storeLocations is a second reference to the rows shown. swapCursor keeps it in the same
	 * order as the adapter's own list, so getView can index it by position.
	 */
	private static class NearestStoreAdapter extends ArrayAdapter<StoreLocationData> 
	{
		// Initial data set
	    private ArrayList<StoreLocationData> storeLocations; 
		private final Activity context;
		private final int resource;

	    public NearestStoreAdapter(Activity context, int resource, int textViewResourceId, ArrayList<StoreLocationData> objects)
	    {
	        super(context, resource, textViewResourceId, objects);
	        this.context = context;
	        this.resource = resource;
	        this.storeLocations = objects;
	    }

	    // Pass in a cursor, calculate the distance from current location
	    public void swapCursor(Cursor c) 
	    {   
	    	// Each cursor replaces the rows; a null cursor, as sent on loader reset, leaves none.
	    	clear();
	    	if (c != null)
	    	{
	    		// calculateDistances returns a new sorted list; adding its items one by one after
	    		// clear() gives the adapter's list the same order.
	    		this.storeLocations= calculateDistances(c, context);
	    		for (StoreLocationData sld : storeLocations) {
	    			add(sld);
	    		}
	    	}
	    	else
	    		this.storeLocations= null;
	    }
	    
	    @Override
	    public View getView(final int position, final View convertView, final ViewGroup parent) 
	    {
	    	// Every call inflates a fresh row from the layout and fills it from storeLocations at
	    	// the same position.
	    	NearestStoreViewHolder holder = new NearestStoreViewHolder();
	    	LayoutInflater inflator = context.getLayoutInflater();
	    	View rowView = inflator.inflate(R.layout.list_item_find_store_nearest, null, true);
	    	holder.retailerNameView = (TextView) rowView.findViewById(R.id.list_item_find_store_nearest_retailer_name);
	    	holder.streetAddressView = (TextView) rowView.findViewById(R.id.list_item_find_store_nearest_street_address);
	    	holder.distanceView =  (TextView) rowView.findViewById(R.id.list_item_find_store_nearest_distance);	    
	    	StoreLocationData store= storeLocations.get(position);
	    	// For example, "12 Main St, Town".
	    	String fullAddress = store.getStreetAddress()+", "+store.getSuburbOrTownName();
	    	holder.streetAddressView.setText(fullAddress);
	    	holder.retailerNameView.setText(store.getRetailerName());
            // Distances are in metres, as Location.distanceTo returns them; formatDistance picks
            // the unit.
            String distance = formatDistance(store.getDistanceTo()); 
            holder.distanceView.setText(distance);
            return rowView;
	    }
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		// Find the country_id on the Intent that launched this activity.
		Intent intent = getActivity().getIntent();
		// With no data URI or no last path segment, the selection stays null and every store is
		// loaded.
		String sSelection = null;
		String[] sSelectionArgs = null;
		if (intent.getData() != null) {
			if (intent.getData().getLastPathSegment() != null) {
				// The country id comes from the last path segment, e.g. a URI ending in "/3" lists
				// rows whose ZCOUNTRY is 3; the ? placeholder keeps the id a bound argument.
				sSelection = "ZCOUNTRY = ?";
				sSelectionArgs = new String[] { intent.getData().getLastPathSegment() };
			}
		}
		
		CursorLoader cursorLoader = new CursorLoader(getActivity(), 
				StoreLocationsByCountriesColumns.CONTENT_URI, 
				NearestStoreQuery.PROJECTION, sSelection, sSelectionArgs, null);
		
		return cursorLoader;
	}


	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Empties the list when the loader's data is no longer available.
		adapter.swapCursor(null);
	}

	// *** Static helpers used by the adapter

	private static ArrayList<StoreLocationData> calculateDistances(Cursor locCursor,Context context)
	{
		// Reads the last known location again from the provider that getGPS chose, rather than
		// reusing the reading from onCreate.
		Location currentLocation =  mLocationManager.getLastKnownLocation(providerName);
		ArrayList<StoreLocationData> mStoreLocationArrayList = new ArrayList<StoreLocationData>();
		StoreLocationData mStoreLocationData;
		float distance; 
		// Walks every row from first to last; an empty cursor gives an empty list.
		locCursor.moveToFirst();
		while (!locCursor.isAfterLast()) {			
			mStoreLocationData = new StoreLocationData(locCursor.getInt(NearestStoreQuery._ID),
					                                    locCursor.getString(NearestStoreQuery.SUBURBORTOWNNAME),
							                            locCursor.getString(NearestStoreQuery.RETAILERNAME),
							                            locCursor.getString(NearestStoreQuery.STREETADDRESS),
							                            locCursor.getInt(NearestStoreQuery.COUNTRY_ID),
							                            locCursor.getDouble(NearestStoreQuery.LATITUDE),
							                            locCursor.getDouble(NearestStoreQuery.LONGITUDE));							
			
			// Distance in metres between the current location and the store's coordinates.
			distance = currentLocation.distanceTo(mStoreLocationData.asLocation(providerName));

			mStoreLocationData.setDistanceTo(distance);
			
			mStoreLocationArrayList.add(mStoreLocationData);
			locCursor.moveToNext();
		}
		// The order comes from StoreLocationData's own comparison; the query sets no sort order.
		Collections.sort(mStoreLocationArrayList);
		return mStoreLocationArrayList;
	}
	
	private static String formatDistance(float distance)
	{
		String s;
		
		// Under 2 km the distance is shown in whole metres with grouping, e.g. 1234.6 gives "1,235
		// m".
		if (distance < 2000.00) {
			DecimalFormat myFormatter = new DecimalFormat("###,###");
			s = myFormatter.format(distance) + " m";
		} else if (distance < 1000.00) {
			DecimalFormat myFormatter = new DecimalFormat("###,###.#");
			s = myFormatter.format(distance / 1000.00) + " km";
		} else {
			// From 2 km up the distance is shown in whole kilometres, e.g. 15600 gives "16 km".
			DecimalFormat myFormatter = new DecimalFormat("###,###,###");
			s = myFormatter.format(distance / 1000.00) + " km";
		}
		
		return s;
	}
}
