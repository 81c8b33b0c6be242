/*
 * Sends one hidden-API size request for a single package by invoking the activity's cachedMethod
 * on its packageManager, with a new PackageStatsObserver for that package as the callback.
 * measureAllPackages creates one per package and calls run() directly, so no separate thread
 * starts.
 */
package com.dorritor.cleanercache;

import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;

class PackageSizeThread extends Thread{
	final CacheScanTask owner;
	PackageInfo packageInfo;
	CacheScanTask task;
	
	public PackageSizeThread(CacheScanTask owner, PackageInfo pi, CacheScanTask t){
		super();
		this.owner = owner;
		packageInfo = pi;
		task = t;
	}
	/**
	 * Reflection errors are logged, the request for that package is dropped and its count is taken
	 * off the latch.
	 */
	public void run() {
		Object[] args = new Object[] { packageInfo.packageName,
				new com.dorritor.cleanercache.PackageStatsObserver(owner.activity, "", packageInfo, packageInfo.applicationInfo.packageName)};
		try {
			// measureAllPackages must already have set cachedMethod and statsLatch.
			owner.activity.cachedMethod.invoke(owner.activity.packageManager, args);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			owner.activity.statsLatch.countDown();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			owner.activity.statsLatch.countDown();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			owner.activity.statsLatch.countDown();
		}
	}
	
}
