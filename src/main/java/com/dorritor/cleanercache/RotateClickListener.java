/*
 * Spins the given ImageView once around its centre on click, unless the progress indicator is
 * showing.
 */
package com.dorritor.cleanercache;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

//================================================================================================
//rotates the given image view once around its center when clicked
class RotateClickListener implements View.OnClickListener {
	
	//------------------------
	RotateClickListener(main main, ImageView imgv)
	{
		this.owner=main;
		this.iview=imgv;
	}
	//------------------------
	
	final main owner;
	private final ImageView iview;
	
	@Override
	public void onClick(View v) {
		
		if (owner.isProgressVisible()) return;
		// 0 to 360 degrees with both pivots at half the view's own size gives one full turn in
		// place over 600 ms, slowing toward the end.
		float angle=360;
		
		Animation aa = new RotateAnimation(
				0, angle, Animation.RELATIVE_TO_SELF,
				.5f, Animation.RELATIVE_TO_SELF, .5f);
		aa.setDuration(600);
		aa.setInterpolator(new DecelerateInterpolator());
		iview.startAnimation(aa);
		// The listener is attached after startAnimation but still sees the start, because the
		// animation only begins when the view next draws on this same UI thread.
		aa.setAnimationListener(new RotateAnimationListener(this));
	}
};
//================================================================================================
