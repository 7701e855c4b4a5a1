/*
 * Names the storelocationsbycountries URI on LocationContentProvider, which accepts only
 * whole-table queries on this path, along with its MIME types and columns. To filter by country,
 * callers put COUNTRY_ID in their own selection.
 */
package nz.co.misavel.android.colourmatch.content;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for accessing Reseller by Country data.
 */
public interface StoreLocationsByCountriesColumns extends BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse("content://" 
        + "nz.co.misavel.android.colourmatch.locationcontentprovider" 
        + "/" 
        + "storelocationsbycountries");

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.misavel.storelocationsbycountries";

    /**
     * The provider registers no id form for this path, so getType never returns this item type.
     */
    public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.misavel.storelocationsbycountries";

    public static final String DEFAULT_SORT_ORDER = BaseColumns._ID;
    
    public static final String COUNTRY_ID = "ZCOUNTRY";
    
    public static final String RETAILERNAME = "ZRETAILERNAME";
    
    public static final String SUBURBORTOWNNAME = "ZSUBURBORTOWNNAME";
    
    public static final String STREETADDRESS = "ZSTREETADDRESS";
    
    public static final String LATITUDE = "ZLATITUDE"; 
    
    public static final String LONGITUDE = "ZLONGITUDE";
}
