package com.dorritor.cleanercache;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Build;

import java.util.concurrent.CountDownLatch;

class PackageStatsObserver extends IPackageStatsObserver.Stub {
	String label;
	PackageInfo packageInfo;
	String packageName;
	SizeHolder totalSize;
	CountDownLatch latch;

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
				totalSize.size += cache;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Counting down in finally means excluded, failed or null-stats packages still release
			// measureCacheSize's await.
			latch.countDown();
		}

	}
}
