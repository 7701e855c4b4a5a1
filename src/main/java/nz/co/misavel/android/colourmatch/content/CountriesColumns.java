package nz.co.misavel.android.colourmatch.content;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns specific to country table in database 
 */
public interface CountriesColumns extends BaseColumns
{
	
	/**
	 * The content:// style URL for this table
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://nz.co.misavel.android.colourmatch." +
			"locationcontentprovider/countries");
	
	/**
	 * The MIME type of {@link #CONTENT_URI} providing a directory
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.misavel.countries" ;
	
	/**
	 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single record
	 */
	public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.misavel.countries" ;
	
	/**
	 * The default sort order for this table (by name)
	 */
	public static final String DEFAULT_SORT_ORDER = "ZNAME";
	
	/*
	 * Columns 
	 */
	public static final String NAME 			= "ZNAME" ; 
	
	// Base columns _id, _count etc are defined in super interface
	
}
