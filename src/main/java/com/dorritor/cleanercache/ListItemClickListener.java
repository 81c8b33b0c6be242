/*
 * Opens the activity's app menu for a tapped list row; the row's adapter item is a map with
 * "package", "icon", "name" and "canuninstall" entries.
 */
package com.dorritor.cleanercache;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final main activity;

	ListItemClickListener(main main) {
		activity = main;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		@SuppressWarnings("unchecked")
		Map<String, Object> app = (Map<String, Object>) parent.getAdapter().getItem(position);

		if (app != null) {

			String packageName = (String) app.get("package");
			// Rows with no map or no package name are ignored.
			if (packageName != null) {
				Drawable icon = (Drawable) app.get("icon");
				String appname = (String) app.get("name");

				Object canuninstallObj = app.get("canuninstall");
				// Only a Boolean false turns uninstall off; a missing or non-Boolean value leaves
				// it true.
				boolean canuninstall = true;

				if (canuninstallObj instanceof Boolean) {
					if (!((Boolean) canuninstallObj).booleanValue()) {
						canuninstall = false;
					}
				}
				try {
					activity.showAppMenu(packageName, icon, appname,
							canuninstall);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
