package com.dorritor.cleanercache;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.concurrent.CountDownLatch;

/**
 * Receives the size stats of one package. Built with the activity, it serves the main screen's
 * scan; built with a SizeHolder, it adds the cache to that total.
 */
class PackageStatsObserver extends IPackageStatsObserver.Stub {
	String label;
	PackageInfo packageInfo;
	String packageName;
	SizeHolder totalSize;
	CountDownLatch latch;
	Drawable appIcon;
	main activity;
	String appLabel;

	public PackageStatsObserver(main activity, String appLabel, PackageInfo packageInfo, String pkg) {
		super();
		this.activity = activity;
		this.appLabel = appLabel;
		this.packageInfo = packageInfo;
		this.packageName = pkg;
	}

	public PackageStatsObserver(String label, PackageInfo packageInfo,
			String packageName, SizeHolder totalSize, CountDownLatch latch) {
		this.label = label;
		this.packageInfo = packageInfo;
		this.packageName = packageName;
		this.totalSize = totalSize;
		this.latch = latch;
	}

	@Override
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		if (activity != null) {
			onScanStatsCompleted(stats);
			return;
		}

		try {
			// This app's own cache is left out of the total.
			if (!"com.dorritor.cleanercache".equals(packageName)) {
				long cache = stats.cacheSize;
				if(Build.VERSION.SDK_INT>=17){
					// On API 17 and above, caches of 25 KiB (25600 bytes) or less count as zero.
					if(cache<=25*1024){
						cache = 0;
					}
				}
				synchronized (totalSize) {
					totalSize.size += cache;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Counting down in finally means excluded, failed or null-stats packages still release
			// measureCacheSize's await.
			latch.countDown();
		}

	}

	/**
	 * The main screen's scan: adds an entry to activity.cacheEntries when the cache is not empty.
	 */
	void onScanStatsCompleted(PackageStats pStats) {
		// Callbacks arrive on binder threads, so view updates go through activity.handler and the
		// shared list is locked.
		if(Thread.currentThread().getPriority() != Thread.MAX_PRIORITY) {
        	Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        }
		try {
			// The app's own package is never listed, though the latch is still counted down.
			if (activity.getPackageName().equals(packageName)) return;
			
			synchronized (activity.cacheEntries) {
				activity.statsCount++;
			}
			activity.lastStatsTime = System.currentTimeMillis();
			long t = System.currentTimeMillis();
			// The label comes from AppLabelCache.
			appLabel = activity.labelCache.getLabel(packageName, packageInfo);
			activity.labelLoadTime = (System.currentTimeMillis()-t)+activity.labelLoadTime;
			
			// throttle progress updates to one every 50 ms
			if (System.currentTimeMillis()-activity.lastPostTime > 50) {
				activity.lastPostTime = System.currentTimeMillis();
				activity.handler.post(new ScanProgressRunnable(this));
			}
			
			if (activity.cancelled) return;
			long cacheSize = pStats.cacheSize;
			
			// from API 17 on, a cache this small counts as empty
			if (Build.VERSION.SDK_INT >= 17 && cacheSize <= 29696L) {
				cacheSize = 0L;
			}
			
			// Icons are loaded only for entries that are kept.
			if (cacheSize>0) {
				t = System.currentTimeMillis();
				
				appIcon=packageInfo.applicationInfo.loadIcon(activity.getPackageManager());
				
				activity.iconLoadTime = (System.currentTimeMillis()-t)+activity.iconLoadTime;
				
				t = System.currentTimeMillis();
				
				synchronized (activity.cacheEntries) {
					activity.listTime = (System.currentTimeMillis()-t)+activity.listTime;
					AppCacheInfo info = new AppCacheInfo(activity, appLabel, cacheSize, appIcon, packageName, packageInfo.applicationInfo);
					activity.cacheEntries.add(info);
				}
			}
        } catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// In finally so the latch drops exactly once per callback, including the own-package
			// skip, cancellation and exceptions.
			activity.statsLatch.countDown();
		}
	}
}
