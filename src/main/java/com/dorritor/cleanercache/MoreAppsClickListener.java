/*
 * On each click, calls openPublisherPage on the main activity given to its constructor.
 */
package com.dorritor.cleanercache;

import android.view.View;

class MoreAppsClickListener implements View.OnClickListener{

		final main mainActivity;
		MoreAppsClickListener(main mainActivity){
			this.mainActivity = mainActivity;
		}
		@Override
		public void onClick(View v) {
			mainActivity.openPublisherPage();
		}
}
