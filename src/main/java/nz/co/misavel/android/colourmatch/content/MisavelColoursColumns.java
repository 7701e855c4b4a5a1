/*
 * Defines the URI, MIME types and columns for colour rows, and pairs each column name with a fixed
 * cursor position. This lets readers call getString(NAME_INDEX) and similar instead of looking up
 * column indexes at run time. The positions are only correct when the query returns every column
 * in table order, as a null projection does.
 */
package nz.co.misavel.android.colourmatch.content;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for accessing Misavel Colour data. 
 */
public interface MisavelColoursColumns extends BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse("content://" 
        + "nz.co.misavel.android.colourmatch.colourcontentprovider" + "/" + "resenecolours");

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.misavel.resenecolours";

    public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.misavel.resenecolours";

    public static final String DEFAULT_SORT_ORDER = "_id";
    
    /** The index of the ID column */
    public static final int ID_INDEX = 0;

    /** The CMYK Compound value */
    public static final String CMYK_COMPOUND = "ZCYMKCOMPOUND";
    /**
     * No constants are defined for positions 1 to 3. The known positions run LRV 4, RGB 5, TONE 6,
     * TYPE 7, then 8 to 18 up to WEB_URL.
     */
    public static final int CMYK_COMPOUND_INDEX = 8;

    public static final String COLOUR_DESC = "ZCOLOURDESCRIPTION";
    public static final int COLOUR_DESC_INDEX = 9;

    /** The Lab Compound value */
    public static final String LAB_COMPOUND = "ZLABCOMPOUND";
    public static final int LAB_COMPOUND_INDEX = 10;
    
    public static final String NAME = "ZNAME";
    public static final int NAME_INDEX = 11;

    public static final String PENCIL1 = "ZPENCIL1";
    public static final int PENCIL1_INDEX = 12;
    
    public static final String PENCIL2 = "ZPENCIL2";
    public static final int PENCIL2_INDEX = 13;

    public static final String PENCIL3 = "ZPENCIL3";
    public static final int PENCIL3_INDEX = 14;

    public static final String PENCIL4 = "ZPENCIL4";
    public static final int PENCIL4_INDEX = 15;

    public static final String TOTAL_COLOUR_CODE = "ZTOTALCOLOURCODE";
    public static final int TOTAL_COLOUR_CODE_INDEX = 16;

    /**
     * TYPE and TONE have positions but no column-name constants. They can be read from a full-row
     * cursor but cannot be named in a projection from here.
     */
    public static final int TYPE_INDEX = 7;
    
    public static final int TONE_INDEX = 6;
    
    public static final String LRV = "ZLRV";
    public static final int LRV_INDEX = 4;
    
    public static final String UNIQUE_COLOUR_CODE = "ZUNIQUECOLOURCODE";
    public static final int UNIQUE_COLOUR_CODE_INDEX = 17;
    
    /** The RGB value */
    public static final String RGB = "ZRGB";
    public static final int RGB_INDEX = 5;

    public static final String WEB_URL = "ZWEBURL";
    public static final int WEB_URL_INDEX = 18;
}
