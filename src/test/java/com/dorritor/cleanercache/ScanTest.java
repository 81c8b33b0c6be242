package com.dorritor.cleanercache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	@Test
	public void scanListsAppsWithCacheLargestFirstAndSumsThem() {
		Device.install("com.example.notes", "Notes", 2621440);
		Device.install("com.example.maps", "Maps", 3145728);
		Device.install("com.example.clock", "Clock", 0);
		main activity = Robolectric.setupActivity(main.class);
		Device.scanDone(activity);

		ListView list = activity.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertRow(list, 0, "Maps", "3MB");
		assertRow(list, 1, "Notes", "2.50MB");
		assertEquals("Found 5.50MB of cache in 2 apps",
				((TextView) activity.findViewById(R.id.scaninfotext)).getText().toString());
	}

	static void assertRow(ListView list, int position, String name, String size) {
		android.view.View row = list.getAdapter().getView(position, null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(size, ((TextView) row.findViewById(R.id.size)).getText().toString());
		assertNotNull(((android.widget.ImageView) row.findViewById(R.id.icon)).getDrawable());
	}
}
