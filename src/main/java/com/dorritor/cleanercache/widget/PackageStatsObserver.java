/*
 * Binder callback that receives one package's size stats and adds its cache bytes to the shared
 * SizeCounter. It releases one latch count whether or not that succeeds.
 */
package com.dorritor.cleanercache.widget;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Build;

import com.dorritor.cleanercache.widget.CacheWidget.UpdateService;

import java.util.concurrent.CountDownLatch;

class PackageStatsObserver extends IPackageStatsObserver.Stub {
	String packageName;
	String prefix;
	PackageInfo packageInfo;
	SizeCounter counter;
	CountDownLatch latch;
	final UpdateService service;

	public PackageStatsObserver(UpdateService updateService, String prefix,
			PackageInfo packageInfo, String packageName, SizeCounter counter,
			CountDownLatch latch) {
		this.service = updateService;
		this.prefix = prefix;
		this.packageInfo = packageInfo;
		this.packageName = packageName;
		this.counter = counter;
		this.latch = latch;

	}

	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		try {

			// Both checks skip this app's own cache, by the running package name and by the
			// literal one, so it never counts toward the total.
			if (!service.getPackageName().equals(packageName)) {
				if (!"com.dorritor.cleanercache".equals(packageName)) {

					long cache = pStats.cacheSize;

					// on API 17 and later, a cache of at most 25600 bytes counts as none
					if (Build.VERSION.SDK_INT >= 17) {
						if (cache <= 25600) {
							cache = 0;
						}
					}

					// Callbacks for different packages can arrive on different binder threads, so
					// the addition is done under the counter's lock.
					synchronized (counter) {
						counter.total += cache;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Counting down in finally keeps computeTotalCacheSize's await from blocking forever
			// when this callback throws.
			latch.countDown();
		}

	}

}
