package com.dorritor.cleanercache;

import android.view.animation.Animation;

/**
 * Listens to the sort icon's wave; the sort itself runs at the click.
 */
class WaveAnimationListener implements Animation.AnimationListener {
	final WaveClickListener owner;

	WaveAnimationListener(WaveClickListener owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation animation) { }
	public void onAnimationRepeat(Animation animation) { }
	public void onAnimationEnd(Animation animation) { }
}
