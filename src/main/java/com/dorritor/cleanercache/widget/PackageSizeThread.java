/*
 * Requests one package's size through the reflected getPackageSizeInfo method. It passes a
 * PackageStatsObserver that adds the cache to the shared SizeCounter and releases one count of the
 * shared latch.
 */
package com.dorritor.cleanercache.widget;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorritor.cleanercache.widget.CacheWidget.UpdateService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

class PackageSizeThread extends Thread {

	final UpdateService service;
	CountDownLatch latch;
	PackageInfo packageInfo;
	PackageManager packageManager;
	Method method;
	SizeCounter counter;

	public PackageSizeThread(UpdateService updateService,
			PackageInfo packageInfo, PackageManager packageManager,
			CountDownLatch latch, Method method, SizeCounter counter) {
		super();
		this.service = updateService;
		this.packageInfo = packageInfo;
		this.packageManager = packageManager;
		this.latch = latch;
		this.method = method;
		this.counter = counter;
	}

	public void run() {
		PackageStatsObserver observer = new PackageStatsObserver(service, "",
				packageInfo, packageInfo.applicationInfo.packageName, counter,
				latch);
		// Arguments follow the signature looked up in computeTotalCacheSize: the package name
		// first, then the observer.
		Object[] params = new Object[2];
		params[0] = packageInfo.packageName;
		params[1] = observer;

		try {
			// If invoke throws, the observer never runs, so the latch is counted down here for this
			// package.
			method.invoke(packageManager, params);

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
