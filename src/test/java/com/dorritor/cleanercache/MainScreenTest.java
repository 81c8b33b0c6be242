/*
 * Robolectric tests that launch the main activity over two apps with cache and check cleaning,
 * memory optimising, sorting, layout switching, themes, reminders, rescans, the app and options
 * menus, help, back, the promo dialog, the fetched ad rate and the crash handler. device() runs
 * before each test to seed the apps and a home activity. launch() then waits for the first scan,
 * so every test starts from a finished scan. Settings persist in the "set" preferences, which
 * tests preset before launching or read back afterwards.
 */
package com.dorritor.cleanercache;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritor.cleanercache.widget.WidgetUpdateAlarm;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	main activity;

	@Before
	public void device() {
		// Maps holds 3145728 bytes (3 MB) and Browser 2621440 (2.5 MB); several assertions below
		// depend on these sizes.
		Device.install("com.example.maps", "Maps", 3145728);
		Device.install("com.example.browser", "Browser", 2621440);
		// Registers com.example.launcher as the answer to a home intent query.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.launcher";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		// This is the same file name and mode the app reads, so tests can preset and inspect its
		// settings.
		return app().getSharedPreferences("set", Context.MODE_PRIVATE);
	}

	static main launch() {
		// setupActivity runs create, start and resume, but the scan finishes on other threads, so
		// scanDone waits for it.
		main started = Robolectric.setupActivity(main.class);
		Device.scanDone(started);
		return started;
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	List<Object> rows(AdapterView<?> view) {
		List<Object> names = new ArrayList<Object>();
		// Rows are maps; only their "name" values are collected, in adapter order.
		for (int i = 0; i < view.getAdapter().getCount(); i++) names.add(((Map<?, ?>) view.getAdapter().getItem(i)).get("name"));
		return names;
	}

	ActivityManager activityManager(long availMem, String backgroundPackage) {
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = availMem;
		shadowOf(am).setMemoryInfo(memory);
		// Sets the available memory the app reads and adds one cached-importance process; the
		// shadow records a stopped process as the background package.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(backgroundPackage, 4242, new String[] { backgroundPackage });
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(am).setProcesses(asList(process));
		return am;
	}

	@Test
	public void cleanAllRequestsFreeingAndShowsTheResult() {
		activity = launch();
		activity.findViewById(R.id.clear).performClick();
		// The progress dialog shows right after the click, and the clean finishes asynchronously,
		// so the test waits for the success layout.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Device.pumpUntil(() -> visibility(R.id.cleansucclayout) == View.VISIBLE);

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After cleaning, the list is empty, the RAM result stays hidden without optram, and a
		// widget update alarm is set.
		assertEquals(0, activity.getListView().getAdapter().getCount());
		assertEquals(View.GONE, visibility(R.id.ramsucclayout));
		assertNotNull(Device.alarmFor(WidgetUpdateAlarm.class));
	}

	@Test
	public void cleanAllWithOptimizeRamCountsMemoryUp() {
		prefs().edit().putBoolean("optram", true).commit();
		// 100 MB is available, so the memory text starts with "100MB -> " followed by the reading
		// after cleaning.
		ActivityManager am = activityManager(100L * 1024 * 1024, "com.example.game");
		activity = launch();
		activity.findViewById(R.id.clear).performClick();
		Device.pumpUntil(() -> text(R.id.memsucctext).length() > 0);

		assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
		assertEquals(View.VISIBLE, visibility(R.id.ramsucclayout));
		assertTrue(text(R.id.memsucctext), text(R.id.memsucctext).startsWith("100MB -> "));
		// The increase text fills in after the first text, so it gets its own wait.
		Device.pumpUntil(() -> text(R.id.memincrease).length() > 0);
		assertTrue(text(R.id.memincrease).startsWith("Available memory "));
	}

	@Test
	public void withoutCacheTheEmptyStateShowsAndCleanOnlyTellsSo() {
		// Installing the same packages again gives them the new sizes, and even a 20 KB cache
		// yields the empty state with no list.
		Device.install("com.example.maps", "Maps", 0);
		Device.install("com.example.browser", "Browser", 20 * 1024);
		activity = launch();
		assertEquals("No cache needs cleaning", text(R.id.scaninfotext));
		assertEquals(View.GONE, visibility(R.id.datas));

		activity.findViewById(R.id.clear).performClick();
		assertEquals("No cache needs cleaning", ShadowToast.getTextOfLatestToast());
		// Here the clear click only shows a toast and animates the clear icon; no widget alarm is
		// set.
		assertNotNull(activity.findViewById(R.id.clearimg).getAnimation());
		assertNull(Device.alarmFor(WidgetUpdateAlarm.class));
	}

	@Test
	public void sortTogglesBetweenSizeAndName() {
		// 3 << 30 bytes is 3 GB, so Videos heads the size order; sorting by name gives
		// alphabetical order.
		Device.install("com.example.videos", "Videos", 3L << 30);
		activity = launch();
		assertEquals(asList("Videos", "Maps", "Browser"), rows(activity.getListView()));
		activity.findViewById(R.id.layout_sort).performClick();
		assertEquals(asList("Browser", "Maps", "Videos"), rows(activity.getListView()));
		assertEquals("Sorted by name", ShadowToast.getTextOfLatestToast());
		// The choice is stored as "sort": 1 for name, 0 for size.
		assertEquals(1, prefs().getInt("sort", 0));

		activity.findViewById(R.id.layout_sort).performClick();
		assertEquals(asList("Videos", "Maps", "Browser"), rows(activity.getListView()));
		assertEquals("Sorted by size", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs().getInt("sort", 1));
	}

	@Test
	public void styleSwitchesBetweenListAndGrid() {
		activity = launch();
		activity.findViewById(R.id.layout_style).performClick();
		// The switch happens after the style icon animates, so the clock is advanced 600 ms before
		// checking.
		Device.idle(600);
		assertEquals(View.VISIBLE, visibility(R.id.gridcontainer));
		assertEquals(View.GONE, activity.getListView().getVisibility());
		assertEquals(asList("Maps", "Browser"), rows(activity.gridView));
		assertEquals("Shown as a grid", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs().getInt("style", 0));
		// A fresh launch reads "style" back and starts in the grid.
		assertEquals(View.VISIBLE, launch().findViewById(R.id.gridcontainer).getVisibility());

		activity.findViewById(R.id.layout_style).performClick();
		Device.idle(600);
		assertEquals(View.GONE, visibility(R.id.gridcontainer));
		assertEquals(View.VISIBLE, activity.getListView().getVisibility());
		assertEquals("Shown as a list", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs().getInt("style", 1));
	}

	@Test
	public void themePickRecoloursTheScreenAndIsKeptWithTheTotalUnchanged() {
		activity = launch();
		activity.findViewById(R.id.layout_filter).performClick();
		Device.idle(800);
		Dialog themes = ShadowDialog.getLatestDialog();
		ListView list = (ListView) themes.findViewById(R.id.colorlist);
		assertEquals(24, list.getAdapter().getCount());
		View current = list.getAdapter().getView(2, null, list);
		assertEquals("Theme Ver 2.0", ((TextView) current.findViewById(R.id.text)).getText().toString());

		// Picking row 1 closes the dialog, stores 1 as "theme2" and recolours the datas
		// background.
		shadowOf(list).performItemClick(1);
		assertFalse(themes.isShowing());
		assertEquals(1, prefs().getInt("theme2", 0));
		assertEquals(0xff383839, ((ColorDrawable) activity.findViewById(R.id.datas).getBackground()).getColor());
		activity.findViewById(R.id.layout_alarm).performClick();
		Device.idle(700);
		// Reminder item 0 saves totalCacheSize as "recentv"; 3145728 + 2621440 = 5767168 shows the
		// total was not changed by the theme pick.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(3145728 + 2621440, prefs().getLong("recentv", 0));
		// A new launch applies the stored theme colour again.
		assertEquals(0xff383839, ((ColorDrawable) launch().findViewById(R.id.datas).getBackground()).getColor());
	}

	@Test
	public void reminderChoiceIsKeptAndSetsTheAlarm() {
		activity = launch();
		activity.findViewById(R.id.layout_alarm).performClick();
		Device.idle(700);
		AlertDialog reminders = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(6, reminders.getListView().getAdapter().getCount());
		// With no "time" stored, item 2 starts checked.
		assertEquals(2, reminders.getListView().getCheckedItemPosition());

		shadowOf(reminders).clickOnItem(1);
		// Item 1 stores three hours and schedules a repeating notifyAlarm with that interval.
		assertEquals(3 * AlarmManager.INTERVAL_HOUR, prefs().getLong("time", 0));
		assertEquals(3 * AlarmManager.INTERVAL_HOUR, Device.alarmFor(notifyAlarm.class).interval);

		shadowOf(reminders).clickOnItem(0);
		// Item 0 stores -2: the reminder alarm is cancelled and an update alarm takes its place.
		assertEquals(-2, prefs().getLong("time", 0));
		assertNull(Device.alarmFor(notifyAlarm.class));
		assertNotNull(Device.alarmFor(NotifyUpdateAlarm.class));

		shadowOf(reminders).clickOnItem(5);
		// Item 5 stores -1, which cancels both alarms.
		assertEquals(-1, prefs().getLong("time", 0));
		assertNull(Device.alarmFor(notifyAlarm.class));
		assertNull(Device.alarmFor(NotifyUpdateAlarm.class));
	}

	@Test
	public void rescanShowsTheCurrentSizes() {
		activity = launch();
		// Maps drops to 1 MB after launch, so the rescan finds 1 MB + 2.5 MB = 3.5 MB and Browser
		// now leads the size order.
		Device.install("com.example.maps", "Maps", 1048576);
		activity.findViewById(R.id.rescanlatout).performClick();
		// The rescan starts when the rescan icon's shake ends, hence the 600 ms advance before
		// waiting.
		Device.idle(600);
		Device.scanDone(activity);
		assertEquals(asList("Browser", "Maps"), rows(activity.getListView()));
		assertEquals("Found 3.50MB of cache in 2 apps", text(R.id.scaninfotext));
	}

	@Test
	public void optimizeRamSwitchIsKeptAndStopsBackgroundProcesses() {
		ActivityManager am = activityManager(200L * 1024 * 1024, "com.example.game");
		activity = launch();
		// Turning the switch on stores "optram" and runs a memory clean at once, stopping the
		// cached process; the second click turns it off.
		activity.findViewById(R.id.sb_ios).performClick();
		assertTrue(prefs().getBoolean("optram", false));
		Device.pumpUntil(() -> text(R.id.memsucctext).length() > 0);
		assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
		assertTrue(text(R.id.memsucctext).startsWith("200MB -> "));

		activity.findViewById(R.id.sb_ios).performClick();
		assertFalse(prefs().getBoolean("optram", true));
	}

	@Test
	public void appMenuStartsTheChosenAction() {
		activity = launch();
		ListView list = activity.getListView();
		// Row 0 is Maps, the largest cache; its menu has four actions, and item 1 opens the system
		// app details screen.
		shadowOf(list).performItemClick(0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(1);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:com.example.maps", details.getDataString());

		// The grid holds the same apps; for Browser, item 2 opens a market details link and item 3
		// asks to uninstall it.
		shadowOf(activity.gridView).performItemClick(1);
		menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(2);
		assertEquals("market://details?id=com.example.browser", shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(menu).clickOnItem(3);
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.browser", uninstall.getDataString());
	}

	@Test
	public void optionsMenuRatesShowsMoreAppsAndAbout() {
		activity = launch();
		// The options open in a popup window whose content view holds the rate, more apps and
		// about buttons.
		activity.findViewById(R.id.pop).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

		menu.findViewById(R.id.rate).performClick();
		assertTrue(prefs().getBoolean("rate", false));
		assertEquals("market://details?id=com.dorritor.cleanercache", shadowOf(activity).getNextStartedActivity().getDataString());
		menu.findViewById(R.id.moreapps).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
		menu.findViewById(R.id.about).performClick();
		assertEquals(help.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpShowsTheLinkAndCloses() {
		help screen = Robolectric.setupActivity(help.class);
		// The help text shows an http link, and button1 finishes the screen.
		assertTrue(((TextView) screen.findViewById(R.id.fbad)).getText().toString().startsWith("http://"));
		screen.findViewById(R.id.button1).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backSchedulesTheWidgetAndEndsTheProcess() {
		activity = launch();
		// Back is consumed: the widget alarm is set, and the process is killed, which
		// ShadowProcess only records.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertNotNull(Device.alarmFor(WidgetUpdateAlarm.class));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void promoDialogShowsOnTheNinthLaunch() {
		// With "usettt" preset to 7, the next launch shows no promo and the one after does.
		prefs().edit().putInt("usettt", 7).commit();
		assertNull(launch().promoDialog);
		activity = launch();
		Dialog promo = activity.promoDialog;
		assertTrue(promo.isShowing());
		// more only dismisses, cancel also stores "notshowratedialog", and pro_ok stores "rate"
		// and opens the market page.
		promo.findViewById(R.id.more).performClick();
		assertFalse(promo.isShowing());

		promo.show();
		promo.findViewById(R.id.cancel).performClick();
		assertTrue(prefs().getBoolean("notshowratedialog", false));

		promo.show();
		promo.findViewById(R.id.pro_ok).performClick();
		assertTrue(prefs().getBoolean("rate", false));
		assertEquals("market://details?id=com.dorritor.cleanercache", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(promo.isShowing());
	}

	@Test
	public void interAdRateIsReadFromThePublishersFile() throws Exception {
		// A local server on a free port answers every path with 0.35; setting it as the HTTP proxy
		// routes the app's request there, so the logged URI is the full address the app asked for.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		List<String> asked = new ArrayList<String>();
		int[] status = { 200 };
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			byte[] body = "0.35\n".getBytes();
			exchange.sendResponseHeaders(status[0], body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			activity = launch();
			// The rate is fetched in the background after launch, so the test waits for the
			// "interadinter" key.
			Device.pumpUntil(() -> prefs().contains("interadinter"));
			assertEquals(0.35f, prefs().getFloat("interadinter", 0), 0);
			assertEquals("http://www.publisher.example/inter/ecc.txt", asked.get(0));

			// A 404 answer is still requested but leaves the stored 0.35 in place.
			status[0] = 404;
			new InterRateFetcher(activity).run();
			assertEquals(2, asked.size());
			assertEquals(0.35f, prefs().getFloat("interadinter", 0), 0);
		} finally {
			// The proxy settings and the server are removed even when an assertion fails, so no
			// later test is routed to the stopped server.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	public void crashHandlerIsInstalledAtStart() {
		launch();
		// Launching installs this handler as the default for uncaught exceptions.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof crash.handler.CrashHandler);
	}
}
