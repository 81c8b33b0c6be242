/*
 * On click, saves the "rate" flag as true in the main activity's preferences with a synchronous
 * commit, then calls openOwnAppStore.
 */
package com.dorritor.cleanercache;

import android.view.View;

class RateClickListener implements View.OnClickListener{
	final main mainActivity;
	RateClickListener(main mainActivity){
		this.mainActivity = mainActivity;
	}

		@Override
		public void onClick(View v) {
			mainActivity.prefs.edit().putBoolean("rate",true).commit();
			mainActivity.openOwnAppStore();			
		}
}
