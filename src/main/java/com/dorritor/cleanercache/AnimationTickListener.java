/*
 * Counts animation frames: each update of the animator this listener is attached to adds one to
 * the owning CacheCleanTask's animationTicks.
 */
package com.dorritor.cleanercache;

import android.animation.ValueAnimator;

class AnimationTickListener implements ValueAnimator.AnimatorUpdateListener {
	
	AnimationTickListener(CacheCleanTask owner)
	{
		this.owner=owner;
	}
	final CacheCleanTask owner;
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) 
	{
		owner.animationTicks++;
	}
	
}
