package com.kyleduo.switchbutton;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the switch's configuration: the rounded drawable and colour of the track when on.
 */
public class Configuration {
	private final GradientDrawable onDrawable = new GradientDrawable();

	Configuration(float density) {
		onDrawable.setCornerRadius(12 * density);
		onDrawable.setSize((int) (48 * density), (int) (24 * density));
	}

	public void setOnColor(int onColor) {
		onDrawable.setColor(onColor);
	}

	public Drawable getOnDrawableWithFix() {
		return onDrawable;
	}
}
