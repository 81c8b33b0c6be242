/*
 * Measures the total cache of installed apps in the background and reports it through
 * notifications. A broadcast reaching onReceive stores the context and NotificationManager in
 * static fields and starts myservice. myservice calls measureCacheSize, formats the total with
 * formatSize and posts notification id 0, coloured by CacheUtils.getSizeColor. Separately,
 * scheduleUpdateIfNeeded, stopUpdates and NotifyUpdateService drive an alarm that broadcasts to
 * NotifyUpdateAlarm, with id 1 kept for the ongoing notification. Every show and cancel helper
 * shares the static notificationManager and fetches it from the passed context when it is still
 * null.
 */
package com.dorritor.cleanercache;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

public class notifyAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)  {
		
		intent.getStringExtra("text");

		// Stored statically because myservice takes its context from here. It stays
		// null until this receiver has run once.
		appContext = context ;
		// Cached for the static show and cancel helpers, which fetch their own manager only while
		// this is still null.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent2 = new Intent(context,myservice.class);
		// The measurement runs in myservice rather than in this receiver.
		context.startService(intent2);
	}
	static Context appContext;
	static NotificationManager notificationManager;
	
	public static void cancelNotification(Context appContext) {
		if(notificationManager==null){
			notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);	
		}
		// Id 0 is the notification that showNotification posts.
		notificationManager.cancel(0);
	}
	public static void cancelOngoingNotification(Context appContext) {
		if(notificationManager==null){
			notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);	
		}
		// Id 1 is the ongoing notification from showOngoingNotification.
		notificationManager.cancel(1);
	}

	/**
	 * Posts or replaces notification id 0. Tapping it opens main with the extra from=notify, and
	 * auto-cancel then removes it.
	 */
	public static void showNotification( Context appContext,String cachesize,String color) {
		
		
		if(notificationManager==null){
			notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		
		int iconId = R.drawable.icon ;
		if(Build.VERSION.SDK_INT>=21){
			iconId = R.drawable.ic_delete_black_36dp ;
			
		}
		Notification notification = new Notification(iconId, 
				appContext.getResources().getText(R.string.app_name),
				System.currentTimeMillis());
		//cancel notification when clicked
		notification.flags = Notification.FLAG_AUTO_CANCEL ;
		Intent intent = new Intent(appContext,main.class).putExtra("from", "notify");
		
		PendingIntent pi = PendingIntent.getActivity(appContext, 0, intent, 0);	

		String titlebase = (String)appContext.getText(R.string.appcache);
		// The title is the appcache string, then " : ", then the size in a font tag of the given
		// colour.
		CharSequence contentTitle = CacheUtils.buildStyledText(titlebase+" : ", cachesize, "", color);

		notification.setLatestEventInfo(appContext,
				appContext.getResources().getText(R.string.app_name),
				contentTitle,pi);

		notificationManager.notify(0,notification);
	}
	public static void showOngoingNotification( Context appContext,String cachesize,String color) {
		
		
		if(notificationManager==null){
			notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		
		int iconId = R.drawable.icon ;
		if(Build.VERSION.SDK_INT>=21){
			iconId = R.drawable.ic_delete_black_36dp ;
			
		}
		Notification notification = new Notification(iconId, 
				"",
				0);
		//cancel notification when clicked
		notification.flags = Notification.FLAG_AUTO_CANCEL+Notification.FLAG_ONGOING_EVENT ;
		Intent intent = new Intent(appContext,main.class).putExtra("from", "onging_notify");
		
		// Request code 1 keeps this PendingIntent apart from the code-0 one in showNotification,
		// whose intent differs only in its extras and would otherwise match.
		PendingIntent pi = PendingIntent.getActivity(appContext, 1, intent, 0);	

		String titlebase = (String)appContext.getText(R.string.appcache);
		CharSequence contentTitle = CacheUtils.buildStyledText(titlebase+" : ", cachesize, "", color);

		notification.setLatestEventInfo(appContext,
				appContext.getResources().getText(R.string.app_name),
				contentTitle,pi);

		notificationManager.notify(1,notification);
	}
    public static long measureCacheSize(Context context) throws NoSuchMethodException, IllegalArgumentException,
    							IllegalAccessException, InvocationTargetException{
		Log.d("aaa", "begin get cache ");
		
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		final int apps = packages.size();
		// The latch needs one countdown per installed package before await returns; with no
		// packages the count is 0, so await returns at once and the total is 0.
		final CountDownLatch latch = new CountDownLatch(apps);
		// Looked up by reflection on the runtime PackageManager class; if the method is absent,
		// NoSuchMethodException goes to the caller.
		Method method = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class,
				IPackageStatsObserver.class);
		method.setAccessible(true);
		final SizeHolder totalSize = new SizeHolder();


		for (final PackageInfo packageInfo : packages) {
			Runnable r =  new PackageSizeTask(
					packageInfo,
					context.getPackageManager(),
					latch,
					method,
					totalSize
					);
			// run() is called directly, so the tasks execute one after another on this thread
			// instead of in parallel.
			r.run();
			
		}
		try {
			// Blocks until the latch reaches zero; on interrupt the stack trace is printed and the
			// total gathered so far is returned.
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		packages.clear();
		long cacheSize = totalSize.size;
		return cacheSize;
	}
    static String formatSize(long fileSizeInBytes, boolean isPreciseMode) {		
		// Anything below 1024 bytes reads "0", with no unit.
		if (fileSizeInBytes < 1024) {
			return "0";
		}
		float v = (float)fileSizeInBytes;
		int t = 0;
		String suffix = "";
		// Each step divides by 1024 only while the value exceeds 900, so 972,800 bytes become 950
		// KB, then 0.93 MB, shown as "0.93MB".
		if(v>900f){
			v/=1024f;
			suffix ="KB";
			t = 0;
		}
		if(v>900f){
			v/=1024f;
			suffix ="MB";
			t=1;
		}
		if(v>900f){
			suffix ="GB";
			v/=1024f;
			t=2;
		}

		String vstr ;

		// Decimals: below 1 there are always two. From 1 to 10, precise mode shows none for KB and
		// one for MB or GB, otherwise two. From 10 to 100, precise mode shows none, otherwise two;
		// from 100 up there are none. For 5,000,000 bytes (4.77 MB) precise mode prints "4.8MB"
		// and the other mode "4.77MB". String.format uses the default locale, so the separator may
		// be a comma.
		if(v<1){
			vstr = String.format("%.2f", v);
		}else if(v<10){
			if(isPreciseMode){
				if(t==0){
					vstr = String.format("%.0f", v);
				}else{
					vstr = String.format("%.1f", v);
				}
			}else{
				vstr = String.format("%.2f", v);
			}

		}else if(v<100){
			if(isPreciseMode){
				vstr = String.format("%.0f", v);	
			}else{
				vstr = String.format("%.2f", v);
			}
		}else{
			vstr = String.format("%.0f", v);
		}

		return vstr+suffix;
	}
    public static void scheduleUpdateIfNeeded(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("set", Context.MODE_PRIVATE);
		// Reads "time" from the "set" preferences, defaulting to six hours in milliseconds; only a
		// stored value of -2 schedules an alarm, set for the current moment.
		long alarmTime = prefs.getLong("time", AlarmManager.INTERVAL_HOUR*6);
		if(alarmTime==-2){
			NotifyUpdateService.scheduleAlarm(context, System.currentTimeMillis());
		}
	}
	/**
	 * Cancels the pending alarm, stops NotifyUpdateService and removes the ongoing notification id
	 * 1.
	 */
	public static void stopUpdates(Context context) {
		NotifyUpdateService.cancelAlarm(context);
		context.stopService(new Intent(context,NotifyUpdateService.class));
		cancelOngoingNotification(context);
	}

	/**
	 * As an IntentService, onHandleIntent runs on a worker thread, so the blocking measurement
	 * stays off the main thread; it needs notifyAlarm.appContext to be set already.
	 */
	public static class myservice extends IntentService {
		public myservice(){
			super("myservice");
		}
		@Override
		protected void onHandleIntent(Intent i){
			Context context = notifyAlarm.appContext;
			Log.d("aaa","t start");
		
			long cacheSize =0;
		
			// Any exception leaves cacheSize at 0, so that run posts no notification.
			try {
					cacheSize = notifyAlarm.measureCacheSize(context);
			}catch(SecurityException e){
				Log.d("aaa",e.toString());
				e.printStackTrace();
			}catch(IllegalArgumentException e){
				Log.d("aaa",e.toString());
				e.printStackTrace();
			}catch(NoSuchMethodException e){
				Log.d("aaa",e.toString());
				e.printStackTrace();
			}catch(IllegalAccessException e){
				Log.d("aaa",e.toString());
				e.printStackTrace();
			}catch(InvocationTargetException e){
				Log.d("aaa",e.toString());
				e.printStackTrace();
			}catch(Exception e){
				Log.d("aaa",e.toString());
				e.printStackTrace();
			}
			Log.d("aaa","size="+cacheSize);
			if(cacheSize<0)
				cacheSize = 0 ;

			// Only a positive total is shown, in precise format and in the colour from
			// getSizeColor, as notification id 0.
			if (cacheSize > 0) {
				try{
					String str = notifyAlarm.formatSize(cacheSize, true);
					String cacheCol = CacheUtils.getSizeColor(cacheSize);
					Log.d("aaa","color="+cacheCol);
					notifyAlarm.showNotification(context, str, cacheCol);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Started by the alarm. Each start spawns a new OngoingRefreshThread.
	 */
	public static class NotifyUpdateService extends Service{
		/**
		 * Cancelled in onDestroy when it is non-null.
		 */
		Timer refreshTimer ;
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
		@Override
		public void onDestroy(){
			super.onDestroy();
			Log.d("aaa","service destroy");
			if(refreshTimer!=null)
			refreshTimer.cancel();
		}
		/**
		 * One-shot RTC alarm that broadcasts to NotifyUpdateAlarm at the given wall-clock millis
		 * and does not wake the device. The cancel first clears any pending alarm with the same
		 * PendingIntent, so only one stays scheduled.
		 */
		public static void scheduleAlarm(Context context,long time) {
			// Construct an intent that will execute the alarm receiver
			Intent intent = new Intent(context, NotifyUpdateAlarm.class);
			// Create a PendingIntent to be triggered when the alarm goes off
			final PendingIntent pIntent = PendingIntent.getBroadcast(context,0, intent, 0);

			AlarmManager alarmMgr =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmMgr.cancel(pIntent);
			alarmMgr.set(AlarmManager.RTC, time, pIntent);
		}
		/**
		 * Builds a PendingIntent equal to scheduleAlarm's, with the same class and request code 0,
		 * which is what lets AlarmManager find and cancel it.
		 */
		public static void cancelAlarm(Context context) {
			Log.d("aaa","cancel alarm");
			Intent intent = new Intent(context, NotifyUpdateAlarm.class);
			final PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			AlarmManager alarmMgr =
					(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmMgr.cancel(pIntent);
		}
		@Override
		public void onStart(Intent intent, int startId) {
			Log.d("aaa","cache refresh");
			new OngoingRefreshThread(this).start();
		}
	}
}
