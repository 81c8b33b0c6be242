/*
 * Each alarm starts UpdateService for one refresh and sets the next alarm, which keeps the widget
 * cycle going.
 */
package com.dorritor.cleanercache.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorritor.cleanercache.widget.CacheWidget.UpdateService;

public class WidgetUpdateAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent arg1) {
		Log.d("aaa", "alarm received");
		Intent intent = new Intent(context, UpdateService.class);
		context.startService(intent);

		// 3 * 60 * 1000 is 180000 ms, so a refresh comes every three minutes.
		long nextTime = System.currentTimeMillis() + 3 * 60 * 1000;
		UpdateService.scheduleUpdate(context, nextTime);
	}
}
