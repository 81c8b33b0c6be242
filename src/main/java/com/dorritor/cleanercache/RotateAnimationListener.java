package com.dorritor.cleanercache;

import android.view.animation.Animation;

/**
 * When the alarm icon has turned, the reminder settings open.
 */
class RotateAnimationListener implements Animation.AnimationListener {
	final RotateClickListener owner;

	RotateAnimationListener(RotateClickListener owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation animation) { }
	public void onAnimationRepeat(Animation animation) { }
	public void onAnimationEnd(Animation animation) { owner.owner.showNotificationSettings(); }
}
