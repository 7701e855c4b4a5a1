/*
 * Names the storesbysuburbsortownsandregions URI on LocationContentProvider, a whole-table path
 * with no id form, plus its MIME types and columns. Callers narrow the rows by putting REGION_ID
 * or SUBURBORTOWN_ID in their selection.
 */
package nz.co.misavel.android.colourmatch.content;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for accessing Store by Suburb or Town and Region data.
 */
public interface StoresBySuburbsOrTownsAndRegionsColumns extends BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse("content://" 
        + "nz.co.misavel.android.colourmatch.locationcontentprovider" + "/" 
        + "storesbysuburbsortownsandregions");

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.misavel.storesbysuburbsortownsandregions";

    public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.misavel.storesbysuburbsortownsandregions";

    /**
     * This equals SUBURBORTOWN_NAME, so when the caller gives no sort order, rows come back
     * ordered by suburb or town name.
     */
    public static final String DEFAULT_SORT_ORDER = "ZNAME";

    public static final String SUBURBORTOWN_NAME = "ZNAME";
    
    public static final String REGION_ID = "ZREGION";
    
    public static final String SUBURBORTOWN_ID = "ZSUBURBORTOWN";
    
    public static final String RETAILERNAME = "ZRETAILERNAME";
    
    public static final String STREETADDRESS = "ZSTREETADDRESS";
}
