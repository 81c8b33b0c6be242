/*
 * Cleans running apps off the UI thread and reports the memory freed. onPreExecute shows the
 * progress dialog and records the available memory. doInBackground cleans and records it again.
 * onPostExecute then hands over to showResult, which reveals the result views and starts a
 * MemoryCounterThread with both readings.
 */
package com.dorritor.cleanercache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class RamCleanTask extends AsyncTask<ArrayList<String>, Void, String> {
	final main activity;

	RamCleanTask(main activity) {
		super();
		this.activity = activity;
	}

	protected void onPreExecute() {
		activity.showDialog(activity.progressDialogId);
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Read before any cleaning starts; showResult pairs it with memoryAfter.
		activity.memoryBefore = CacheUtils.getAvailableMemory(am);
	}

	protected String doInBackground(ArrayList<String>... arg0) {
		// Runs on the worker thread; memoryAfter is read only after cleaning returns, so the two
		// readings bracket the clean.
		String cleaned = CacheUtils.cleanRunningApps(activity);
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		activity.memoryAfter = CacheUtils.getAvailableMemory(am);
		return cleaned;
	}

	protected void onPostExecute(String result) {
		// AsyncTask calls this on the UI thread after doInBackground returns, so memoryAfter is
		// already set when showResult reads it.
		showResult(result);
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		// Uses the same dialog id that onPreExecute showed.
		activity.dismissDialog(activity.progressDialogId);

		View memlayout = activity.findViewById(R.id.optramlayout);
		memlayout.setVisibility(View.VISIBLE);

		activity.findViewById(R.id.ramsucclayout).setVisibility(View.VISIBLE);
		TextView memsucc = (TextView) activity
				.findViewById(R.id.memsucctext);

		memsucc.setVisibility(View.VISIBLE);
		memsucc.setText("");

		TextView memincrease = (TextView) activity
				.findViewById(R.id.memincrease);
		memincrease.setVisibility(View.VISIBLE);
		memincrease.setText("");

		new MemoryCounterThread(activity, activity.memoryBefore,
				activity.memoryAfter, false).start();
	}
}
