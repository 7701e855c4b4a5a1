/*
 * Serves read-only cursors over location data (countries, regions, suburbs or towns, and store
 * listings) from the database opened through ColourLocationDatabaseHelper. A static UriMatcher
 * maps each content URI under this provider's authority to an integer code, and both getType and
 * query switch on that code, so a new path has to be registered in the matcher and handled in both
 * methods. Whole-table paths use the caller's sort order or the matching Columns interface's
 * default. Paths ending in a "#" id add an _id condition and are left unsorted. The insert, update
 * and delete methods change nothing.
 */
package nz.co.misavel.android.colourmatch.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

public class LocationContentProvider extends ContentProvider
{
    /**
     * Log tag; query writes every SQL statement it builds under this tag at info level.
     */
    public static final String TAG = "LocationContentProvider";
    
    /**
     * Set once in onCreate, then used by each query call to get a readable database.
     */
    private ColourLocationDatabaseHelper dbHelper;

    /**
     * Must equal the authority inside the CONTENT_URI constants of the location Columns
     * interfaces, or their URIs fall through to NO_MATCH.
     */
    private static final String AUTHORITY = "nz.co.misavel.android.colourmatch.locationcontentprovider";
    private static final String COUNTRIES_TABLE = "countries";
    /**
     * These codes only need to be distinct among the matcher's entries; they are compared but
     * never stored.
     */
    private static final int COUNTRIES = 17;
    private static final int COUNTRIES_ID = 18;
    private static final String REGIONS_TABLE = "regions";
    private static final int REGIONS = 19;
    private static final int REGIONS_ID = 20;
    private static final String SUBURBSORTOWNS_TABLE = "suburbsortowns";
    private static final int SUBURBSORTOWNS = 21;
    private static final int SUBURBSORTOWNS_ID = 22;
    private static final String STORESBYSUBURBSORTOWNSANDREGIONS_TABLE = "storesbysuburbsortownsandregions";
    private static final int STORESBYSUBURBSORTOWNSANDREGIONS = 23;
    /**
     * Stores is reachable only by id, because the matcher registers no whole-table stores path.
     */
    private static final String STORES_TABLE = "stores";
    private static final int STORES_ID = 24;
    private static final String STORELOCATIONSBYCOUNTRIES_TABLE = "storelocationsbycountries";
    private static final int STORELOCATIONSBYCOUNTRIES = 26;

    public static final String DEFAULT_SORT_ORDER = "_id ASC";

    /**
     * Built once in the static block below; match returns NO_MATCH (-1) for any path not
     * registered there.
     */
    private static final UriMatcher sUriMatcher;

    static
    {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, COUNTRIES_TABLE, COUNTRIES);
        // "#" matches a single segment made only of digits, so countries/7 gives COUNTRIES_ID but
        // countries/abc gives no match.
        sUriMatcher.addURI(AUTHORITY, COUNTRIES_TABLE + "/#", COUNTRIES_ID);
        sUriMatcher.addURI(AUTHORITY, REGIONS_TABLE, REGIONS);
        sUriMatcher.addURI(AUTHORITY, REGIONS_TABLE + "/#", REGIONS_ID);
        sUriMatcher.addURI(AUTHORITY, SUBURBSORTOWNS_TABLE, SUBURBSORTOWNS);
        sUriMatcher.addURI(AUTHORITY, SUBURBSORTOWNS_TABLE + "/#", SUBURBSORTOWNS_ID);
        sUriMatcher.addURI(AUTHORITY, STORESBYSUBURBSORTOWNSANDREGIONS_TABLE, STORESBYSUBURBSORTOWNSANDREGIONS);
        sUriMatcher.addURI(AUTHORITY, STORES_TABLE + "/#", STORES_ID);
        sUriMatcher.addURI(AUTHORITY, STORELOCATIONSBYCOUNTRIES_TABLE, STORELOCATIONSBYCOUNTRIES);
    }

    /**
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate()
    {
        dbHelper = new ColourLocationDatabaseHelper(getContext(), true);
        return (dbHelper != null);
    }

    /**
     * 
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri)
    {
        // Each dir/item pair must agree with the URI form: dir for whole tables, item for a "#"
        // id.
        switch (sUriMatcher.match(uri))
        {
        case COUNTRIES:
            return CountriesColumns.CONTENT_TYPE;

        case COUNTRIES_ID:
            return CountriesColumns.CONTENT_ITEMTYPE;

        case REGIONS:
            return RegionsColumns.CONTENT_TYPE;

        case REGIONS_ID:
            return RegionsColumns.CONTENT_ITEMTYPE;

        case SUBURBSORTOWNS:
            return SuburbsOrTownsColumns.CONTENT_TYPE;

        case SUBURBSORTOWNS_ID:
            return SuburbsOrTownsColumns.CONTENT_ITEMTYPE;

        case STORESBYSUBURBSORTOWNSANDREGIONS:
            return StoresBySuburbsOrTownsAndRegionsColumns.CONTENT_TYPE;

        case STORES_ID:
            return StoresColumns.CONTENT_ITEMTYPE;

        case STORELOCATIONSBYCOUNTRIES:
            return StoreLocationsByCountriesColumns.CONTENT_TYPE;

        // Any unregistered URI ends here, including a bare stores path with no id.
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // A fresh builder is made per call, because setTables and appendWhere accumulate state on
        // it.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        int match = sUriMatcher.match(uri);

        // Single-item queries are not sorted
        String orderBy = null;

        if (match == COUNTRIES)
        {
            qb.setTables(COUNTRIES_TABLE);

            // The caller's sort order wins; a null sortOrder falls back to the interface default,
            // here CountriesColumns.DEFAULT_SORT_ORDER.
            orderBy = sortOrder;
            if (orderBy == null)
            {
                orderBy = CountriesColumns.DEFAULT_SORT_ORDER;
            }
        }
        else if (match == COUNTRIES_ID)
        {
            qb.setTables(COUNTRIES_TABLE);
            // Segment 0 is the table name and segment 1 the id. countries/7 adds "_id = 7".
            qb.appendWhere(CountriesColumns._ID + " = " + uri.getPathSegments().get(1));
        }
        else if (match == REGIONS)
        {
            qb.setTables(REGIONS_TABLE);

            orderBy = sortOrder;
            if (orderBy == null)
            {
                orderBy = RegionsColumns.DEFAULT_SORT_ORDER;
            }
        }
        else if (match == REGIONS_ID)
        {
            qb.setTables(REGIONS_TABLE);
            // Same as the countries id case but with no spaces around "=", so regions/3 adds
            // "_id=3".
            qb.appendWhere(RegionsColumns._ID + "=" + uri.getPathSegments().get(1));
        }
        else if (match == SUBURBSORTOWNS)
        {
            qb.setTables(SUBURBSORTOWNS_TABLE);

            orderBy = sortOrder;
            if (orderBy == null)
            {
                orderBy = SuburbsOrTownsColumns.DEFAULT_SORT_ORDER;
            }
        }
        else if (match == SUBURBSORTOWNS_ID)
        {
            qb.setTables(SUBURBSORTOWNS_TABLE);
            qb.appendWhere(SuburbsOrTownsColumns._ID + "=" + uri.getPathSegments().get(1));
        }
        else if (match == STORESBYSUBURBSORTOWNSANDREGIONS)
        {
            qb.setTables(STORESBYSUBURBSORTOWNSANDREGIONS_TABLE);

            orderBy = sortOrder;
            if (orderBy == null)
            {
                orderBy = StoresBySuburbsOrTownsAndRegionsColumns.DEFAULT_SORT_ORDER;
            }
        }
        else if (match == STORES_ID)
        {
            qb.setTables(STORES_TABLE);
            qb.appendWhere(StoresColumns._ID + "=" + uri.getPathSegments().get(1));
        }
        else if (match == STORELOCATIONSBYCOUNTRIES)
        {
            qb.setTables(STORELOCATIONSBYCOUNTRIES_TABLE);

            orderBy = sortOrder;
            if (orderBy == null)
            {
                orderBy = StoreLocationsByCountriesColumns.DEFAULT_SORT_ORDER;
            }
        }
        else
        {
            // Unmatched URIs are rejected before any database is opened.
            throw new IllegalArgumentException("Unknown URL " + uri);
        }

        // Get the database and run the query
        SQLiteDatabase mDB = dbHelper.getReadableDatabase();
        
        // buildQuery only produces SQL text for the log; qb.query below builds the statement again
        // to run it.
        Log.i(TAG, "Build query: " + qb.buildQuery(projection, selection, selectionArgs, null, null, orderBy, null));

        // The builder ANDs the caller's selection with any _id condition appended above, and a
        // null projection returns all columns.
        Cursor c = qb.query(mDB, projection, selection, selectionArgs, null, null, orderBy);

        // Tell the cursor what uri to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);

        // The cursor is returned open, and the caller must close it.
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // Nothing is deleted; every call reports zero rows.
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues)
    {
        // No row is inserted; every call returns null.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // Nothing is updated; every call reports zero rows.
        return 0;
    }
}
