/*
 * Shows the details of one colour picked on another screen. Simple values such as RGB, names and
 * codes come from the starting Intent, and the full colour record is loaded by its unique code,
 * with tone, type and charts attached. onCreate then builds the title, the half-screen colour
 * swatch, the animations and an HTML details block, in that order. Tapping zoom-in stretches the
 * swatch to double height, and tapping zoom-out reverses it. The zoomedIn flag controls both taps
 * and also blocks the close button while zoomed.
 */
package nz.co.misavel.android.colourmatch.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.UDFavouritesUtils;
import nz.co.misavel.android.colourmatch.data.MisavelColour;
import nz.co.misavel.android.colourmatch.ui.AnimationFrameLayout;
import nz.co.misavel.android.colourmatch.ui.TranslateAndFadeAnimation;

public class ColourDetailActivity extends Activity {

	/**
	 * These fields are static, so all instances share them, and each onCreate rebuilds them
	 * through constructAnimations.
	 */
	private static Animation fadeOutAnim, scaleAnimIn, scaleAnimOut;

	/**
	 * Passed to the ScaleAnimation constructors, where the Y scale runs from 1 to 2 and X stays at
	 * 1.
	 */
	public static long ANIMATION_TIME = 850;
	public static int START_SCALE = 1;
	public static int END_SCALE = 2;

	private FrameLayout mainLayout, frameLayoutTitle;

	private TextView colourDetailsTextView, colourTitleTextView, colourCodeTextView;

	private ImageView colourZoomOut;
	/**
	 * True from a zoom-in tap until a zoom-out tap. Both listeners and the close button check it.
	 */
	protected boolean zoomedIn = false;

	private AnimationFrameLayout backgroundColourMain;

	private ImageView backgroundColourZoomIn;
	private ImageView backgroundColourZoomOut;
	private TranslateAnimation translateAnim;
	private TranslateAndFadeAnimation translateAndFadeAnim;
	
	private String mCurrentName;
	private long mCurrentId;

	private int mCurrentRgbColour;
	private String mCurrentTotalColourCode;
	private String mCurrentUniqueColourCode;
	private String mComp1Name;
	private String mComp2Name;
	private String mComp3Name;
	
	/**
	 * Source of the pencil, LRV, LAB, CMYK, description and chart text. RGB and the complementary
	 * names come from the Intent instead.
	 */
	private MisavelColour misavelColour;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colour_detail);

		// Each setup method reads the fields filled here. setupTitle must run before
		// setupBackground, which hands frameLayoutTitle to the swatch layout.
		retrieveColourDetails(getIntent());
		setupTitle();
		setupBackground();
		constructAnimations();
		setupColourDetails();

	}

	private void retrieveColourDetails(Intent intent) {
		// If the extra is missing, the default -1 has every bit set, which Android reads as opaque
		// white.
		mCurrentRgbColour = intent.getIntExtra(Constants.KEY_SELECTED_COLOUR, -1);
		mCurrentTotalColourCode = intent.getStringExtra(Constants.KEY_SELECTED_TOTAL_COLOUR_CODE);
		mCurrentUniqueColourCode = intent.getStringExtra(Constants.KEY_SELECTED_UNIQUE_COLOUR_CODE);
		mCurrentName = intent.getStringExtra(Constants.KEY_SELECTED_NAME);
		mCurrentId = intent.getLongExtra(Constants.KEY_SELECTED_ID, -1);
		
		mComp1Name = intent.getStringExtra(Constants.KEY_COMPLEMENTARY_COLOUR_ONE);
		mComp2Name = intent.getStringExtra(Constants.KEY_COMPLEMENTARY_COLOUR_TWO);
		mComp3Name = intent.getStringExtra(Constants.KEY_COMPLEMENTARY_COLOUR_THREE);
		
		UDFavouritesUtils favouritesUtils = new UDFavouritesUtils(this);
		// Tone, type and charts come from separate queries and are stored on the record before
		// setupColourDetails reads them.
		misavelColour = favouritesUtils.getColourByUniqueColourCode(mCurrentUniqueColourCode);
		
		misavelColour.setTone(favouritesUtils.getToneForColour(misavelColour));
		misavelColour.setType(favouritesUtils.getTypeForColour(misavelColour));
		misavelColour.setColourCharts(favouritesUtils.getColourChartsForColour(misavelColour));
	}

	private void setupTitle() {
		frameLayoutTitle = (FrameLayout) findViewById(R.id.frameTitlesLayout);
		colourTitleTextView = (TextView) findViewById(R.id.colourTitleTextView);
		colourCodeTextView = (TextView) findViewById(R.id.colourCodeTextView);
		colourZoomOut = (ImageView) findViewById(R.id.colourZoomOut);
		colourTitleTextView.setText(mCurrentName);
		colourCodeTextView.setText(mCurrentTotalColourCode);

		colourZoomOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing is ignored while zoomed in. After finish, the old screen holds in place
				// while this one slides down.
				if (!zoomedIn) {
					finish();
					overridePendingTransition(R.anim.hold, R.anim.slide_down);
				}
			}
		});
	}

	private void setupColourDetails() {
		colourDetailsTextView = (TextView) findViewById(R.id.colourDetailsTextView);
		
        // The shifts and masks take the low three bytes, e.g. 0xFF3366CC gives 51, 102, 204. The
        // alpha byte is dropped.
        int red = (mCurrentRgbColour >> 16) & 0xff;
        int green = (mCurrentRgbColour >> 8) & 0xff;
        int blue = mCurrentRgbColour & 0xff;
        
        // Joins up to four pencil values with spaces, skipping any that are null or the "-"
        // placeholder.
        String colourPencil = "";
        if (misavelColour.getPencil1() != null && !misavelColour.getPencil1().equals("-")) {
        	colourPencil +=misavelColour.getPencil1();
        }
        if (misavelColour.getPencil2() != null  && !misavelColour.getPencil2().equals("-")) {
        	colourPencil += " " + misavelColour.getPencil2();
        }
        if (misavelColour.getPencil3() != null  && !misavelColour.getPencil3().equals("-")) {
        	colourPencil += " " + misavelColour.getPencil3(); 
        }
        if (misavelColour.getPencil4() != null  && !misavelColour.getPencil4().equals("-")) {
        	colourPencil += " " + misavelColour.getPencil4(); 
        }
        
		// Integer.toHexString prints the whole int, so an opaque colour shows eight digits
		// including alpha, e.g. ff3366cc.
		String beforeLinkText = "<BODY><P>" +
				"Tone: " + misavelColour.getTone() + "<BR/>" +
				"Colour palette: " + misavelColour.getType() + "<BR/>" +
				"Approx LRV%: " + misavelColour.getLrv() + "<BR/>" +
				"RGB: " + red + " " + green + " " + blue + "<BR/>" + 
				"Hex: " + Integer.toHexString(mCurrentRgbColour) + "<BR/>" + 
				"Converted LAB: " + misavelColour.getLabCompound()+"<BR/>" +
				"Converted CMYK: " + misavelColour.getCmykCompound()+"<BR/>" +
				"Colour pencil recipe: " + colourPencil + "<BR/>" +
				"Colour chart/range: " + misavelColour.getColourChartsFormatted() + "<BR/>" +
				"Complementary colours: " + mComp1Name + ", " + mComp2Name + ", " + mComp3Name + "<BR/><BR/> " +
				misavelColour.getColourDescription() + "<BR/><BR/>" +
				"Disclaimer: This colour is a representation only. Please refer to the actual paint or product sample. Colourhouse ";
		
		String linkText = "<A HREF=\"https://secure.paintmaker.example/samples/SelectChart.php?productType=3\"> colour charts, testpots and samples are available for ordering online</A>.";
		
		String afterLinkText = "</P></BODY>";
		

		// Without LinkMovementMethod, the anchor from Html.fromHtml is drawn but taps on it do
		// nothing.
		colourDetailsTextView.setMovementMethod(LinkMovementMethod.getInstance());

		colourDetailsTextView.setText(Html.fromHtml(beforeLinkText + linkText + afterLinkText));
	}

	private void constructAnimations() {

		// With pivot (0,0) at the top-left, the swatch doubles in height by growing downwards
		// while its width stays the same.
		scaleAnimIn = new ScaleAnimation(START_SCALE, START_SCALE, START_SCALE, END_SCALE, 0f, 0f);

		scaleAnimIn.setDuration(ANIMATION_TIME);
		scaleAnimIn.setFillAfter(true);

		fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
		// Uses long division: 850 / 3 gives 283 ms, so the fade ends well before the scale.
		fadeOutAnim.setDuration(ANIMATION_TIME / 3);
		fadeOutAnim.setFillAfter(true);

		// The mirror of scaleAnimIn: Y runs from 2 back to 1 from the same pivot.
		scaleAnimOut = new ScaleAnimation(START_SCALE, START_SCALE, END_SCALE, START_SCALE, 0f, 0f);
		scaleAnimOut.setDuration(ANIMATION_TIME);
		scaleAnimOut.setFillAfter(true);

		Display display = getWindowManager().getDefaultDisplay();

		// The fourth argument is minus half the display height, e.g. -640 on a 1280-pixel display,
		// so the view moves up as it animates.
		translateAndFadeAnim = new TranslateAndFadeAnimation(0, 0, 0, -(display.getHeight() / 2), 1f, 0f);
		translateAndFadeAnim.setDuration(ANIMATION_TIME);
		translateAndFadeAnim.setFillAfter(true);
	}

	private void setupBackground() {

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		final FrameLayout layout = (FrameLayout) findViewById(R.id.mainColourLayout);

		// once laid out, shrink the colour area by the status and title bar heights
		layout.post(new Runnable() {

			@Override
			public void run() {
				Display display = getWindowManager().getDefaultDisplay();

				 int width = display.getWidth();
				 int height = display.getHeight();
				Rect rectgle = new Rect();
				Window window = getWindow();
				layout.getWindowVisibleDisplayFrame(rectgle);
				int StatusBarHeight = rectgle.top;
				int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
				// The title bar height is whatever lies between the status bar's bottom edge and
				// the content view's top.
				int TitleBarHeight = contentViewTop - StatusBarHeight;

				// Example: height 1280, status bar 50 and title bar 0 give 640 - 25 = 615 pixels.
				backgroundColourMain.setLayoutParams(new FrameLayout.LayoutParams(width, height / 2
						- (StatusBarHeight + TitleBarHeight) / 2));
			}
		});

		// These lookups run before the posted Runnable, which waits for layout, so
		// backgroundColourMain is set when it runs.
		backgroundColourMain = (AnimationFrameLayout) findViewById(R.id.backgroundColourMain);
		backgroundColourZoomIn = (ImageView) findViewById(R.id.colourZoomIn);
		backgroundColourZoomOut = (ImageView) findViewById(R.id.backgroundColourZoomOut);

		// Gives the custom layout the two zoom icons and the title frame that it works with during
		// its animations.
		backgroundColourMain.setZoomOut(backgroundColourZoomOut);
		backgroundColourMain.setZoomIn(backgroundColourZoomIn);
		backgroundColourMain.setFrameTitle(frameLayoutTitle);

		backgroundColourMain.setBackgroundColor(mCurrentRgbColour);

		Log.d(this.toString(), "Width: " + width + " , Height : " + height);

		// This half-height size applies first. The posted Runnable later replaces it with the size
		// adjusted for the bars.
		backgroundColourMain.setLayoutParams(new FrameLayout.LayoutParams(width, height / 2));

		backgroundColourZoomIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!zoomedIn) {

					// The flag flips before the animation starts, so further zoom-in taps during
					// the animation are ignored.
					zoomedIn = true;
					animateBackgroundColourIn();
				}
			}
		});

		backgroundColourZoomOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (zoomedIn) {
					zoomedIn = false;
					animateBackgroundColourOut();
				}
			}
		});
	}

	protected void animateBackgroundColourIn() {
		// One fadeOutAnim instance runs on both the title frame and the zoom-in icon. fillAfter
		// keeps them hidden afterwards.
		backgroundColourMain.startUpAnimation(scaleAnimIn, AnimationFrameLayout.TYPE_FORWARDS);
		frameLayoutTitle.startAnimation(fadeOutAnim);
		backgroundColourZoomIn.startAnimation(fadeOutAnim);
	}

	protected void animateBackgroundColourOut() {
		// Runs the reverse scale. Only the zoom-out icon gets the move-and-fade animation here.
		backgroundColourMain.startUpAnimation(scaleAnimOut, AnimationFrameLayout.TYPE_BACKWARDS);
		backgroundColourZoomOut.startAnimation(translateAndFadeAnim);

	}

	@Override
	protected void onPause() {
		// Runs on every pause, not only after the close button, so exits through Back also get the
		// slide-down transition.
		overridePendingTransition(R.anim.hold, R.anim.slide_down);
		super.onPause();
	}
}
