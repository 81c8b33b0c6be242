package com.dorritor.cleanercache;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * Requests one package's sizes through the reflected getPackageSizeInfo; PackageStatsObserver adds
 * its cache to totalSize and counts the latch down.
 */
class PackageSizeTask implements Runnable {
	PackageInfo packageInfo;
	PackageManager packageManager;
	CountDownLatch latch;
	Method method;
	SizeHolder totalSize;

	PackageSizeTask(PackageInfo packageInfo, PackageManager packageManager,
			CountDownLatch latch, Method method, SizeHolder totalSize) {
		this.packageInfo = packageInfo;
		this.packageManager = packageManager;
		this.latch = latch;
		this.method = method;
		this.totalSize = totalSize;
	}

	public void run() {
		PackageStatsObserver observer = new PackageStatsObserver("", packageInfo,
				packageInfo.applicationInfo.packageName, totalSize, latch);
		try {
			// If invoke throws, the observer never runs, so the latch is counted down here for this
			// package.
			method.invoke(packageManager, packageInfo.packageName, observer);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			latch.countDown();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			latch.countDown();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			latch.countDown();
		}
	}
}
