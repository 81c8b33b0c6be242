/*
 * Switches a cover ImageView to the current theme's gift icon and marks the activity's native ad
 * as hidden. showCover also saves that choice, while resetCover does not.
 */
package com.dorritor.cleanercache;

import android.content.Context;
import android.widget.ImageView;

class CoverAnimator {
	final main activity;
	private final ImageView imageView;

	CoverAnimator(main main, ImageView imageview) {
		activity = main;
		this.imageView = imageview;
	}

	public void doNothing() {

	}

	public void showCover() {

		activity.nativeAdHidden = true;
		try {
			imageView.setAnimation(null);
			// commit writes "showcover" to the "setting" file synchronously before the icon
			// changes; any exception here or in the view calls is swallowed.
			activity.getSharedPreferences("setting", Context.MODE_PRIVATE)
					.edit().putBoolean("showcover", true).commit();
			imageView
					.setImageResource(activity.theme.gift2Icon);
		} catch (Exception e) {
		}

	}

	public void resetCover() {
		activity.nativeAdHidden = true;
		try {
			imageView.setAnimation(null);
			imageView
					.setImageResource(activity.theme.gift2Icon);
		} catch (Exception e) {

		}

	}

}
