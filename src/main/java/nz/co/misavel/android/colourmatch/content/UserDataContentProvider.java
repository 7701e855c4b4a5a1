/*
 * Serves one table of a local SQLite database to other components through content URIs. A static
 * UriMatcher maps the collection path to one code and the path with a numeric row id to another,
 * and each operation switches on that code, throwing IllegalArgumentException for anything else.
 * Reads and writes go through UserDataDatabaseHelper, which opens the database on first use rather
 * than in onCreate. Cursors from query are registered against their URI, and insert, update and
 * delete notify the content resolver so those cursors can reload.
 */
package nz.co.misavel.android.colourmatch.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Content provider for the user's favourite colours.
 * 
 */
public class UserDataContentProvider extends ContentProvider {
    public static final String TAG = "UserDataContentProvider";

    /***
     * The URI matcher ID's
     */
    public static final int UDFAVOURITECOLOURS = 1;
    public static final int UDFAVOURITECOLOURS_ID = 2;

    /**
     * The authority of this provider
     */
    private static final String AUTHORITY = "nz.co.misavel.android.colourmatch.userdatacontentprovider";

    /**
     * The URI matcher
     */
    private static final UriMatcher sUriMatcher;

    /**
     * The name of the default sort order
     */
    public static final String DEFAULT_SORT_ORDER = "_id ASC";

    /**
     * The database to provide content from
     */
    private UserDataDatabaseHelper dbHelper;

    /*
     * Setup the URI's
     */
    static {
        // Create the matcher
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Setup all the URI's with what they represent on the matcher
        sUriMatcher.addURI(AUTHORITY, "udfavouritecolours", UDFAVOURITECOLOURS);
        // "#" matches only digits, so for a URI ending in udfavouritecolours/7 the second path
        // segment is the id "7" that query and update read with getPathSegments().get(1).
        sUriMatcher.addURI(AUTHORITY, "udfavouritecolours/#", UDFAVOURITECOLOURS_ID);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new UserDataDatabaseHelper(getContext());
        // Only builds the helper; no database file is opened or created until the first
        // getReadableDatabase or getWritableDatabase call.
        return (dbHelper != null);
    }

    @Override
    public String getType(Uri uri) {
        String uriType;
        switch (sUriMatcher.match(uri)) {
            case UDFAVOURITECOLOURS:
                uriType = UDFavouriteColoursColumns.CONTENT_TYPE;
                break;
            case UDFAVOURITECOLOURS_ID:
                uriType = UDFavouriteColoursColumns.CONTENT_ITEMTYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return uriType;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String orderBy = null;
        switch (sUriMatcher.match(uri)) {
            case UDFAVOURITECOLOURS:
                qb.setTables(UDFavouriteColoursColumns.TABLE_NAME);
                if (sortOrder != null) {
                    orderBy = sortOrder;
                } else {
                    orderBy = UDFavouriteColoursColumns.DEFAULT_SORT_ORDER;
                }
                break;
            case UDFAVOURITECOLOURS_ID:
                qb.setTables(UDFavouriteColoursColumns.TABLE_NAME);
                // For a single-row URI orderBy stays null, so sortOrder is not applied;
                // SQLiteQueryBuilder ANDs this id condition with any caller selection.
                qb.appendWhere("_id = " + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase mDB = dbHelper.getReadableDatabase();

        // Builds the SQL text only for the log; the query itself runs on the next line with the
        // same arguments.
        Log.i(TAG, "Build query: " + qb.buildQuery(projection, selection, selectionArgs, null, null, orderBy, null));

        Cursor c = qb.query(mDB, projection, selection, selectionArgs, null, null, orderBy);
        // Registers the cursor on this URI so the notifyChange calls in the write methods reach
        // it.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (sUriMatcher.match(uri)) {
            // Only the collection URI is accepted, so a single row is deleted by putting its id in
            // the selection; a null selection deletes every row.
            case UDFAVOURITECOLOURS:
                final String TABLE = UDFavouriteColoursColumns.TABLE_NAME;
                Log.w(TAG, "provider delete in " + TABLE + "!");

                SQLiteDatabase mDB = dbHelper.getWritableDatabase();

                count = mDB.delete(TABLE, selection, selectionArgs);

                getContext().getContentResolver().notifyChange(uri, null, true);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d(TAG, "insert");
        Uri result = null;
        switch (sUriMatcher.match(uri)) {
            case UDFAVOURITECOLOURS:
                result = insertUDFavoriteColour(uri, values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return result;
    }

    /**
     * Insert a new user data favourite colour
     *
     * @param uri    The URI to insert at
     * @param values The content values to insert
     * @return The URI of the new row, or null if the insert failed
     */
    private Uri insertUDFavoriteColour(Uri uri, ContentValues values) {
        Uri result = null;
        SQLiteDatabase mDB = dbHelper.getWritableDatabase();

        // Passing _ID as the null-column hack lets an empty ContentValues still insert a row;
        // insert returns -1 on failure, which the check below turns into a null result.
        long rowId = mDB.insert(UDFavouriteColoursColumns.TABLE_NAME, UDFavouriteColoursColumns._ID, values);
        if (rowId > 0) {
            // For row id 12 this yields CONTENT_URI with "/12" appended; the change notification
            // still goes to the URI that was passed in.
            result = ContentUris.appendId(
                    UDFavouriteColoursColumns.CONTENT_URI.buildUpon(), rowId).build();
            getContext().getContentResolver().notifyChange(uri, null, true);
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;

        final String TABLE;

        SQLiteDatabase mDB = dbHelper.getWritableDatabase();

        int matcher = sUriMatcher.match(uri);
        switch (matcher) {
            case UDFAVOURITECOLOURS:
                TABLE = UDFavouriteColoursColumns.TABLE_NAME;
                count = mDB.update(TABLE, values, selection,
                        selectionArgs);
                break;
            case UDFAVOURITECOLOURS_ID:
                String id = uri.getPathSegments().get(1);
                TABLE = UDFavouriteColoursColumns.TABLE_NAME;
                // For a URI ending in /5 with selection "x=1 OR x=2" the clause becomes "_id=5 AND
                // (x=1 OR x=2)"; the parentheses keep the OR from widening the match beyond row 5.
                // An empty selection leaves just "_id=5".
                count = mDB.update(TABLE, values,
                        "_id=" + id
                                + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ")" : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Sent for every matched URI, even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null, true);

        return count;
    }
}
