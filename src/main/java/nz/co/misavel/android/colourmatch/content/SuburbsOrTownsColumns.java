/*
 * Names the suburbsortowns URI on LocationContentProvider, its MIME types and its columns. Callers
 * filter rows by region by putting REGION_ID in their selection.
 */
package nz.co.misavel.android.colourmatch.content;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for accessing Suburb or Town data. 
 */
public interface SuburbsOrTownsColumns extends BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse("content://" 
        + "nz.co.misavel.android.colourmatch.locationcontentprovider" + "/" + "suburbsortowns");

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.misavel.suburbsortowns";

    public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.misavel.suburbsortowns";

    /**
     * This is the same column as NAME, so the default order is by name.
     */
    public static final String DEFAULT_SORT_ORDER = "ZNAME";
    
    public static final String REGION_ID = "ZREGION";    
    
    public static final String NAME = "ZNAME";
}
