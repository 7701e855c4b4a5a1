package nz.co.misavel.android.colourmatch.content;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.utility.Utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A class to copy the database information from the project assets directory, 
 * to the internal file system.
 */
public class ColourLocationDatabaseHelper extends SQLiteOpenHelper {
	
	/** Target internal file name path: the directory SQLiteOpenHelper uses, set by the constructor */
	private static String DB_PATH = "/data/data/nz.co.misavel.android.colourmatch/databases/";

	/** File name in target directory */
	private static String DB_NAME = "AppData.store";

	private String TAG = "ColourLocationHelper";

	private final Context myContext;

	/**
	 * Initializes a helper object to manage the creation and upgrading of 
	 * the database used in our application.
	 * 
	 * @param context A reference to an activity to associate with the helper.
	 */
	public ColourLocationDatabaseHelper(Context context){
		// Version 1 with empty onCreate and onUpgrade: the schema comes entirely from the copied
		// asset file, and raising the version runs an onUpgrade that changes nothing.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}
	
	/**
	 * Initializes a helper object to manage the creation and upgrading of 
	 * the database used in our application.
	 * 
	 * @param context A reference to an activity to associate with the helper.
	 * @param copyDatabase If set to true, then the database will be copied from the 
	 * assets folder to the destination folder if it does not exist there yet.
	 */
	public ColourLocationDatabaseHelper(Context context, boolean copyDatabase){
		// The copy happens inside the constructor, so constructing with true does file I/O on the
		// calling thread.
		this(context);
		// Copy database from the assets when it does not exist yet
		if (copyDatabase) {
			try {
				this.createDataBase();
			} catch (IOException e) {
				Log.e(TAG, "Failed to create database");
			}
		}
	}
	
	public void createDataBase() throws IOException{
		// Any file that opens read-only counts as present, so an existing database is never
		// overwritten.
		boolean dbExist = checkDataBase();
		if(!dbExist){
			try {
				this.copyDatabase();
				// Views are created only right after a fresh copy; CREATE VIEW would fail on a
				// database that already has them.
				this.prepareDatabase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}
	
	/**
	 * Check if the database exists in destination path, avoid unnecessary copying
	 * @return true if exists, false otherwise
	 */
	private boolean checkDataBase(){
		SQLiteDatabase checkDB = null;
		try{
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}catch(SQLiteException e){
			Log.d(TAG, e.toString());
		}
		if(checkDB != null){
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * Copy the database from the asset folder by concatenating the numbered
	 * asset parts 1.db, 2.db, ... into the database file.
	 * 
	 * @throws IOException file could not be copied
	 */
	private void copyDatabase() throws IOException
	{
		if (!this.checkDataBase())
		{
			OutputStream os = null;
			InputStream is = null;
			try {
				File Path = new File(DB_PATH);
				File DBFile = new File(Path, DB_NAME);
				if (!Path.exists()) {
					Path.mkdir();
				}
				AssetManager am = myContext.getAssets();
				os = new FileOutputStream(DBFile);
				DBFile.createNewFile();
				byte[] b = new byte[1024];
				int r, i = 1;
				String[] Files = am.list("");
			
				// binarySearch needs a sorted array.
				Arrays.sort(Files);
				// Parts 1.db to 9.db are appended in number order and the loop stops at the first
				// missing number; with 1.db, 2.db and 4.db present only the first two are copied.
				while (i < 10) {
					String fn = String.format("%d.db", i);
					if (Arrays.binarySearch(Files, fn) < 0) {
						break;
					}
					is = am.open(fn);
					while (true) {
						r = is.read(b);
						if (r == -1) {
							break;
					} 
					os.write(b, 0, r);
					}
					is.close();
					i++;
				}
				os.close();
			} catch (FileNotFoundException e) {
				// Copy errors are rethrown, so createDataBase reports them instead of going on to
				// prepareDatabase.
				try {
					os.flush();
					os.close();
					is.close();
				} catch (Exception e2) {
				}
				throw e;
			} catch (IOException e) {
				try {
					os.flush();
					os.close();
					is.close();
				} catch (Exception e2) {
				}
				throw e;
			} finally {
				// Runs after either catch as well; a second close, or a stream still null, throws
				// into the empty catch.
				try {
					os.flush();
					os.close();
					is.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	
	/**
	 * Prepares the database by creating the views over the copied tables.
	 */
	private void prepareDatabase() {
		
		// Every view exposes Z_PK as _id, the column name BaseColumns and Android cursor adapters
		// expect.
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL("CREATE VIEW closestcolourdata AS SELECT Z_PK AS _id, * FROM ZCLOSESTCOLOURDATA");
		db.execSQL("CREATE VIEW resenecolours AS SELECT Z_PK AS _id, * FROM ZRESENECOLOUR");
		db.execSQL("CREATE VIEW resenecolourindexes AS SELECT Z_PK AS _id, * FROM ZRESENECOLOURINDEX");
		db.execSQL("CREATE VIEW countries AS SELECT Z_PK AS _id, * FROM ZCOUNTRY");
		db.execSQL("CREATE VIEW regions AS SELECT Z_PK AS _id, * FROM ZREGION");
		
		// Suburbs or towns
		db.execSQL("CREATE VIEW suburbsortowns AS SELECT Z_PK AS _id, * " +
				"FROM ZSUBURBORTOWN");
		// Select all stores with essential fields
		db.execSQL("CREATE VIEW stores AS SELECT ZSTORE.Z_PK AS _id, ZLOCATION, ZSUBURBORTOWN, ZOPERATIONALHOURS, " +
				"ZPHONE, ZRETAILERNAME, ZSTREETADDRESS, ZSUBURBORTOWN.ZNAME AS ZSUBURBORTOWNNAME FROM ZSTORE " +
				"JOIN  ZSUBURBORTOWN ON ZSTORE.ZSUBURBORTOWN = ZSUBURBORTOWN.Z_PK");
		// Select all stores by suburb or city and region they are in (we include the store retailer name 
		// and street address here for when we are listing the stores in the selected region)
		db.execSQL("CREATE VIEW storesbysuburbsortownsandregions AS " +
			"SELECT stores._id AS _id, ZSUBURBORTOWN, ZRETAILERNAME, ZSTREETADDRESS, ZREGION, ZNAME FROM stores " +
			"JOIN suburbsortowns ON stores.ZSUBURBORTOWN = suburbsortowns._id");
		// Select all store coordinates with their country (we include store retailer and street
		// fields here so we can create a balloon marker for the store when viewing the map)
		db.execSQL("CREATE VIEW storelocationsbycountries AS " +
				"SELECT ZSTORE.Z_PK AS _id, ZRETAILERNAME, ZSTREETADDRESS, ZSUBURBORTOWN.ZNAME AS ZSUBURBORTOWNNAME, " +
				"ZLATITUDE, ZLONGITUDE, ZCOUNTRY FROM ZSTORE " +
				"JOIN  ZSUBURBORTOWN ON ZSTORE.ZSUBURBORTOWN = ZSUBURBORTOWN.Z_PK " +
				"JOIN ZLOCATION ON ZSTORE.ZLOCATION = ZLOCATION.Z_PK");
		
		db.close();
		
	}
	
	/**
	 * Select the closest colour approximation by the bucket index of the colour.
	 * @param colour
	 * @return cursor pointing to matching Misavel colour record.
	 */
	public Cursor findClosest(int colour) {
		
		// The bucket index is an int built into the SQL text; LIMIT 1 returns at most one colour
		// even when several share the bucket.
		int index = Utils.calculateColourBucketIndex(colour);
		String query = "SELECT DISTINCT 0, t0.* FROM resenecolours t0 JOIN resenecolourindexes t1 ON " +
				"t0._id = t1.ZINDEXEDCOLOUR WHERE t1.ZBUCKETINDEX = " + index + " LIMIT 1; ";
		
		return getCursorFromDB(query);
	}
	
	/**
	 * Select the closest colour approximations for the given colour results.
	 * @param results
	 * @return cursor pointing to matching Misavel colour records.
	 */
	public Cursor findClosestColours(JSONArray results) throws JSONException {
		
		ArrayList<String> indexes = Utils.calculateColourBucketIndexes(results);
		
		// Comma separate the results ready for our SQL IN clause
		String inClause = Utils.commaSeparateArrayListValues(indexes);
		
		String query = "SELECT DISTINCT t0.* FROM " +
				"resenecolours t0 JOIN resenecolourindexes t1 ON t0._id = t1.ZINDEXEDCOLOUR " +
				"WHERE t1.ZBUCKETINDEX in (" + inClause + "); ";
				
		return getCursorFromDB(query);
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	private Cursor getCursorFromDB(String query) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor results = db.rawQuery(query, null);
		return results;
	}
	
	/**
	 * Select all records from the colour relationship table based on the specified source colour id.
	 * @param id
	 * @return cursor pointing to matching relationship records.
	 */
	public Cursor findSimilarComplementary(long id) {
		// Returns each relationship row whose source is id, joined to the target colour's name,
		// codes and RGB.
		String query = "SELECT RC.ZRGB, " + 
				Constants.TBL_RELATIONSHIP_COL_TARGET_CLR +
				", " + Constants.TBL_RELATIONSHIP_COL_POSITION + 
				", " + Constants.TBL_RELATIONSHIP_COL_TYPE + 
				", RC._ID, RC.ZNAME, RC.ZTOTALCOLOURCODE, RC.ZUNIQUECOLOURCODE " +
				"FROM RESENECOLOURS RC JOIN ZRESENECOLOURRELATIONSHIP R " +
				"ON RC._ID = R.ZTARGETCOLOUR WHERE R.ZSOURCECOLOUR = " + id + ";";
	SQLiteDatabase db = getReadableDatabase();
		Cursor results = db.rawQuery(query, null);
		return results;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Do nothing, we just read in an external database
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Do nothing, we just read in an external database	
	}


}
