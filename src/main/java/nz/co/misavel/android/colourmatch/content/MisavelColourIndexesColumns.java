/*
 * Names the content URI, MIME types, default sort order and two column names for colour index
 * rows. These rows are served under the colour provider's authority, not the location provider's.
 */
package nz.co.misavel.android.colourmatch.content;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for accessing Misavel Colour Index data. 
 */
public interface MisavelColourIndexesColumns extends BaseColumns
{
    public static final Uri CONTENT_URI = Uri.parse("content://" 
        + "nz.co.misavel.android.colourmatch.colourcontentprovider" + "/" + "resenecolourindexes");

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.misavel.resenecolourindexes";

    public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.misavel.resenecolourindexes";

    public static final String DEFAULT_SORT_ORDER = "_id";

    /**
     * Column names keep the database's Z prefix and must be used exactly as written in projections
     * and selections.
     */
    public static final String BUCKET_INDEX = "ZBUCKETINDEX";
    
    public static final String INDEXED_COLOUR = "ZINDEXEDCOLOUR";
}
