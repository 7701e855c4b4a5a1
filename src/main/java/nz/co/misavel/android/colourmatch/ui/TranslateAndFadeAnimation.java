/*
 * Moves a view linearly from the start offset to the end offset, fading its alpha three times
 * faster than the move. For example, at interpolatedTime 0.5 an X offset from 0 to 100 is 50.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class TranslateAndFadeAnimation extends Animation {

	private float startTranslateX;

	private float endTranslateX;

	private float startTranslateY;

	private float endTranslateY;

	private float startAlpha;

	private float endAlpha;

	public TranslateAndFadeAnimation(float startX, float endX, float startY,
			float endY, float alphaStart, float alphaEnd) {
		super();
		startTranslateX = startX;
		endTranslateX = endX;
		startTranslateY = startY;
		endTranslateY = endY;
		startAlpha = alphaStart;
		endAlpha = alphaEnd;
	}

	@Override
	public void applyTransformation(float interpolatedTime,
			Transformation t) {

		float dx = startTranslateX + ((endTranslateX - startTranslateX) * interpolatedTime);

		float dy = startTranslateY + ((endTranslateY - startTranslateY) * interpolatedTime);

		t.getMatrix().setTranslate(dx, dy);
		
		// This will fade very quickly (over the first 1/3 of the transition)
		float a = startAlpha + ((endAlpha - startAlpha) * interpolatedTime * 3);
		// Fading from 1 to 0, time 0.2 gives 1 - 0.6 = 0.4. From time 1/3 onward the value is 0 or
		// below and is held at 0.
		if (a < 0) {
			a = 0;
		}
		t.setAlpha(a);

    }
}
