/*
 * Home-screen widget that shows the summed cache size of installed packages. onUpdate sets an
 * alarm for now, and WidgetUpdateAlarm then starts UpdateService and re-arms itself. Each service
 * start runs a WidgetRefreshThread, which calls computeTotalCacheSize and buildRemoteViews and
 * then stops the service. onDisabled cancels the alarm and stops the service.
 */
package com.dorritor.cleanercache.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import com.dorritor.cleanercache.CacheUtils;
import com.dorritor.cleanercache.R;
import com.dorritor.cleanercache.main;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

public class CacheWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.d("aaa", "update by system");
		long alarm = System.currentTimeMillis();
		// Passing the current time makes the alarm fire at once, which starts the repeating
		// refresh cycle.
		UpdateService.scheduleUpdate(context, alarm);
	}

	@Override
	public void onDisabled(Context context) {
		UpdateService.cancelAlarm(context);
		context.stopService(new Intent(context, UpdateService.class));
	}

	public static class UpdateService extends Service {
		Timer timer;

		@Override
		public void onDestroy() {
			super.onDestroy();

			Log.d("aaa", "service destroy");
			if (timer != null) {
				timer.cancel();
			}

		}

		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}

		public static void scheduleUpdate(Context context, long time) {
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, WidgetUpdateAlarm.class);
			PendingIntent pend = PendingIntent.getBroadcast(context, 0, intent, 0);
			// Both methods build the same intent with request code 0, so this cancel removes any
			// earlier alarm and at most one stays pending; an RTC alarm does not wake a sleeping
			// device.
			am.cancel(pend);
			am.set(AlarmManager.RTC, time, pend);
		}

		public static void cancelAlarm(Context context) {
			Log.d("aaa", "cancel alarm");
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, WidgetUpdateAlarm.class);
			PendingIntent pend = PendingIntent.getBroadcast(context, 0, intent, 0);
			am.cancel(pend);
		}

		@Override
		public void onStart(Intent intent, int startId) {
			Log.d("aaa", "widget refresh");
			// Runs on its own thread because computeTotalCacheSize blocks until every package has
			// reported.
			new WidgetRefreshThread(this).start();
		}

		/**
		 * Sizes under 1024 bytes give "0". Otherwise the value is divided by 1024, and again each
		 * time it is still above 900. So 2048 bytes gives "2KB", 972800 bytes becomes 950 KB and
		 * then "0.93MB", and 2147483648 bytes gives "2.00", trimmed to "2GB".
		 */
		public static String formatSize(long size, boolean isPreciseMode) {
			String suffix = null;

			float fSize = size;
			int i = KB_UNIT;
			if (fSize >= KB) {
				suffix = "KB";

				if (fSize > 900) {
					fSize = fSize / KB;
				}

				if (fSize > 900) {
					suffix = "MB";
					fSize = fSize / KB;

					i = MB_UNIT;
				}

				if (fSize > 900) {
					suffix = "GB";
					fSize = fSize / KB;
					i = GB_UNIT;
				}

				String resultBuffer;
				if (fSize < 1) {
					resultBuffer = String.format("%.2f", fSize);
				} else if (i == KB_UNIT) {
					resultBuffer = String.format("%.0f", fSize);
				} else if (i >= GB_UNIT) {
					resultBuffer = String.format("%.2f", fSize);
				} else if (i == MB_UNIT) {
					// Precise mode drops MB decimals: 5662310 bytes gives "5MB" in it, "5.40MB" without.
					resultBuffer = String.format(isPreciseMode ? "%.0f" : "%.2f", fSize);

				} else {
					resultBuffer = String.format("%.2f", fSize);
				}

				resultBuffer = resultBuffer.replace(".00", "");
				return resultBuffer + suffix;
			} else {
				return "0";
			}
		}

		/**
		 * formatSize compares these codes with == and >=, so their order KB < MB < GB matters.
		 */
		final static int MB_UNIT = 1;
		final static int KB_UNIT = 0;
		final static int GB_UNIT = 2;
		final static int KB = 1024;

		/**
		 * Sums cache bytes over installed packages. The latch holds one count per package,
		 * released exactly once by either the observer callback or PackageSizeThread's catch, and
		 * await blocks until all are released. With no packages the latch starts at zero and 0 is
		 * returned at once.
		 */
		public long computeTotalCacheSize() throws NoSuchMethodException,
				IllegalAccessException, InvocationTargetException {
			PackageManager packageManager = getPackageManager();
			List<PackageInfo> packageInfos = getPackageManager()
					.getInstalledPackages(0);

			int packageCounts = packageInfos.size();

			final CountDownLatch latch = new CountDownLatch(packageCounts);

			Class<?> cls = getPackageManager().getClass();

			// getPackageSizeInfo is looked up by reflection
			final Method method = cls.getMethod("getPackageSizeInfo",
					String.class, IPackageStatsObserver.class);
			method.setAccessible(true);

			final SizeCounter counter = new SizeCounter(this);

			// run() is called directly, so each size request is issued on this thread in turn; the
			// results come back through the observers.
			for (final PackageInfo packageInfo : packageInfos) {
				new PackageSizeThread(this, packageInfo, packageManager, latch,
						method, counter).run();
			}
			try {
				latch.await();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			packageInfos.clear();
			return counter.total;
		}

		public RemoteViews buildRemoteViews(Context context, long totalCacheSize) {
			RemoteViews viewWord = new RemoteViews(context.getPackageName(),
					R.layout.widget_word);

			String title = CacheUtils.wrapInColor(totalCacheSize,
					formatSize(totalCacheSize, true));
			viewWord.setTextViewText(R.id.word_title, Html.fromHtml(title));

			// A zero total, which is also what a failed scan leaves, shows the cleaned icon.
			if (totalCacheSize > 0) {
				viewWord.setImageViewResource(R.id.icon, R.drawable.widget_has);
			} else {
				viewWord.setImageViewResource(R.id.icon, R.drawable.widget_cleaned);
			}

			// Tapping the widget opens main with the extra "from" set to "widget".
			viewWord.setOnClickPendingIntent(
					R.id.widget,
					PendingIntent.getActivity(context, 0,
							new Intent(context, main.class).putExtra("from", "widget"), 0));
			return viewWord;
		}
	}

}
