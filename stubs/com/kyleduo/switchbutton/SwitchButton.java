package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for the two-state switch view: a platform Switch whose track takes its configuration's
 * "on" drawable when checked and a light grey one when not.
 */
public class SwitchButton extends Switch {
	private final Configuration configuration;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		configuration = new Configuration(getResources().getDisplayMetrics().density);
		GradientDrawable offDrawable = (GradientDrawable) configuration.getOnDrawableWithFix().getConstantState()
				.newDrawable().mutate();
		offDrawable.setColor(Color.LTGRAY);
		StateListDrawable track = new StateListDrawable();
		track.addState(new int[] { android.R.attr.state_checked }, configuration.getOnDrawableWithFix());
		track.addState(new int[0], offDrawable);
		setTrackDrawable(track);
	}

	public Configuration getConfiguration() {
		return configuration;
	}
}
