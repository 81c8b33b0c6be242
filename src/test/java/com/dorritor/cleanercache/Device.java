package com.dorritor.cleanercache;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The stand-in device: installed apps with cache sizes, and a main looper to pump. */
class Device {
	static void install(String packageName, String label, long cacheSize) {
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = packageName;
		ai.nonLocalizedLabel = label;
		ai.flags |= ApplicationInfo.FLAG_INSTALLED;
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.applicationInfo = ai;
		PackageStats stats = new PackageStats(packageName);
		stats.cacheSize = cacheSize;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(pi, stats);
	}

	/** Runs the main looper until done holds, failing after ten seconds. */
	static void pumpUntil(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void scanDone(main activity) {
		pumpUntil(() -> !activity.isProgressVisible());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
