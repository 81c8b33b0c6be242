/*
 * Plays the shake animation from resources on the rescan image when clicked, except while the
 * progress indicator is showing. Each click loads a fresh Animation and gives it a new
 * ShakeAnimationListener.
 */
package com.dorritor.cleanercache;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

//================================================================================================
class ShakeClickListener implements View.OnClickListener
{
	//---------------------------------------------------
	ShakeClickListener(main main)
	{
		this.owner=main;
	}
	
	final main owner;
	//---------------------------------------------------
	
	@Override
	public void onClick(View v)
	{
		if (owner.isProgressVisible()) return;
		Animation animShake = AnimationUtils.loadAnimation(owner, R.anim.shake);
		animShake.setAnimationListener(new ShakeAnimationListener(this));
		owner.findViewById(R.id.rescanlmage).startAnimation(animShake);
	}
};
//================================================================================================
