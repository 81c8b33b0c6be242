package com.dorritor.cleanercache;

import android.view.animation.Animation;

/**
 * Listens to the grid's layout animation; nothing waits for it.
 */
class GridLayoutAnimationListener implements Animation.AnimationListener {
	final main activity;

	GridLayoutAnimationListener(main activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) { }
	public void onAnimationRepeat(Animation animation) { }
	public void onAnimationEnd(Animation animation) { }
}
