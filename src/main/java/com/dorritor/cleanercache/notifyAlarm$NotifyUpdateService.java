package com.dorritor.cleanercache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

/**
 * Started by the alarm. Each start spawns a new ServiceStopThread.
 */
public class notifyAlarm$NotifyUpdateService extends Service{
		Timer refreshTimer ;
		@Override
		public IBinder onBind(Intent intent) {
			// Start-only; binding is not supported.
			return null;
		}
		@Override
		public void onDestroy(){
			super.onDestroy();
			Log.d("aaa","service destroy");
			if(refreshTimer!=null)
			refreshTimer.cancel();
		}
		public static void scheduleAlarm(Context context,long time) {
			// Construct an intent that will execute the alarm receiver
			Intent intent = new Intent(context, NotifyUpdateAlarm.class);
			// Create a PendingIntent to be triggered when the alarm goes off
			final PendingIntent pIntent = PendingIntent.getBroadcast(context,0, intent, 0);

			AlarmManager alarmMgr =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// Cancelling first leaves at most one pending alarm. An RTC alarm does not wake the
			// device; it is delivered when the device next wakes.
			alarmMgr.cancel(pIntent);
			alarmMgr.set(AlarmManager.RTC, time, pIntent);
		}
		public static void cancelAlarm(Context context) {
			Log.d("aaa","cancel alarm");
			Intent intent = new Intent(context, NotifyUpdateAlarm.class);
			// Must match the scheduled PendingIntent (same receiver, request code 0), or cancel
			// does nothing.
			final PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			AlarmManager alarmMgr =
					(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmMgr.cancel(pIntent);
		}
		@Override
		public void onStart(Intent intent, int startId) {
			Log.d("aaa","cache refresh");
			ServiceStopThread stopT = new ServiceStopThread(this);
			stopT.start();
		}
	}
