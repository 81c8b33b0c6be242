package com.dorritor.cleanercache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): launches main on a device with a few apps holding cache, lets the
 * scan finish, prints the screen's summary and rows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Device.install("com.example.browser", "Browser", 48 * 1024 * 1024);
		Device.install("com.example.photos", "Photos", 12 * 1024 * 1024);
		Device.install("com.example.music", "Music", 900 * 1024);
		Device.install("com.example.notes", "Notes", 0);
		main activity = Robolectric.setupActivity(main.class);
		Device.scanDone(activity);

		System.out.println("== " + ((TextView) activity.findViewById(R.id.scaninfotext)).getText());
		ListView list = activity.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("   " + ((TextView) row.findViewById(R.id.name)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.size)).getText());
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// a drawing by hand keeps no frame time: the rows' layout animation, started by the first
		// drawing, is ended before the second
		for (int i = 0; i < list.getChildCount(); i++) list.getChildAt(i).clearAnimation();
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: target/main-screen.png");
	}
}
