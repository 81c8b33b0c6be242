/*
 * On each click, shows the popup window passed to the constructor as a drop-down anchored to the
 * clicked view, so one listener serves one popup.
 */
package com.dorritor.cleanercache;

import android.view.View;
import android.widget.PopupWindow;

class PopupShowListener implements View.OnClickListener{
		final main mainActivity;
		PopupShowListener(main mainActivity,PopupWindow popup){
			this.mainActivity = mainActivity;
			popupWindow = popup;
		}
		private final PopupWindow popupWindow;
		@Override
		public void onClick(View v) {
			popupWindow.showAsDropDown(v);
		}
}
