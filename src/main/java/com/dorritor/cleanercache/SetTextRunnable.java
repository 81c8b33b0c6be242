/*
 * Puts a fixed string into a TextView when run; because Android views must be changed on the UI
 * thread, it has to run there.
 */
package com.dorritor.cleanercache;

import android.widget.TextView;

class SetTextRunnable implements Runnable {
	final main activity;
	private final TextView textView;
	private final String text;

	SetTextRunnable(main activity, TextView textview, String text) {
		this.activity = activity;
		textView = textview;
		this.text = text;
	}

	public void run() {
		textView.setText(text);
	}
}
