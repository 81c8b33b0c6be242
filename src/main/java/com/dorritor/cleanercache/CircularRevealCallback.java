/*
 * Reveal-finished callback for the Lollipop path: its onDone only writes a debug log line.
 */
package com.dorritor.cleanercache;

import android.util.Log;

class CircularRevealCallback implements Callback {
	
	CircularRevealCallback(CacheCleanTask i)
	{
		this.owner=i;
	}
	final CacheCleanTask owner;

	@Override
	public void onDone() {
		Log.d("aaa","t5");
	}
	
}
