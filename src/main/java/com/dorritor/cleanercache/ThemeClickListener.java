/*
 * Applies the theme tapped in a chooser dialog. The item map's "color" becomes the activity's
 * themeId and is saved as "theme2", and applyCurrentTheme then redraws the screen.
 */
package com.dorritor.cleanercache;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ThemeClickListener implements AdapterView.OnItemClickListener {
	final main activity;
	private final Dialog dialog;

	ThemeClickListener(main activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> theme = (Map<String, Object>) parent.getAdapter().getItem(position);
			if (theme != null) {
				dialog.dismiss();
				// A missing "color" fails on unboxing after the dialog has already closed; the
				// catch below only prints it.
				int color = (Integer) theme.get("color");
				activity.themeId = color;
				activity.prefs.edit().putInt("theme2", activity.themeId)
						.commit();
				// 0 selects the default theme and 1 the black one; any other id builds a new
				// ThemeConfig from it.
				if (color == 0) {
					activity.theme = ThemeConfig.defaultTheme;
				} else if (color == 1) {
					activity.theme = ThemeConfig.blackTheme;
				} else {
					activity.theme = new ThemeConfig(activity.themeId);
				}
				activity.applyCurrentTheme();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
