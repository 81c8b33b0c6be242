/*
 * Background thread that downloads a one-line text file, parses it as a float and stores it under
 * "interadinter" through the activity's shared preferences editor.
 */
package com.dorritor.cleanercache;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.AutoCloseInputStream;

class InterRateFetcher extends Thread {
	final main activity;

	InterRateFetcher(main main) {
		activity = main;
	}

	@SuppressWarnings("deprecation")
	public void run() {
		try {
			URL feed = new URL("http://www.publisher.example/inter/ecc.txt");
			InputStream is = feed.openStream();
			String line = IOUtils.toString(new AutoCloseInputStream(is), "utf-8");
			is.close();
			// A body that is not a number throws here and is only printed, so nothing is stored;
			// Errors are swallowed without a trace.
			float sinter = Float.parseFloat(line);
			Log.d("aaa", "sinter" + sinter);
			activity.prefsEditor.putFloat("interadinter", sinter).commit();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		} catch (Error e3) {

		}
	}
}
