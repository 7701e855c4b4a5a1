/*
 * Runs an animation on this layout and, when it ends, fades in other views chosen by the type
 * passed to startUpAnimation. Callers hand over those views through the three setters before the
 * animation finishes. The type is kept in a field between the start call and the end callback.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import nz.co.misavel.android.colourmatch.activities.ColourDetailActivity;

public class AnimationFrameLayout extends FrameLayout {

	public static int TYPE_FORWARDS = 1;
	public static int TYPE_BACKWARDS = 2;

	private AlphaAnimation fadeInAnim;
	private AlphaAnimation fadeOutAnim;


	private int currentType = 0;
	private ImageView backgroundColourZoomOut;
	private ImageView backgroundColourZoomIn;
	private FrameLayout frameLayoutTitle;

	
    public AnimationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	
    	constructAnimations();
    }

    public AnimationFrameLayout(Context context) {
        this(context, null);
    }

    public AnimationFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public void constructAnimations() {
    	fadeInAnim = new AlphaAnimation(0, 1);
		// Each fade lasts a third of the shared ANIMATION_TIME. Fill-after keeps the view at its
		// final alpha once the fade ends.
		fadeInAnim.setDuration(ColourDetailActivity.ANIMATION_TIME / 3);
		fadeInAnim.setFillAfter(true);

		
		fadeOutAnim =  new AlphaAnimation(1, 0);
		fadeOutAnim.setDuration(ColourDetailActivity.ANIMATION_TIME / 3);
		fadeOutAnim.setFillAfter(true);		
    }
    
    public void startUpAnimation(Animation animation, int type) {
    	// The type is stored here because onAnimationEnd gets no arguments and must choose its
    	// branch from this field.
    	currentType = type;
    	
    	startAnimation(animation);
    }

	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
	}

	@Override
	public void onAnimationEnd() {
		super.onAnimationEnd();
		
		// Any type other than TYPE_FORWARDS takes the second branch. That includes the default 0
		// left when startAnimation is called directly.
		if (currentType == TYPE_FORWARDS) {
			backgroundColourZoomOut.startAnimation(fadeInAnim);
		} else {
			// One fade-in animation object drives both views here, so the background and the title
			// fade in together.
			backgroundColourZoomIn.startAnimation(fadeInAnim);
			frameLayoutTitle.startAnimation(fadeInAnim);
		}	
	}
	

	@Override
	public void onAnimationStart() {
		super.onAnimationStart();
	}

	public void setZoomOut(ImageView imageView) {
		backgroundColourZoomOut = imageView;
	}

	public void setZoomIn(ImageView imageView) {
		backgroundColourZoomIn = imageView;
	}
	
	public void setFrameTitle(FrameLayout frameLayout) {
		frameLayoutTitle = frameLayout;
	}

 
}
