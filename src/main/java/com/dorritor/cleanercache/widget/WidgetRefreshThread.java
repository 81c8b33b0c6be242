/*
 * Runs one widget refresh: it sums cache sizes, builds the widget views and pushes them to every
 * CacheWidget instance, then shuts the service down.
 */
package com.dorritor.cleanercache.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Process;
import android.widget.RemoteViews;

import com.dorritor.cleanercache.widget.CacheWidget.UpdateService;

import java.lang.reflect.InvocationTargetException;

class WidgetRefreshThread extends Thread {

	final UpdateService service;

	WidgetRefreshThread(UpdateService updateService) {
		this.service = updateService;
	}

	public void run() {
		// Any failure in the scan is printed and leaves the total at 0, so the widget then shows
		// "0" with the cleaned icon.
		long totalCacheSize = 0;
		try {
			totalCacheSize = service.computeTotalCacheSize();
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure while building or pushing the views is printed and does not skip the shutdown
		// below.
		try {
			RemoteViews view = service.buildRemoteViews(service, totalCacheSize);

			ComponentName thiswidget = new ComponentName(service,
					CacheWidget.class);

			AppWidgetManager manager = AppWidgetManager
					.getInstance(service);
			manager.updateAppWidget(thiswidget, view);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stops the service and kills its process after each refresh; the manifest runs the service
		// in its own ":widget" process, so the app's screens go on.
		try {
			System.gc();
			service.stopSelf();
			Process.killProcess(Process.myPid());
		} catch (Exception e) {
		} catch (Error e) {
		}

	}
}
