package com.dorritor.cleanercache;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;

/**
 * Finds the cache total for the ongoing notification, then stops the service and kills this
 * process, the service's own ":ongoing" one from the manifest.
 */
class OngoingRefreshThread extends Thread {
	final notifyAlarm.NotifyUpdateService service;
	OngoingRefreshThread(notifyAlarm.NotifyUpdateService service){
		super();
		this.service = service;
	}
	public void run() {
		long totalSize = 0;
		try {
			SharedPreferences prefs = service.getSharedPreferences("set", 0);
			long t = prefs.getLong("recentt", 0);
			// reuse the value of a scan finished in the last 10 seconds
			if(System.currentTimeMillis() - t <= 10*1000){
				totalSize = prefs.getLong("recentv", 0);
			}else{
				totalSize = notifyAlarm.measureCacheSize(service);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Any failure above leaves totalSize at 0. A negative value is also clamped to 0 before
		// formatting and coloring.
		if(totalSize<0) totalSize = 0;
		String sizeColor="";
		try{
			sizeColor = CacheUtils.getSizeColor(totalSize);
			notifyAlarm.showOngoingNotification(service, notifyAlarm.formatSize(totalSize, true), sizeColor);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// stopSelf must come before killProcess, since nothing after killProcess runs. Errors here
		// are swallowed.
		try{
			System.gc();
		    service.stopSelf();
		    android.os.Process.killProcess(android.os.Process.myPid());
		}catch(Exception | Error e){}
	}
}
