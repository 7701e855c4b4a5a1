/*
 * Names the stores URI on LocationContentProvider together with its MIME types and columns. The
 * provider accepts this path only with a numeric id appended, as in stores/5, which it turns into
 * an _id condition.
 */
package nz.co.misavel.android.colourmatch.content;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for accessing Store data.
 */
public interface StoresColumns extends BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse("content://" 
        + "nz.co.misavel.android.colourmatch.locationcontentprovider" + "/" 
        + "stores");

    /**
     * getType never returns this value, because only the stores/# form is mapped and that form
     * yields the item type.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.misavel.stores";

    public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.misavel.stores";

    public static final String DEFAULT_SORT_ORDER = BaseColumns._ID;

    public static final String SUBURBORTOWN = "ZSUBURBORTOWN";
    
    public static final String SUBURBORTOWNNAME = "ZSUBURBORTOWNNAME";
    
    public static final String RETAILERNAME = "ZRETAILERNAME";
    
    public static final String STREETADDRESS = "ZSTREETADDRESS";
    
    public static final String PHONE = "ZPHONE"; 
    
    public static final String OPERATIONALHOURS = "ZOPERATIONALHOURS";
    
    public static final String LOCATION = "ZLOCATION"; 
    
}
