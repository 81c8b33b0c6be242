/*
 * Set on gotonewapp1 by showScanResult; a click calls openMoreApps with one fixed package name.
 */
package com.dorritor.cleanercache;

import android.view.View;

class NewAppClickListener implements android.view.View.OnClickListener{
	final CacheScanTask task;
	
	NewAppClickListener(CacheScanTask t){
		task = t;
	}
	
	public void onClick(View arg0) {
		task.activity.openMoreApps("bazinga.flappyninja");
	}

}
