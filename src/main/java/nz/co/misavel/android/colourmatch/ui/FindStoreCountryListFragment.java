/*
 * Lists the countries held by the location content provider and opens the region screen for the
 * one tapped. onCreate first sets an adapter with no cursor, then starts the loader. The loader
 * queries the country URI with a two-column projection in default sort order. onLoadFinished and
 * onLoaderReset swap that cursor into and out of the adapter. swapCursor, unlike changeCursor,
 * leaves closing the old cursor to the loader. The click handler reads the name from the adapter's
 * cursor and the row id from the list, so both come from the same loaded row.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.FindStoreRegionActivity;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.CountriesColumns;

/**
 * Lists the countries that have stores. Tapping one opens its regions, with the country's URI as
 * the data and its name in EXTRA_COUNTRY_NAME.
 */
public class FindStoreCountryListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The id column lets the adapter report each row's id, which reaches onListItemClick as its id
     * argument; the name column is the one shown and put in the extra.
     */
    private static final String[] PROJECTION = { CountriesColumns._ID, CountriesColumns.NAME };

    private SimpleCursorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with a null cursor and flag 0, so the adapter registers no content observer of
        // its own; fresh data arrives only through the loader callbacks.
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.list_item_find_store_country, null,
                new String[] { CountriesColumns.NAME }, new int[] { R.id.list_item_find_store_country_name }, 0);
        setListAdapter(adapter);
        // initLoader reuses a loader that already exists under this id, so a recreated fragment
        // gets the cursor already loaded instead of querying again.
        getLoaderManager().initLoader(Constants.LOADER_CONTRIES_LIST, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_fragment_find_store_country, container, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItem returns the shared cursor moved to this position, so the name must be read
        // before anything else moves it.
        Cursor country = (Cursor) adapter.getItem(position);
        Intent i = new Intent(getActivity().getApplicationContext(), FindStoreRegionActivity.class);
        // The row id is appended to the country list URI to address that one country for the
        // region screen.
        i.setData(ContentUris.withAppendedId(CountriesColumns.CONTENT_URI, id));
        i.putExtra(Constants.EXTRA_COUNTRY_NAME, country.getString(country.getColumnIndex(CountriesColumns.NAME)));
        startActivity(i);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), CountriesColumns.CONTENT_URI, PROJECTION, null, null,
                CountriesColumns.DEFAULT_SORT_ORDER);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor, so the list never
        // reads a closed cursor.
        adapter.swapCursor(null);
    }
}
