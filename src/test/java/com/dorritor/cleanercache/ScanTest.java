/*
 * Robolectric tests of the main screen's scan. Each test installs fake apps with Device.install,
 * launches main, waits for Device.scanDone, then reads the list rows and the summary text. The
 * first test checks the row order, sizes, the row colour span and the total; the second moves the
 * pause time back so that resuming scans again.
 */
package com.dorritor.cleanercache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	@Test
	@Config(shadows = Device.SizeRefused.class)
	public void scanListsAppsWithCacheLargestFirstAndSumsThem() {
		// Maps at 3145728 bytes (3×1048576) shows as "3MB" in the first row, and Notes at 2621440
		// (2.5×1048576) shows as "2.50MB"; together they make 5.50MB. Clock holds no cache and
		// Locked, under SizeRefused, gets no row, so two rows remain.
		Device.install("com.example.notes", "Notes", 2621440);
		Device.install("com.example.maps", "Maps", 3145728);
		Device.install("com.example.clock", "Clock", 0);
		Device.install("com.example.locked", "Locked", 1048576);
		main activity = Robolectric.setupActivity(main.class);
		// The count is 5 with four apps installed here, and it is read before the scan ends.
		assertEquals("Scanning 1/5", ((TextView) activity.findViewById(R.id.pgtext)).getText().toString());
		Device.scanDone(activity);

		ListView list = activity.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertRow(list, 0, "Maps", "3MB");
		Spanned size = (Spanned) ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.size)).getText();
		assertEquals(0xffffbc04, size.getSpans(0, size.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		assertRow(list, 1, "Notes", "2.50MB");
		assertEquals("Found 5.50MB of cache in 2 apps",
				((TextView) activity.findViewById(R.id.scaninfotext)).getText().toString());
	}

	@Test
	public void restartAfterFiveMinutesScansAgain() {
		Device.install("com.example.maps", "Maps", 3145728);
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		main activity = controller.get();
		Device.scanDone(activity);
		controller.pause().stop();
		// Moving the recorded pause six minutes back makes the restart look more than five minutes
		// away; Maps is then reinstalled at 1MB, so the row shows the new scan.
		activity.pausedTime -= 6 * 60 * 1000;
		Device.install("com.example.maps", "Maps", 1048576);
		controller.restart().start().resume();
		Device.scanDone(activity);
		assertRow(activity.getListView(), 0, "Maps", "1MB");
	}

	/**
	 * getView with a null convertView builds a fresh row each time.
	 */
	static void assertRow(ListView list, int position, String name, String size) {
		android.view.View row = list.getAdapter().getView(position, null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(size, ((TextView) row.findViewById(R.id.size)).getText().toString());
		assertNotNull(((android.widget.ImageView) row.findViewById(R.id.icon)).getDrawable());
	}
}
