/*
 * Pairs a grid row and column with a start and an end colour, and with a top-to-bottom
 * GradientDrawable built from those colours once, in the constructor. Assigning new colours to the
 * fields afterwards leaves the drawable unchanged.
 */
package com.dorritor.cleanercache;

import android.graphics.drawable.GradientDrawable;

class GradientSpec
{
	public GradientSpec(main owner,int row,int column,int startColor,int endColor)
	{
		this.owner=owner;
		this.row=row;
		this.column=column;
		this.startColor=startColor;
		this.endColor=endColor;
		this.gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { startColor, endColor });
	}
	
	final main owner;
	int row;
	int column;
	int startColor;
	int endColor;
	GradientDrawable gradient;
}
