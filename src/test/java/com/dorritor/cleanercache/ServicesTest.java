/*
 * Robolectric tests of the background side: the reminder notification, the ongoing notification
 * refreshed every 200 s, rearming on boot, the widget, and the shared cache totals and size
 * formats. Each test fires an alarm or broadcast, starts the requested service by hand with
 * startRequestedService, then pumps until its result shows. State passes through the "set"
 * preferences and the static notifyAlarm.notificationManager, which is cleared before each test.
 */
package com.dorritor.cleanercache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dorritor.cleanercache.widget.CacheWidget;
import com.dorritor.cleanercache.widget.WidgetUpdateAlarm;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServicesTest.WidgetManager.class)
public class ServicesTest {
	/** The host drops updates addressed to a provider; this one hands them to its widgets. */
	@Implements(AppWidgetManager.class)
	public static class WidgetManager extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Spreads the provider-wide update over each widget id of that provider, so
			// getViewFor(id) shows it.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void device() {
		// A static field can outlast one test, so it is cleared here. The same two apps are then
		// installed each time: Maps at 3MB and Browser at 2.5MB, 5.5MB together.
		notifyAlarm.notificationManager = null;
		Device.install("com.example.maps", "Maps", 3145728);
		Device.install("com.example.browser", "Browser", 2621440);
	}

	Notification notification(int id) {
		// Gives null while no notification with that id is posted, which pumpUntil and assertNull
		// rely on.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	void fire(ScheduledAlarm alarm) {
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
		Device.idle(0);
	}

	/** Starts the service the last broadcast asked for, as the system would. */
	Service startRequestedService(Class<? extends Service> type) {
		// getNextStartedService takes the oldest pending request, so each call checks the next
		// request in order. The service is then created and given onStartCommand with flags 0 and
		// start id 1.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
	}

	String processOf(Class<? extends Service> type) throws Exception {
		return app.getPackageManager().getServiceInfo(new ComponentName(app, type), 0).processName;
	}

	static <T> T offMainThread(Callable<T> work) throws Exception {
		// The work runs on its own thread while this thread keeps pumping until it finishes.
		// task.get then returns the result, or throws ExecutionException carrying the failure.
		FutureTask<T> task = new FutureTask<T>(work);
		new Thread(task).start();
		Device.pumpUntil(task::isDone);
		return task.get();
	}

	@Test
	public void reminderAlarmPostsTheCacheNotification() {
		// Schedules an hourly reminder starting now. Firing it makes notifyAlarm ask for
		// myservice, which posts notification 0 later, hence the pump.
		BootReceiver.scheduleAlarm(app, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, "test");
		fire(Device.alarmFor(notifyAlarm.class));
		startRequestedService(notifyAlarm.myservice.class);
		Device.pumpUntil(() -> notification(0) != null);

		// 3145728 + 2621440 bytes is 5.5MB, shown with one decimal.
		assertEquals("App cache : 5.5MB", shadowOf(notification(0)).getContentText().toString());
		Intent open = shadowOf(notification(0).contentIntent).getSavedIntent();
		assertEquals(main.class.getName(), open.getComponent().getClassName());
		assertEquals("notify", open.getStringExtra("from"));
	}

	@Test
	public void reminderWithoutCachePostsNothing() {
		// Reinstalling replaces the sizes. 25600 bytes is too small to count, as the totals test
		// shows, so the total is empty, the service stops itself and nothing is posted.
		Device.install("com.example.maps", "Maps", 25600);
		Device.install("com.example.browser", "Browser", 0);
		app.sendBroadcast(new Intent(app, notifyAlarm.class));
		Device.idle(0);
		Service service = startRequestedService(notifyAlarm.myservice.class);
		Device.pumpUntil(() -> shadowOf(service).isStoppedBySelf());
		assertNull(notification(0));
	}

	@Test
	public void ongoingNotificationChainsEvery200SecondsUntilStopped() throws Exception {
		// A time of -2 selects the ongoing notification, as the boot test also shows.
		app.getSharedPreferences("set", 0).edit().putLong("time", -2).commit();
		notifyAlarm.scheduleUpdateIfNeeded(app);
		fire(Device.alarmFor(NotifyUpdateAlarm.class));
		long next = Device.alarmFor(NotifyUpdateAlarm.class).triggerAtTime - System.currentTimeMillis();
		// Firing rearms the alarm 200 s after the firing; the lower bound leaves 10 s for the time
		// the test itself takes.
		assertTrue(next > 190000 && next <= 200000);
		startRequestedService(notifyAlarm.NotifyUpdateService.class);
		Device.pumpUntil(() -> notification(1) != null);
		// The refresh runs in its own :ongoing process and keeps notification 1 up as an ongoing
		// event.
		assertEquals(app.getPackageName() + ":ongoing", processOf(notifyAlarm.NotifyUpdateService.class));
		assertEquals("App cache : 5.5MB", shadowOf(notification(1)).getContentText().toString());
		assertTrue((notification(1).flags & Notification.FLAG_ONGOING_EVENT) != 0);

		// a total measured in the last 10 s is reused
		app.getSharedPreferences("set", 0).edit().putLong("recentt", System.currentTimeMillis()).putLong("recentv", 7 * 1048576).commit();
		fire(Device.alarmFor(NotifyUpdateAlarm.class));
		startRequestedService(notifyAlarm.NotifyUpdateService.class);
		Device.pumpUntil(() -> shadowOf(notification(1)).getContentText().toString().equals("App cache : 7.0MB"));

		notifyAlarm.stopUpdates(app);
		assertNull(Device.alarmFor(NotifyUpdateAlarm.class));
		assertNull(notification(1));
		assertEquals(notifyAlarm.NotifyUpdateService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void bootRearmsTheChosenReminder() {
		long last = System.currentTimeMillis() - 1000;
		// A three-hour reminder last run a second ago. Boot must rearm it at last + 3 h, not three
		// hours after boot, repeating every 3 h.
		app.getSharedPreferences("set", 0).edit().putLong("last", last).putLong("time", 3 * AlarmManager.INTERVAL_HOUR).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Device.idle(0);
		ScheduledAlarm reminder = Device.alarmFor(notifyAlarm.class);
		assertEquals(last + 3 * AlarmManager.INTERVAL_HOUR, reminder.triggerAtTime);
		assertEquals(3 * AlarmManager.INTERVAL_HOUR, reminder.interval);
		assertNull(Device.alarmFor(NotifyUpdateAlarm.class));

		// The first reminder is cancelled so that it cannot affect the alarm checks that follow.
		BootReceiver.cancelAlarm(app);
		app.getSharedPreferences("set", 0).edit().putLong("time", -2).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Device.idle(0);
		assertNull(Device.alarmFor(notifyAlarm.class));
		assertNotNull(Device.alarmFor(NotifyUpdateAlarm.class));

		// The update alarm is cleared too, so the -1 boot is shown to arm neither alarm.
		notifyAlarm.stopUpdates(app);
		app.getSharedPreferences("set", 0).edit().putLong("time", -1).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Device.idle(0);
		assertNull(Device.alarmFor(notifyAlarm.class));
		assertNull(Device.alarmFor(NotifyUpdateAlarm.class));
	}

	@Test
	public void widgetShowsTheTotalAndOpensMain() throws Exception {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(CacheWidget.class, R.layout.widget_word);
		fire(Device.alarmFor(WidgetUpdateAlarm.class));
		long next = Device.alarmFor(WidgetUpdateAlarm.class).triggerAtTime - System.currentTimeMillis();
		// After firing, the next refresh is 180 s later, with 10 s of slack.
		assertTrue(next > 170000 && next <= 180000);
		Service service = startRequestedService(CacheWidget.UpdateService.class);
		Device.pumpUntil(() -> shadowOf(service).isStoppedBySelf());
		// the refresh kills its process when done, so it runs apart from the app's screens
		assertEquals(app.getPackageName() + ":widget", processOf(CacheWidget.UpdateService.class));

		View widget = shadowOf(manager).getViewFor(id);
		// The widget rounds 5.5MB to a whole "6MB", unlike the notification's one decimal.
		assertEquals("6MB", ((TextView) widget.findViewById(R.id.word_title)).getText().toString());
		assertEquals(R.drawable.widget_has, shadowOf(((ImageView) widget.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		widget.findViewById(R.id.widget).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(main.class.getName(), open.getComponent().getClassName());
		assertEquals("widget", open.getStringExtra("from"));

		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, CacheWidget.class));
		Device.idle(0);
		assertNull(Device.alarmFor(WidgetUpdateAlarm.class));
		assertEquals(CacheWidget.UpdateService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	@Config(shadows = Device.SizeRefused.class)
	public void totalsLeaveOutSmallCachesAndTheAppItselfAndGoOnPastARefusedApp() throws Exception {
		// Locked is refused under SizeRefused and the total goes on without it. Maps at 25600
		// bytes is too small and the app's own 1MB is left out. Only Browser's 25601 bytes count,
		// one byte more than Maps.
		Device.install("com.example.locked", "Locked", 1048576);
		Device.install("com.example.maps", "Maps", 25600);
		Device.install("com.example.browser", "Browser", 25601);
		Device.install(app.getPackageName(), "Cache Cleaner", 1048576);
		// Both totals run off the main thread and must give the same result.
		assertEquals(25601L, (long) offMainThread(() -> notifyAlarm.measureCacheSize(app)));
		CacheWidget.UpdateService service = Robolectric.buildService(CacheWidget.UpdateService.class).create().get();
		assertEquals(25601L, (long) offMainThread(service::computeTotalCacheSize));
	}

	@Test
	public void sizesAndColours() {
		// 1023 bytes, under 1KB, prints "0", and 950000 bytes is 0.906MB, printed "0.91MB". For
		// whole megabytes here, true gives one decimal and false gives two.
		assertEquals("0", notifyAlarm.formatSize(1023, true));
		assertEquals("512KB", notifyAlarm.formatSize(512 * 1024, true));
		assertEquals("5.0MB", notifyAlarm.formatSize(5 * 1048576, true));
		assertEquals("5.00MB", notifyAlarm.formatSize(5 * 1048576, false));
		assertEquals("0.91MB", notifyAlarm.formatSize(950000, true));

		assertEquals("0", CacheWidget.UpdateService.formatSize(1023, false));
		assertEquals("1KB", CacheWidget.UpdateService.formatSize(1500, false));
		assertEquals("0.91MB", CacheWidget.UpdateService.formatSize(950000, false));
		// In this formatter true drops the megabyte decimals: 5662310 bytes is 5.4MB, printed
		// "5MB" or "5.40MB". 1610612736 is 1.5GB and keeps two decimals either way.
		assertEquals("5MB", CacheWidget.UpdateService.formatSize(5662310, true));
		assertEquals("5.40MB", CacheWidget.UpdateService.formatSize(5662310, false));
		assertEquals("1.50GB", CacheWidget.UpdateService.formatSize(1610612736, true));

		// These are the colour steps for an empty, a 20MB and a 40MB cache. wrapInColor puts the
		// text in a font tag of its size's colour.
		assertEquals("#c1d566", CacheUtils.getSizeColor(0));
		assertEquals("#ff7f1c", CacheUtils.getSizeColor(20 * 1048576));
		assertEquals("#ff3838", CacheUtils.getSizeColor(40 * 1048576));
		assertEquals("<font color='#ff3838'>48MB</font>", CacheUtils.wrapInColor(48 * 1048576, "48MB"));
	}
}
