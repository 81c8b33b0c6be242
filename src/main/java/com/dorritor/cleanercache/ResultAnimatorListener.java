/*
 * Attached to the alpha fade on the Lollipop path. As the fade starts, it calls the reveal
 * callback, hides datas and shows the result layouts underneath.
 */
package com.dorritor.cleanercache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ResultAnimatorListener extends AnimatorListenerAdapter {
	final CacheCleanTask owner;
	private final Callback callback;
	ResultAnimatorListener(CacheCleanTask owner,Callback callback) { this.owner=owner; this.callback=callback; }
	@Override
	public void onAnimationStart(Animator arg0) { 
		callback.onDone();
		owner.owner.findViewById(R.id.datas).setVisibility(View.GONE);
		owner.showResultLayouts(); 
	}
};
