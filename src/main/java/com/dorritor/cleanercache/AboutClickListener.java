/*
 * On each click, calls openHelp on the main activity handed to its constructor.
 */
package com.dorritor.cleanercache;

import android.view.View;

class AboutClickListener implements View.OnClickListener{

		final main mainActivity;
		AboutClickListener(main mainActivity){
			this.mainActivity = mainActivity;
		}
		@Override
		public void onClick(View v) {
			mainActivity.openHelp();
		}
}
