/*
 * Defines the favourites table for user data: its URI under a separate user-data authority, the
 * SQL that creates the table, and column names paired with their positions in it. The positions
 * follow the column order in CREATE_TABLE, so changing one means changing the other.
 */
package nz.co.misavel.android.colourmatch.content;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for accessing User Data Favourites Colours data.
 */
public interface UDFavouriteColoursColumns extends BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse("content://" 
        + "nz.co.misavel.android.colourmatch.userdatacontentprovider" + "/" + "udfavouritecolours");

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.misavel.udfavouritecolours";

    public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.misavel.udfavouritecolours";

    public static final String DEFAULT_SORT_ORDER = _ID;
    
    public static final String TABLE_NAME = "UDFAVOURITECOLOURS";
    
    /**
     * AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are deleted.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME
            + "( "
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "NEXTID" + " INTEGER, "
            + "NOTE" + " VARCHAR, "
            + "PREVID" + " INTEGER, "
            + "UNIQUECOLOURCODE" + " VARCHAR"
            + " );";
    
    /** The index of the ID column */
    public static final int ID_INDEX = 0;

    /**
     * These column names repeat the literals written inside CREATE_TABLE rather than being used to
     * build it, so a rename must touch both places.
     */
    public static final String NEXT_ID = "NEXTID";
    public static final int NEXT_ID_INDEX = 1;

    public static final String NOTE = "NOTE";
    public static final int NOTE_INDEX = 2;

    public static final String PREV_ID = "PREVID";
    public static final int PREV_ID_INDEX = 3;

    public static final String UNIQUE_COLOUR_CODE = "UNIQUECOLOURCODE";
    public static final int UNIQUE_COLOUR_CODE_INDEX = 4;
}
