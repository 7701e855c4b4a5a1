/*
 * Shows an image from the camera, the gallery or the bundled colour spectrum, scaled to fit the
 * screen. The user can drag and pinch-zoom it through the image matrix. Each first touch also
 * samples the averaged colour under the finger, looks up the closest colour in the database and
 * shows its swatch, code and name. The matrix, savedMatrix, start, mid and oldDist fields carry
 * one gesture's state from event to event. onTouch fills the selected* fields, and onClick reads
 * them to open BrowserActivity, but only once a match has set isColourSelected.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.BrowserActivity;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.ColourLocationDatabaseHelper;
import nz.co.misavel.android.colourmatch.content.MisavelColoursColumns;
import nz.co.misavel.android.colourmatch.utility.Utils;

public class SamplerFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {
    // These matrices will be used to scale points of the image
    private Matrix matrix = new Matrix();
    /**
     * Holds a copy of matrix taken when a gesture starts, so each move rebuilds the transform from
     * that copy plus the current offset instead of adding to the last move.
     */
    private Matrix savedMatrix = new Matrix();

    // The 3 states (events) which the user is trying to perform
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    // these PointF objects are used to record the point(s) the user is touching
    PointF start = new PointF();
    PointF mid = new PointF();
    /**
     * Finger distance when the second finger came down, used as the divisor for the zoom scale.
     * Zoom is entered only when it is over 10, so the division never uses zero.
     */
    float oldDist = 1f;

    private Bitmap bitmap;
    private ColourLocationDatabaseHelper cLDH;
    private ImageView touchableImage;
    private View selectedMisavelColour;
    private TextView misavelColourCode;
    private TextView misavelColourName;
    private TextView mDefaultText;
    private ImageButton mBrowserBtn;
    /**
     * Stays false until a database match is found, so taps on the details panel do nothing before
     * then.
     */
    private boolean isColourSelected = false;
    /**
     * Holds the averaged sampled pixel briefly, then the matched database colour, which is the
     * value shown and sent on.
     */
    private int selectedColour = 0;
    private String selectedTotalColourCode;
    private String selectedUniqueColourCode;
    private String selectedName;
    private long selectedColourId;

    private static final String TAG = "Touch";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_sampler, container, false);
        cLDH = new ColourLocationDatabaseHelper(getActivity());

        touchableImage = (ImageView) layout.findViewById(R.id.imageview_touchable);
        touchableImage.setOnTouchListener(this);

        selectedMisavelColour = layout.findViewById(R.id.view_selected_colour);
        misavelColourCode = (TextView) layout.findViewById(R.id.text_colour_code);
        misavelColourName = (TextView) layout.findViewById(R.id.text_colour_name);
        mDefaultText = (TextView) layout.findViewById(R.id.tv_sampler_default);

        // Launch into browser details
        mBrowserBtn = (ImageButton) layout.findViewById(R.id.btn_browser);
        // The browser button stays hidden until a colour has been matched.
        mBrowserBtn.setVisibility(View.INVISIBLE);
        RelativeLayout mColourDetailsLayout = (RelativeLayout) layout.findViewById(R.id.layout_selected_colour);
        mColourDetailsLayout.setOnClickListener(this);

        // Runs after every view is bound, because it puts the loaded image into touchableImage.
        handleRequest();

        return layout;
    }
    
    @Override
	public void onClick(View v) {
		// The extras are the last match's values; a touch with no database match leaves the
		// earlier selection in place.
		if (isColourSelected) {
			Intent intent = new Intent(getActivity(), BrowserActivity.class);
			intent.putExtra(Constants.KEY_SELECTED_COLOUR, selectedColour);
			intent.putExtra(Constants.KEY_SELECTED_TOTAL_COLOUR_CODE, selectedTotalColourCode);
			intent.putExtra(Constants.KEY_SELECTED_UNIQUE_COLOUR_CODE, selectedUniqueColourCode);
			intent.putExtra(Constants.KEY_SELECTED_NAME, selectedName);
			intent.putExtra(Constants.KEY_SELECTED_ID, selectedColourId);
			// The sampler's code marks the request as coming from here; the list screens send the
			// palette's or the favourites' code.
			intent.putExtra(Constants.KEY_SELECTED_MODE, Constants.ACTION_CODE_SAMPLER);
			startActivity(intent);
		}
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;

        // handle touch events here
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                Log.d(TAG, "mode=DRAG");
                mode = DRAG;
                // get colour from ImageView
                touchableImage.buildDrawingCache();
                // The cache holds the view as drawn, with the current drag and zoom applied, so
                // the view-space touch coordinates index it directly without inverting the matrix.
                Bitmap cache = touchableImage.getDrawingCache();

                if (getView() != null && cache != null) {
                    selectedColour = Utils.averageSelectedPixel(cache, (int) event.getX(),
                            (int) event.getY());

                    Cursor cur = cLDH.findClosest(selectedColour);
                    getActivity().startManagingCursor(cur);

                    if (cur != null && cur.moveToFirst()) {
                        selectedName = cur.getString(cur
                                .getColumnIndex(MisavelColoursColumns.NAME));

                        int rgb = cur.getInt(cur
                                .getColumnIndex(MisavelColoursColumns.RGB));
                        selectedTotalColourCode = cur
                                .getString(cur
                                        .getColumnIndex(MisavelColoursColumns.TOTAL_COLOUR_CODE));
                        selectedUniqueColourCode = cur
                                .getString(cur
                                        .getColumnIndex(MisavelColoursColumns.UNIQUE_COLOUR_CODE));
                        selectedColourId = cur.getLong(cur.getColumnIndex(MisavelColoursColumns._ID));

                        // Replaces the sampled colour with the matched row's colour, so the swatch
                        // and the extras show the database colour, not the raw pixel.
                        selectedColour = Utils.findRGBFromInt(rgb);

                        selectedMisavelColour.setBackgroundColor(selectedColour);
                        misavelColourCode.setText(selectedTotalColourCode);
                        misavelColourName.setText(selectedName);
                        mDefaultText.setVisibility(View.INVISIBLE);
                        mBrowserBtn.setVisibility(View.VISIBLE);
                        isColourSelected = true;
                    }

                    getActivity().stopManagingCursor(cur);
                    cur.close();
                } else {
                    // getView() returns null if in the process of leaving this
                    // fragment
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                Log.d(TAG, "oldDist=" + oldDist);
                // Two fingers 10 pixels apart or closer don't start a zoom; the mode stays DRAG.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                    Log.d(TAG, "mode=ZOOM");
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting either finger ends the gesture. Drag does not resume with the remaining
            // finger; moves are ignored until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                Log.d(TAG, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the first touch. For example, a start at (100,
                    // 200) and a move to (130, 190) translate the saved matrix by (30, -10).
                    matrix.postTranslate(event.getX() - start.x,
                            event.getY() - start.y); // create the transformation in the matrix of points
                } else if (mode == ZOOM) {
                    // pinch zooming
                    float newDist = spacing(event);
                    Log.d(TAG, "newDist=" + newDist);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // For example, oldDist 100 and newDist 150 give 1.5, scaled about the
                        // midpoint that was saved when the second finger came down.
                        float scale = newDist / oldDist; // setting the scaling of the
                                                         // matrix...if scale > 1 means
                                                         // zoom in...if scale < 1 means
                                                         // zoom out
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }

        // Applied after every event, including up events, which leave matrix unchanged.
        view.setImageMatrix(matrix); // display the transformation on screen

        return true; // indicate event was handled
    }

    /*
     * --------------------------------------------------------------------------
     * Method: spacing Parameters: MotionEvent Returns: float Description:
     * checks the spacing between the two fingers on touch
     * ----------------------------------------------------------------------
     */

    private float spacing(MotionEvent event) {
        // Uses only pointers 0 and 1. Fingers at (0, 0) and (30, 40) give sqrt(900 + 1600) = 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /*
     * --------------------------------------------------------------------------
     * Method: midPoint Parameters: PointF object, MotionEvent Returns: void
     * Description: calculates the midpoint between the two fingers
     * ------------------------------------------------------------
     */

    private void midPoint(PointF point, MotionEvent event) {
        // Averages the two pointers' coordinates. For example, (10, 20) and (30, 60) give (20,
        // 40).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Scale the bitmap to the shortest of the xLength and yLength and scale the
     * other to the same ratio.
     */
    private void setScaledMatrix(Bitmap pBitmap) {

        // setRectToRect with CENTER uses the smaller of the two width and height ratios, so the
        // whole image fits. For example, a 2000 x 1000 image in a 1080 x 1608 area scales by
        // min(0.54, 1.608) = 0.54.
        float imageWidth = pBitmap.getWidth();
        float imageHeight = pBitmap.getHeight();

        Matrix m = new Matrix();
        RectF drawableRect = new RectF(0, 0, imageWidth, imageHeight);

        DisplayMetrics mMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

        // 156 dp is turned into pixels before the subtraction. With heightPixels 1920 and density
        // 2.0 this gives 1920 - 312 = 1608.
        int usableHeight = (int) (mMetrics.heightPixels - 156f * mMetrics.density);

        RectF viewRect = new RectF(0, 0, mMetrics.widthPixels, usableHeight);

        // Set scaledMatrix to fit drawableRect into viewRect centre
        m.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);

        // The new bitmap's size follows the matrix scale, so in that example it is 1080 x 540 and
        // the original bitmap is left as it is.
        Bitmap b = Bitmap.createBitmap(pBitmap, 0, 0, pBitmap.getWidth(), pBitmap.getHeight(), m,
                true);
        touchableImage.setImageBitmap(b);
    }

    /**
     * Handle the incoming intent. Takes a bitmap and scales it in the ratio.
     */
    public void handleRequest() {

        Intent intent = getActivity().getIntent();
        // getInt returns 0 for a missing key, so an absent request code and an explicit 0 both
        // leave the current image untouched.
        if (intent != null && intent.getExtras() != null &&
        		intent.getExtras().getInt(Constants.KEY_REQUEST_CODE) != 0) {

            int requestCode = intent.getExtras().getInt(Constants.KEY_REQUEST_CODE);

            // Clears the view before recycling, so the view is never left drawing a recycled
            // bitmap.
            if (touchableImage != null) {
                touchableImage.setImageBitmap(null);
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = null;
            
            switch (requestCode) {
            // The camera and the gallery both carry the chosen image as the intent's data URI. A null
            // URI shows a message and closes the activity.
            case Constants.REQUEST_CODE_CAMERA: //intentional fall-through
            case Constants.REQUEST_CODE_GALLERY:
                Uri uri = intent.getData();
                if (uri == null) {
                    Toast.makeText(getActivity(), getText(R.string.could_not_open_file), Toast.LENGTH_LONG).show();
                    getActivity().finish();
                } else {
                    bitmap = Utils.getAppFriendlyBitmap(uri, getActivity().getContentResolver(),
                            Constants.SAMPLER_IMAGE_MAX_SIZE, true);
                    // Only the camera or gallery bitmap is kept in the bitmap field, so it is the
                    // one recycled by the next request; the spectrum bitmap is passed straight to
                    // setScaledMatrix.
                    setScaledMatrix(bitmap);
                }
                break;
            // Needs no URI; the spectrum is decoded from the app's drawable resources.
            case Constants.REQUEST_CODE_COLOUR_SPECTRUM:
                setScaledMatrix(BitmapFactory.decodeResource(getResources(), R.drawable.colour_spectrum));
                break;
            }
        }

    }

}
