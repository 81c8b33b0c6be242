/*
 * Turns a tap on a grid cell into a call to the main activity's showAppMenu. The adapter item at
 * the tapped position must be a map keyed by "package", "icon", "name" and "canuninstall". Nothing
 * happens without a package, and the other entries are passed on to the menu.
 */
package com.dorritor.cleanercache;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.Map;

class GridItemClickListener implements AdapterView.OnItemClickListener{
		
		final main mainActivity;
		GridItemClickListener(
				main mainActivity
				){
			this.mainActivity = mainActivity;
		}
		@Override
		@SuppressWarnings("unchecked")
		public void onItemClick(
				AdapterView<?> parent, View view,
				int position, long id) {
			Adapter adapter = parent.getAdapter();
			Map<String,Object> map = (Map<String, Object>)adapter.getItem(position);
			if(map==null) return;
			String pkg = (String)map.get("package");
			if(pkg!=null){
				Drawable icon = (Drawable)map.get("icon");
				String label = (String)map.get("name");
				Object canUninstallO = map.get("canuninstall");
				// Defaults to true when the entry is missing or not a Boolean.
				boolean canUninstall = true;
				if(canUninstallO instanceof Boolean){
					canUninstall = (Boolean)canUninstallO;
				}
				
				// Exceptions from showAppMenu are printed and swallowed, so a failing menu does
				// not crash the click.
				try {
					mainActivity.showAppMenu(pkg,icon,label,canUninstall);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
}
