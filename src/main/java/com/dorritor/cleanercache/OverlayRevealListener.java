/*
 * When the codetail circular reveal on overlay2 finishes, fades overlay2's parent from alpha 1 to
 * 0 over 500 ms. OverlayFadeListener handles the fade's start and end. The other reveal events are
 * ignored.
 */
package com.dorritor.cleanercache;

import com.nineoldandroids.animation.ObjectAnimator;

import io.codetail.animation.SupportAnimator;

class OverlayRevealListener implements SupportAnimator.AnimatorListener {
			final CacheCleanTask owner;
			private final Callback callback;
			@Override 
			public void onAnimationEnd()
			{
		  	ObjectAnimator fade= ObjectAnimator.ofFloat(owner.owner.findViewById(R.id.overlay2).getParent(),"alpha",1f,0f);
		  	fade.setDuration(500);
		  	fade.addListener(new OverlayFadeListener(this,callback));
		  	fade.start();
			}
			
			@Override
			public void onAnimationStart() { }
			@Override
			public void onAnimationCancel() { }
			@Override
			public void onAnimationRepeat() { }
			OverlayRevealListener(CacheCleanTask owner,Callback callback)
			{
				this.owner=owner;
				this.callback=callback;
			}
		};
