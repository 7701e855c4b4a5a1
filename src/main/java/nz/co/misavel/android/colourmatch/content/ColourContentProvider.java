/*
 * Serves rows from the colour view and the colour index view of the local database through content
 * URIs, each addressed either as a whole table or as one row by numeric id. A static UriMatcher
 * turns each URI into an int code, and getType and query switch on that code. Both throw
 * IllegalArgumentException for any URI the matcher does not know. onCreate builds the database
 * helper with copying enabled, so a missing database is copied from assets before the first query.
 * Only query reads data; delete, insert and update change nothing.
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

public class ColourContentProvider extends ContentProvider {
	
    public static final String TAG = "ColourContentProvider";
    public static final String DEFAULT_SORT_ORDER = "_id ASC";
    private static final String AUTHORITY = "nz.co.misavel.android.colourmatch.colourcontentprovider";

    /**
     * Only RESENECOLOURS, RESENECOLOURINDEXES and their _ID codes are registered below, so getType
     * and query can only reach those four cases.
     */
    private static final int RESENECOLOURS = 3;
    private static final int RESENECOLOURS_ID = 4;
    private static final String RESENECOLOURS_TABLE = "resenecolours";
    
    private static final int CLOSESTCOLOURDATA = 1;
    private static final int CLOSESTCOLOURDATA_ID = 2;
    private static final String CLOSESTCOLOURDATA_TABLE = "closestcolourdata";
    
    private static final int RESENECOLOURCHART = 5;
    private static final int RESENECOLOURCHART_ID = 6;
      
    private static final int RESENECOLOURINDEXES = 7;
    private static final int RESENECOLOURINDEXES_ID = 8;
    private static final String RESENECOLOURINDEXES_TABLE = "resenecolourindexes";
    
    private static final int RESENECOLOURRELATIONSHIP = 9;
    private static final int RESENECOLOURRELATIONSHIP_ID = 10;    
    
    private static final int RESENECOLOURTONE = 11;
    private static final int RESENECOLOURTONE_ID = 12;
    
    private static final int RESENECOLOURTYPE = 13;
    private static final int RESENECOLOURTYPE_ID = 14;    
    
    private static final int _5CHARTS = 15;
    private static final int _5CHARTS_ID = 16;
    
    private static final UriMatcher sUriMatcher;
    
    /** Database helper, initialised in onCreate  */
    private ColourLocationDatabaseHelper dbHelper;
    
	// Build up an objects matcher for each table we will be dealing with    
	static {
    
    	// Starting from NO_MATCH makes unregistered URIs return that code, which falls into the
    	// default branches that throw.
    	sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    	sUriMatcher.addURI(AUTHORITY, 
				RESENECOLOURS_TABLE, RESENECOLOURS);
    	// The # wildcard matches one all-digit segment, so resenecolours/12 gives RESENECOLOURS_ID
    	// while resenecolours/abc gives NO_MATCH.
    	sUriMatcher.addURI(AUTHORITY, 
				RESENECOLOURS_TABLE + "/#", RESENECOLOURS_ID);
    	sUriMatcher.addURI(AUTHORITY, 
        		RESENECOLOURINDEXES_TABLE, RESENECOLOURINDEXES);
    	sUriMatcher.addURI(AUTHORITY, 
        		RESENECOLOURINDEXES_TABLE + "/#", RESENECOLOURINDEXES_ID);

	}
	
	@Override
	public boolean onCreate() {
		// Passing true runs the asset copy inside the helper's constructor, before this provider
		// answers any call.
		dbHelper = new ColourLocationDatabaseHelper(getContext(), true);
		return (dbHelper != null);
	}

	/**
	 * Returns the MIME type of the result set.
	 */
	@Override
	public String getType(Uri uri) {
		String result = null;
		// Whole-table codes return the dir MIME type and single-row codes return the item type
		// from the matching columns interface.
		switch (sUriMatcher.match(uri)) {
			case RESENECOLOURS:
				result = MisavelColoursColumns.CONTENT_TYPE;
				break;
			case RESENECOLOURS_ID:
				result = MisavelColoursColumns.CONTENT_ITEMTYPE;
				break;
			case RESENECOLOURINDEXES:
				result = MisavelColourIndexesColumns.CONTENT_TYPE;
				break;
			case RESENECOLOURINDEXES_ID:
				result = MisavelColourIndexesColumns.CONTENT_ITEMTYPE;
				break;	
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return result;
	}

	/** 
	 * Default query method for selecting all rows of a table or a row based on ID
	 * 
     * {@inheritDoc}
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// Single row queries are not ordered
		String orderBy = null;
		
		switch (sUriMatcher.match(uri)) {
		
			case RESENECOLOURS:

				qb.setTables(RESENECOLOURS_TABLE);
				// A sort order from the caller wins; otherwise the table's default from its
				// columns interface is used.
				orderBy = (sortOrder != null) ? sortOrder : MisavelColoursColumns.DEFAULT_SORT_ORDER;
				break;
				
			case RESENECOLOURS_ID:

				qb.setTables(RESENECOLOURS_TABLE);
				qb.appendWhere("_id=" + uri.getPathSegments().get(1));
				break;
				
			case RESENECOLOURINDEXES:
				
				qb.setTables(RESENECOLOURINDEXES_TABLE);
				orderBy = (sortOrder != null) ? sortOrder : MisavelColourIndexesColumns.DEFAULT_SORT_ORDER;
				break;
					
			case RESENECOLOURINDEXES_ID:
				
				qb.setTables(RESENECOLOURINDEXES_TABLE);
				qb.appendWhere("_id=" + uri.getPathSegments().get(1));
				break;				
							
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
		}
		
		SQLiteDatabase mDB = dbHelper.getReadableDatabase();
		// buildQuery only produces the SQL text for the log; group-by, having and limit are left
		// null here and in the real query below.
		Log.i(TAG, "Build query: " + 
				qb.buildQuery(projection, selection, selectionArgs, null, null, 
						orderBy, null));	
		Cursor c = qb.query(mDB, projection, selection, selectionArgs, null, null, orderBy);
		// Registers the cursor on the request URI, so observers of that URI are told when the
		// resolver is notified of changes.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Reports zero rows deleted and leaves the database as it is.
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Returns null instead of a new row URI, since nothing is inserted.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		// Always reports zero rows updated.
		int count = 0;
		return count;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Closes the database held by the helper when this object is collected.
		dbHelper.getReadableDatabase().close();
	}
	
}
