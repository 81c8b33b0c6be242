package com.dorritor.cleanercache;

import android.view.animation.Animation;

/**
 * When the rescan icon has shaken, a new scan starts.
 */
class ShakeAnimationListener implements Animation.AnimationListener {
	final ShakeClickListener owner;

	ShakeAnimationListener(ShakeClickListener owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation animation) { }
	public void onAnimationRepeat(Animation animation) { }
	public void onAnimationEnd(Animation animation) { owner.owner.startStatsScan(); }
}
