package com.kyleduo.switchbutton;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the switch's configuration: c sets the colour of the track when on, m is the round
 * thumb drawable.
 */
public class e {
	private final SwitchButton button;
	private final GradientDrawable thumb = new GradientDrawable();

	e(SwitchButton button) {
		this.button = button;
		int size = (int) (24 * button.getResources().getDisplayMetrics().density);
		thumb.setShape(GradientDrawable.OVAL);
		thumb.setSize(size, size);
		thumb.setColor(Color.WHITE);
		thumb.setStroke(1, Color.GRAY);
	}

	public void c(int color) {
		button.setTrackTintList(new ColorStateList(
				new int[][] { { android.R.attr.state_checked }, {} },
				new int[] { color, Color.LTGRAY }));
	}

	public GradientDrawable m() {
		return thumb;
	}
}
