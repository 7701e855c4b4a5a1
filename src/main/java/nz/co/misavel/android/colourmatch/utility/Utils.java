package nz.co.misavel.android.colourmatch.utility;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container for all Utility methods
 */
public class Utils {

	@SuppressWarnings("unused")
	private static final String TAG = "Utils";
	
	/**
	 * Returns a new camera image uri generated using the time
	 * @return A camera image Uri to use or null if we are unable to create it
	 */
	public static Uri getNewCameraFileUri() {
		// A millisecond timestamp keeps names apart; two calls in the same millisecond give the
		// same path.
		String fname = Constants.CAMERA_FILE_NAME_PREFIX + new Date().getTime() + ".jpg";
		File cameraImgFile = getOutputMediaFile(fname);
		if (cameraImgFile == null){
			return null;
		}
		return Uri.fromFile(cameraImgFile);
	}
	/** Create a path where we will place our camera image */
	public static File getOutputMediaFile(String fileName){
	    // To be safe, you should check that the SDCard is mounted
	    // using Environment.getExternalStorageState() before doing this.
	    if (! Constants.DIR_MEDIA_STORAGE.exists()){
	        // A failed mkdirs yields null, which getNewCameraFileUri passes on as a null Uri.
	        if (! Constants.DIR_MEDIA_STORAGE.mkdirs()){
	            Log.e("colourmatch", "failed to create directory");
	            return null;
	        }
	    }
	    // Only builds the path; the file itself is not created here.
	    File mediaFile = new File(Constants.DIR_MEDIA_STORAGE.getPath() + File.separator + fileName);
	    return mediaFile;
	}
	/**
	 * Get the RGB value for rhe chosen colour taking into account any fib-dy-ness of the users finger
	 * @param bitmap The image taken by the camera to be used to get the RGB value from
	 * @param x The x position of the chosen colour
	 * @param y The y position of the chosen colour
	 * @return The base-10 RGB representation of the average colour taking into account the immediately
	 *  surrounding pixels.
	 */
	public static int averageSelectedPixel(Bitmap bitmap, int x, int y){
		// Stays 0 when no sampled pixel is usable. A pixel value of 0 (fully transparent black) is
		// dropped like an out-of-range one, while opaque black is non-zero and counts.
		int chosenPixel = 0;
		ArrayList<Integer> validPixels = new ArrayList<Integer>();
		for (Integer[] coord : Constants.COORDINATE_OFFSETS){
			int pixel = getPixelFromOffset(bitmap, (coord[0]+x),(coord[1]+y));
			if (pixel != 0){
				validPixels.add(pixel);
			}
		}
		int reds = 0;
		int greens = 0;
		int blues = 0;
		for (Integer pixel : validPixels){
			reds += Color.red(pixel);
			greens += Color.green(pixel);
			blues += Color.blue(pixel);
		}
		if (validPixels.size() > 0){
			// Integer division truncates and alpha is dropped, so the result is opaque. Example:
			// reds 10, 11 and 13 average to 34/3 = 11.
			chosenPixel = Color.rgb(reds/validPixels.size(), greens/validPixels.size(), blues/validPixels.size());
		}
		return chosenPixel;
	}
	/**
	 * Get the colour value at the given position, or 0 for positions outside of the bitmap
	 * @param bitmap The image to read from
	 * @param x The x position
	 * @param y The y position
	 * @return The colour at the position, or 0 if it is out of range
	 */
	private static int getPixelFromOffset(Bitmap bitmap, int x, int y){
		int pixel = 0;
		try {
			// getPixel throws IllegalArgumentException when x or y lies outside the bitmap, which
			// is what turns an offset past an edge into 0.
			pixel = bitmap.getPixel(x, y);
		} catch (IllegalArgumentException iae){
			// out of range: leave the pixel as 0
			Log.w("Utils.averageSelectedPixel", "IllegalArgumentException from getPixel()");
		}
		return pixel;
	}
	/**
	 * Android won't assign a default orientation to an image based upon the header 
	 * information contained in it so we simply correct that using an Android method call.
	 * 
	 * @param imgUri
	 *            The incoming image uri to apply the orientation to
	 * @param cr
	 *            The application ContentResolver
	 * @param maxSize
	 *            The maximum size of the image's larger side
	 * @param downsampleAndRotate
	 *            Whether the image should be downsampled and rotated
	 * 
	 * @return The correctly oriented Bitmap ready for use by the application
	 */
	public static Bitmap getAppFriendlyBitmap(Uri imgUri, ContentResolver cr, int maxSize, boolean downsampleAndRotate) {
		Bitmap tempBitmap = null;
		Cursor cursor = null;
		try {
			// Get just the bounds of the Bitmap without any resizing
			int scale = 1;
			BitmapFactory.Options justBoundsOpts = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels; the
			// stream is consumed, so a second one is opened for the real decode.
			justBoundsOpts.inJustDecodeBounds = true;
			InputStream justBoundsIn = cr.openInputStream(imgUri);
			BitmapFactory.decodeStream(justBoundsIn, null, justBoundsOpts);
			justBoundsIn.close();

			if (downsampleAndRotate && (justBoundsOpts.outHeight > maxSize || justBoundsOpts.outWidth > maxSize)) {
				// Picks the power of two nearest, on a log scale, to the shrink the larger side
				// needs. Example: maxSize 1000, side 4000 gives exponent 2, scale 4, side 1000. A
				// side of 2800 gives exponent 1.49, rounded to 1, scale 2, side 1400, so the
				// result can exceed maxSize.
				scale = (int) Math.pow(
						2.0,
						(int) Math.round(Math.log(maxSize
								/ (double) Math.max(justBoundsOpts.outHeight, justBoundsOpts.outWidth))
								/ Math.log(0.5)));
			}

			// Retrieve the bitmap for use
			BitmapFactory.Options justDecodeOpts = new BitmapFactory.Options();
			justDecodeOpts.inSampleSize = scale;
			InputStream justDecodeIn = cr.openInputStream(imgUri);
			tempBitmap = BitmapFactory.decodeStream(justDecodeIn, null, justDecodeOpts);
			justDecodeIn.close();

			if (downsampleAndRotate) {
				// get the rotation from the EXIF data
				float rot = rotationForImage(imgUri);
				if (rot != 0) {
					// use it in a matrix to correctly reorient the image
					Matrix matrix = new Matrix();
					matrix.preRotate(rot);
					tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(),
							matrix, true);
				} else {
					// fall back to the orientation stored by the content provider
					String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
					cursor = cr.query(imgUri, orientationColumn, null, null, null);
					// No cursor or no row leaves the bitmap unrotated.
					if (cursor != null && cursor.moveToFirst()) {
						int orientation = cursor.getInt(cursor.getColumnIndex(orientationColumn[0]));
						if (orientation > 0){
							Matrix matrix = new Matrix();
							matrix.preRotate(orientation);
							tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(),
									matrix, true);
						}
				    }
				}
			}
		} catch (IOException e) {
			// An IOException, including a Uri that cannot be opened, is only logged; the method
			// then returns null or the bitmap as far as it got.
			e.printStackTrace();
		} finally {
			// Closed in finally so a failure after the query does not leave it open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return tempBitmap;
	}

	/**
	 * Find the rotation of the image incoming so we can rotate the image to a sensible orientation prior to
	 * colour extraction
	 * 
	 * @param imgUri
	 *            The Uri to be rotated
	 * @return The rotation of the Uri
	 */
	private static float rotationForImage(Uri imgUri) {
		float rotate = 0;
		// ExifInterface here takes a filesystem path, so content: Uris give 0.
		if (imgUri.getScheme().equals("file")) {
			try {
				int exifOrientation = new ExifInterface(imgUri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				rotate = exifOrientationToDegrees(exifOrientation);
			} catch (IOException e) {
				Log.e("Utils", "Error checking exif", e);
			}
		}
		return rotate;
	}

	/**
	 * Return the degree of rotation of the image
	 * 
	 * @param exifOrientation
	 *            The value stored in the EXIF tag
	 * @return The rotation amount in degrees
	 */
	private static float exifOrientationToDegrees(int exifOrientation) {
		// Mirrored, transposed and unknown orientations all give 0, so those images are not
		// turned.
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}
	
	/**
	 * Calculate the bucket index that a chosen colour (RGB) resides in in the database
	 * @param chosenRGB The result of calling Color.rgb over the users pixel choice
	 * @return The index of the bucket that this colour should be in. If there is a bucket index in the
	 * database this will be matched to it.
	 */
	public static int calculateColourBucketIndex(int chosenRGB){
		// Number of buckets: 256/bucket divisor => 18x18x18 = 5832 buckets
		int redIndex = (Color.red(chosenRGB) / 15);
		// Each channel 0..255 divided by 15 gives 0..17, the 18 steps per axis.
		int greenIndex = (Color.green(chosenRGB) / 15);
		int blueIndex = (Color.blue(chosenRGB) / 15);
		// and calculate the bucket index
		int bucketIndex = (redIndex * 18 * 18) + (greenIndex * 18) + blueIndex;
		// The index runs 0..5831. Example: rgb(200, 100, 50) gives 13, 6, 3 and 13*324 + 6*18 + 3
		// = 4323. Alpha is ignored.
		return bucketIndex;	
	}
	/**
	 * Calculate the bucket indices and return the unique values
	 * based upon the given JSON array.
	 *
	 * @param colourJSONArray The JSONArray of matching colour. The colourRGBHex value of this
	 * JSON object is the source of the bucket ids to be calculated.
	 * @return The ArrayList of index values populated based upon the size fo the given JSONArray - i.e.
	 * empty if nothing is passed in.
	 * @throws org.json.JSONException if an entry or its colourRGBHex value is missing
	 */
	public static ArrayList<String> calculateColourBucketIndexes(JSONArray colourJSONArray) throws JSONException{
		ArrayList<String> bucketIndices = new ArrayList<String>();
		for (int i = 0; i < colourJSONArray.length() ; i++){
			JSONObject colour = colourJSONArray.getJSONObject(i);
			// The hex is parsed base 16 without alpha, e.g. "C86432" is rgb(200, 100, 50). Text
			// that is not hex throws NumberFormatException, which is not a JSONException.
			Integer bucketIndex = calculateColourBucketIndex(
					Integer.valueOf(colour.getString(Constants.JSON_KEY_COLOUR_RGBHEX), 16));

			// Keeps first occurrences in order; contains is a linear scan, so cost grows with the
			// square of the count.
			if (!bucketIndices.contains(bucketIndex.toString())){
				bucketIndices.add(bucketIndex.toString());
			}
		}
		return bucketIndices;
	}
	/**
	 * Wraps each value in single quotes and joins with commas: ["12", "40"] gives '12','40'. An
	 * empty list gives an empty string.
	 */
	public static String commaSeparateArrayListValues(ArrayList<String> valuesToSeparate){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < valuesToSeparate.size(); i++){
			String value = valuesToSeparate.get(i);
			sb.append("'").append(value).append("'");
			if (i < valuesToSeparate.size()-1){
				sb.append(",");
			}
		}
		return sb.toString();		
	}
	/**
	 * Find th RGB representation of a given integer colour value please.
	 * @param chosenColour The base10 Color.rgb generated colour value
	 * @return The calculated RGB equivalent
	 */
	public static int findRGBFromInt(int chosenColour){
		int red = Color.red(chosenColour);
		int green = Color.green(chosenColour);
		int blue = Color.blue(chosenColour);
		// Rebuilding through Color.rgb forces alpha to 255: 0x80FF0000 becomes 0xFFFF0000, with
		// the RGB bits unchanged.
		int rgb = Color.rgb(red, green, blue);
		return rgb;
	}

	/**
	 * Build an informing user dialog that will offer to go to a website.
	 *
	 * @param context
	 *     The activity context
	 * @param websiteURL
	 *     The URL to direct the user to
	 *
	 * @return The Dialog prompt to display
	 */
	public static AlertDialog buildAlertMessageVisitWebsite(final Context context, final String websiteURL) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so back and outside touches do not dismiss it; only the two buttons
		// close it.
		builder.setMessage(context.getResources().getString(R.string.visitWebsiteMessage)).setCancelable(false)
				.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						// Go off to the external website
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(websiteURL));
						context.startActivity(i);
					}
				}).setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		return alert;
	}
}
