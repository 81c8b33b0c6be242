package io.codetail.a;

import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Stand-in for the circular-reveal library's entry point, handing on to ViewAnimationUtils.
 */
public class m {
	public static g a(View view, int centerX, int centerY, float startRadius, float endRadius) {
		return new g(ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius));
	}
}
