/*
 * Takes the temporary reveal view off the decor overlay once the whole animator set ends. Without
 * this step it would stay drawn over the window. The framework also calls onAnimationEnd after a
 * cancel, so a cancelled set still removes the view.
 */
package com.dorritor.cleanercache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroupOverlay;

class OverlayRemoveListener extends AnimatorListenerAdapter {
	
	OverlayRemoveListener(CacheCleanTask owner, ViewGroupOverlay overlay, View revealView)
	{
		this.owner=owner;
		this.overlay=overlay;
		this.revealView=revealView;
	}
	final CacheCleanTask owner;
	private final ViewGroupOverlay overlay;
	private final View revealView;

	@Override
	public void onAnimationEnd(Animator builder)
	{
		overlay.remove(revealView);
	}
	
}
