package com.dorritor.cleanercache;

import android.view.animation.Animation;

/**
 * Listens to the list's layout animation; nothing waits for it.
 */
class ListLayoutAnimationListener implements Animation.AnimationListener {
	final main activity;

	ListLayoutAnimationListener(main activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) { }
	public void onAnimationRepeat(Animation animation) { }
	public void onAnimationEnd(Animation animation) { }
}
