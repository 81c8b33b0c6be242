/*
 * On click, finishes the help activity and then sets its exit animation, which has to follow
 * finish to take effect.
 */
package com.dorritor.cleanercache;

import android.view.View;

class HelpCloseListener implements View.OnClickListener{
	final help helpActivity;
	HelpCloseListener(help helpActivity){
		this.helpActivity = helpActivity;
	}

		@Override
		public void onClick(View v) {
			helpActivity.finish();
			helpActivity.overridePendingTransition(R.anim.dialogshake, R.anim.zoomout);
		}
}
