/*
 * Forwards clicks to main.animateStyleIcon, but only while the progress indicator is hidden;
 * clicks during progress are dropped.
 */
package com.dorritor.cleanercache;

import android.view.View;

//================================================================================================
class StyleClickListener implements View.OnClickListener
{
	StyleClickListener(main main)
	{
		this.owner=main;
	}
	
	final main owner;
	
	@Override
	public void onClick(View v)
	{
		if (!owner.isProgressVisible())
			owner.animateStyleIcon();
	}
};
//================================================================================================
