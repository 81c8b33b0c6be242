/*
 * Updates the scan views on the activity for one finished package: the label line shows the
 * observer's appLabel, and the progress text and pin show statsCount against statsTotal.
 */
package com.dorritor.cleanercache;

import android.widget.TextView;

class ScanProgressRunnable implements Runnable{
	final com.dorritor.cleanercache.PackageStatsObserver target;
	ScanProgressRunnable(com.dorritor.cleanercache.PackageStatsObserver t){
		target = t;
	}
	public void run() {
		// The TextView is looked up once and kept on the activity; if the layout lacks it, nothing
		// is updated, progress included.
		if(target.activity.scanInfoText==null) target.activity.scanInfoText = (TextView)target.activity.findViewById(R.id.scaninfotext);
		if( target.activity.scanInfoText==null) return;
		
		target.activity.scanInfoText.setText(target.appLabel);
		// The last package shows statsTotal/statsTotal at 100. Otherwise the percent is floored at
		// 1, e.g. 3 of 200 gives 1.
		if(target.activity.statsCount!=target.activity.statsTotal-1){
			target.activity.progressText.setText(target.activity.getText(R.string.scanning)+" "+target.activity.statsCount+"/"+target.activity.statsTotal);
			target.activity.pinProgressButton.setProgress(Math.max(1, (int)(100*target.activity.statsCount/(target.activity.statsTotal))));
		}else{
			target.activity.progressText.setText(target.activity.getText(R.string.scanning)+" "+target.activity.statsTotal+"/"+target.activity.statsTotal);
			target.activity.pinProgressButton.setProgress(100);
		}			
	}
}
