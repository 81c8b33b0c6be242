package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for the two-state switch view: a platform Switch whose thumb and "on" colour come from
 * its configuration.
 */
public class SwitchButton extends Switch {
	private final e configuration;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		configuration = new e(this);
		setThumbDrawable(configuration.m());
	}

	public e getConfiguration() {
		return configuration;
	}
}
