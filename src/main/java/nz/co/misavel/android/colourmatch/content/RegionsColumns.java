/*
 * Names the regions URI served by LocationContentProvider, its MIME types, and the column names
 * used to filter and sort region rows.
 */
package nz.co.misavel.android.colourmatch.content;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for accessing Regions data. 
 */
public interface RegionsColumns extends BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse("content://" 
        + "nz.co.misavel.android.colourmatch.locationcontentprovider" + "/" + "regions");

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.misavel.regions";

    public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.misavel.regions";

    /**
     * This is the same column as NAME, so regions come back in name order unless the caller gives
     * another order.
     */
    public static final String DEFAULT_SORT_ORDER = "ZNAME";

    public static final String COUNTRY_ID = "ZCOUNTRY";
    
    public static final String NAME = "ZNAME";
    
    public static final String NUMSTORES = "ZNUMSTORES";
}
