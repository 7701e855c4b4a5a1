/*
 * Holds the shared constants: the palette upload request and its JSON reply keys, loader ids,
 * activity request codes, image size limits, the picture storage folder, pixel sampling offsets,
 * relationship column names and the action-code tables. Code reaches these values through the
 * Constants interface. The ACTION_CODE_* ints key four separate maps (activity class, icon, title,
 * order), so an action needs an entry in each map to be fully described. Interface fields are
 * implicitly public static final, so each value is fixed when the interface is first loaded.
 */
package nz.co.misavel.android.colourmatch.common;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.AbstractAssistedActivity;
import nz.co.misavel.android.colourmatch.activities.FavouritesActivity;
import nz.co.misavel.android.colourmatch.activities.FindStoreCountryActivity;
import nz.co.misavel.android.colourmatch.activities.PaletteActivity;
import nz.co.misavel.android.colourmatch.activities.SamplerHomeActivity;
import nz.co.misavel.android.colourmatch.activities.SearchActivity;

/**
 * Constants used throughout the application are defined here.
 */
public interface Constants {
	
	/**
	 * The POST_* values together describe one upload: the endpoint, the content and MIME types,
	 * the charset for decoding the reply, the suffix for the uploaded file, and the form key/value
	 * pairs sent with it.
	 */
	String POST_URL 							= "http://www.colourswatch.example/swatches/json/colour_palette.php";
	String POST_CONTENT_TYPE					= "text/html";
	String POST_REQUEST_MIME_TYPE 				= "image/jpeg";
	String POST_RESPONSE_ENCODING				= "UTF-8";
	String POST_SUFFIX_UPLOAD_FILETYPE			= ".jpg";
	String POST_KEY_ENTITY_RETURN_FORMAT 		= "returnformat";
	String POST_VALUE_ENTITY_RETURN_FORMAT  	= "json";
	String POST_KEY_ACTION 						= "action";
	String POST_VALUE_ACTION 					= "generate";
	String POST_KEY_CHART 						= "chart";
	String POST_VALUE_CHART 						= "";
	String POST_KEY_FILE 						= "upload_file";
	
	String PROGRESS_DIALOG_TITLE 				= "Uploading";
	String PROGRESS_DIALOG_MESSAGE 				= "Please wait...";
	String WEB_CONNECTION_FAILURE_TITLE			= "Can't Create Palette";
	
	/**
	 * Built by compile-time concatenation, so it is still a single constant string.
	 */
	String WEB_CONNECTION_FAILURE_MESSAGE		= "An internet connection is " +
			"required to generate a palette. If you have a connection then " +
			"the service is temporarily unavailable. Please try again later.";
	
	/**
	 * Names of the two top-level arrays looked for in the JSON reply from the palette service.
	 */
	String JSON_ARRAY_KEY_RESULTS 				= "results";
	String JSON_ARRAY_KEY_ERRORS				= "errors";
	
	String JSON_KEY_COLOUR_NAME 				= "colourName";
	String JSON_KEY_COLOUR_RGBHEX 				= "colourRGBHex";
	/**
	 * Keys c1 to c3 name up to three complementary colours.
	 */
	String KEY_COMPLEMENTARY_COLOUR_ONE			= "c1";
	String KEY_COMPLEMENTARY_COLOUR_TWO			= "c2";
	String KEY_COMPLEMENTARY_COLOUR_THREE		= "c3";
	
	// Loader ids
	int LOADER_CONTRIES_LIST					= 1;
	/**
	 * Loader ids only need to be distinct among the loaders run by the same LoaderManager; reusing
	 * an id would restart or replace the other loader.
	 */
	int LOADER_REGIONS_LIST						= 2;
	int LOADER_SUBURBS_OR_TOWNS_LIST			= 3;
	int LOADER_NEAREST_STORES_LIST				= 4;
	int LOADER_STORE							= 5;
	int LOADER_MISAVEL_COLOUR					= 6;
	
	// Define request codes for activities 
	int REQUEST_CODE_CAMERA 					= 100;
	/**
	 * Request codes stay distinct so that onActivityResult can tell camera, gallery and spectrum
	 * results apart.
	 */
	int REQUEST_CODE_GALLERY 					= 101;
	int REQUEST_CODE_COLOUR_SPECTRUM			= 102;
	
	// Image resize
	int IMAGE_MAX_SIZE 							= 1024;
	// Maximum size of the palette image
	int PALETTE_IMAGE_MAX_SIZE 					= 320;
	// Maximum size of the sampler image
	int SAMPLER_IMAGE_MAX_SIZE 					= 1024;
	// Name of palette file to upload
	String PALETTE_FILE_NAME_INCL_SUFFIX		= "PALETTE.jpg";
	// Camera file name prefix
	String CAMERA_FILE_NAME_PREFIX				= "COLOURMATCH_";
	// path to the folder we will be using for storing our picture files
	File DIR_MEDIA_STORAGE 						= new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES), 
									"MisavelColourMatch");
	
	// Pixel offsets (x, y) around a selected coordinate; the first entry is
	// the coordinate itself, followed by its four direct neighbours.
	List<Integer[]> COORDINATE_OFFSETS 
		= new ArrayList<Integer[]>() {
			{
				// Built as an anonymous ArrayList subclass whose instance initializer adds each
				// pair as {dx, dy}. Sampling a point (10, 20) therefore reads (10,20), (10,21),
				// (10,19), (11,20) and (9,20), with the centre first.
				add(new Integer[] {0, 0});
				
				add(new Integer[] {0, 1});
				add(new Integer[] {0, -1});
				add(new Integer[] {1, 0});
				add(new Integer[] {-1, 0});
			}
		};
		
	// Defines actions activity mapping
	int ACTION_CODE_SAMPLER						= 200;
	/**
	 * Codes 200 to 204 are the keys of all four maps below; get() on a map with a code it lacks
	 * returns null.
	 */
	int ACTION_CODE_PALETTE 					= 201;
	int ACTION_CODE_FAVOURITES					= 202;
	int ACTION_CODE_SEARCH 						= 203;
	int ACTION_CODE_FIND_STORE					= 204;
	
    Map<Integer, Class<? extends AbstractAssistedActivity>> CLASS_ACTION_MAPPINGS 
        = new HashMap<Integer, Class<? extends AbstractAssistedActivity>>() {{
            // The value type is bounded by AbstractAssistedActivity, so only its subclasses can be
            // registered as targets for an action.
            put(ACTION_CODE_SAMPLER, SamplerHomeActivity.class); 
            put(ACTION_CODE_FIND_STORE, FindStoreCountryActivity.class);
            put(ACTION_CODE_FAVOURITES, FavouritesActivity.class);
            put(ACTION_CODE_PALETTE, PaletteActivity.class);
            put(ACTION_CODE_SEARCH, SearchActivity.class);
        }};
        
    // Defines action icons
    Map<Integer, Integer> ACTION_ICON_MAPPINGS 
    	= new HashMap<Integer, Integer>() {{
            // Values are drawable resource ids from the generated R class, not image data.
            put(ACTION_CODE_SAMPLER, R.drawable.ic_action_sampler); 
            put(ACTION_CODE_FAVOURITES, R.drawable.ic_action_favourites);
            put(ACTION_CODE_FIND_STORE, R.drawable.ic_action_store);
            put(ACTION_CODE_PALETTE, R.drawable.ic_action_palette);
            put(ACTION_CODE_SEARCH, R.drawable.ic_action_search);
        }};
        
	// Defines action labels
	Map<Integer, Integer> ACTION_TITLE_MAPPINGS 
		= new HashMap<Integer, Integer>() {{
			// Values are string resource ids; the text is resolved through a Context at display
			// time.
			put(ACTION_CODE_SAMPLER, 
					R.string.str_title_activity_sampler); 
			put(ACTION_CODE_FAVOURITES, 
					R.string.str_title_activity_favourites);
			put(ACTION_CODE_FIND_STORE, 
					R.string.str_title_activity_find_store);
			put(ACTION_CODE_PALETTE, 
					R.string.str_title_activity_palette);
			put(ACTION_CODE_SEARCH, 
					R.string.str_title_activity_search);
		}};
	
	// Defines action order
	Map<Integer, Integer> ACTION_ORDER_MAPPINGS 
		= new HashMap<Integer, Integer>() {{
			// HashMap iteration order is unspecified, so display order has to come from these
			// values: sampler 1, palette 2, favourites 3, search 4, find store 5.
			put(ACTION_CODE_SAMPLER,		1); 
			put(ACTION_CODE_PALETTE,		2); 
			put(ACTION_CODE_FAVOURITES,		3);
			put(ACTION_CODE_SEARCH,			4);
			put(ACTION_CODE_FIND_STORE,		5);
		}};
		
	// Fragment Dialogue IDs

	String DIALOG_FAVOURITES_EMAIL = "favoriteEmailDialog";
	/**
	 * Tags used to identify dialog fragments.
	 */
	String DIALOG_BROWSER_FAVOURITES_NOTES = "BrowserFavouriteNotesDialog";
	
	// Colour relationship types
	int RELATIONSHIP_SIMILAR					= 0;
	/**
	 * Two relationship kinds: similar is 0 and complementary is 1.
	 */
	int RELATIONSHIP_COMPLEMENTARY				= 1;
		
	// Extra key for the country name
	public static final String EXTRA_COUNTRY_NAME 	= "EXTRA_COUNTRY_NAME";
	
	// Query keys
	
	String KEY_REQUEST_CODE						= "KEY_REQUEST_CODE";
	/**
	 * Each key's string value is the same as its constant name.
	 */
	String KEY_SELECTED_COLOUR					= "KEY_SELECTED_COLOUR"; 
	String KEY_SELECTED_MODE					= "KEY_SELECTED_MODE";
	String KEY_SELECTED_NAME 					= "KEY_SELECTED_NAME"; 
	String KEY_SELECTED_ID						= "KEY_SELECTED_ID";
	String KEY_SELECTED_UNIQUE_COLOUR_CODE		= "KEY_SELECTED_UNIQUE_COLOUR_CODE";
	String KEY_SELECTED_TOTAL_COLOUR_CODE		= "KEY_SELECTED_TOTAL_COLOUR_CODE";

	// Colour Relationship table column name constants
	
	String TBL_RELATIONSHIP_COL_TYPE			= "R.ZTYPE";
	
	/**
	 * The R. prefix makes these names valid only in SQL that aliases the relationship table as R,
	 * as ColourLocationDatabaseHelper.findSimilarComplementary does.
	 */
	String TBL_RELATIONSHIP_COL_TARGET_CLR		= "R.ZTARGETCOLOUR";
	
	String TBL_RELATIONSHIP_COL_POSITION		= "R.ZPOSITION";
	
	// Notes String
	
	String NOTES 								= "Notes";
	
	// Toll free numbers 
    
	String NUMBER_TOLL_FREE_NEW_ZEALAND			= "0800123456";
    
    String NUMBER_TOLL_FREE_AUSTRALIA			= "1800123456";
}
