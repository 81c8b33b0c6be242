/*
 * Test helpers that seed Robolectric's package manager with apps and their cache sizes, drive the
 * main looper while background work finishes, and find alarms the app has scheduled. Tests call
 * install before launching the activity, then scanDone or pumpUntil to wait for results, and
 * alarmFor to inspect AlarmManager.
 */
package com.dorritor.cleanercache;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** The stand-in device: installed apps with cache sizes, and a main looper to pump. */
class Device {
	/** The system refuses the sizes of com.example.locked, as it does an app lacking the permission. */
	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class SizeRefused extends ShadowApplicationPackageManager {
		@Implementation
		protected void getPackageSizeInfoAsUser(String packageName, int userId, IPackageStatsObserver observer) {
			// Only this package name is refused; every other request goes on to the normal shadow
			// behaviour.
			if (packageName.equals("com.example.locked")) throw new SecurityException("no size for " + packageName);
			super.getPackageSizeInfoAsUser(packageName, userId, observer);
		}
	}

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
		// The stats give the cache size that a size query for this package reports.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(pi, stats);
	}

	/** Runs the main looper and its clock until done holds, failing after ten seconds. */
	static void pumpUntil(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
			// Each round advances the looper clock 10 ms and then sleeps 5 ms of real time, so
			// work on other threads can post back before done is checked again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void scanDone(main activity) {
		pumpUntil(() -> !activity.isProgressVisible());
		// After the progress view hides, one more idle runs whatever the scan posted after hiding
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The alarm set for the given receiver, or null. */
	static ScheduledAlarm alarmFor(Class<?> receiver) {
		Context app = RuntimeEnvironment.getApplication();
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Alarms are matched by the class name of the component their PendingIntent targets,
			// and the first match is returned.
			if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) return alarm;
		}
		return null;
	}
}
