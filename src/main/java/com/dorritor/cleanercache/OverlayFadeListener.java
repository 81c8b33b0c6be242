/*
 * Runs while the pre-Lollipop overlay fades out. When the fade starts, it calls the reveal
 * callback, hides datas and builds the result layouts, so the results are already in place under
 * the fading overlay. When the fade ends, it hides the overlay containers. owner.owner.owner
 * reaches main through OverlayRevealListener and CacheCleanTask.
 */
package com.dorritor.cleanercache;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class OverlayFadeListener extends AnimatorListenerAdapter {
	
	final OverlayRevealListener owner;
	private final Callback callback;
	
	OverlayFadeListener(OverlayRevealListener owner,Callback callback)
	{
		this.owner=owner;
		this.callback=callback;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		callback.onDone();
		owner.owner.owner.findViewById(R.id.datas).setVisibility(View.GONE);
		owner.owner.showResultLayouts();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.owner.owner.findViewById(R.id.datas).setVisibility(View.GONE);
		owner.owner.owner.findViewById(R.id.overlaylayout).setVisibility(View.INVISIBLE);
		owner.owner.owner.findViewById(R.id.overlay2).setVisibility(View.INVISIBLE);
	}
	
}
