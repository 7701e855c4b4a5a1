package nz.co.misavel.android.colourmatch.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The user data SQLite database handler
 * 
 */
public class UserDataDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The name of the database to create
     */
    private static String DB_NAME = "UserData.db";

    /**
     * The version of the database to create
     */
    private static final int DATABASE_VERSION = 1;

    private String TAG = "UserDataDatabaseHelper";

    /**
     * Constructor for the database with the specified context
     * 
     * @param context
     */
    public UserDataDatabaseHelper(Context context) {
        // A null factory means default cursors are used. onUpgrade runs only when DATABASE_VERSION
        // is raised above the version stored on the device.
        super(context, DB_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v(TAG, "Creating database " + DB_NAME);
        // The column order is _id, NEXTID, NOTE, PREVID, UNIQUECOLOURCODE. This is the order
        // UDFavouriteColoursFromCursor reads by index 0 to 4.
        db.execSQL(UDFavouriteColoursColumns.CREATE_TABLE);
    }

    /**
     * This is empty, so raising DATABASE_VERSION leaves the existing table and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
