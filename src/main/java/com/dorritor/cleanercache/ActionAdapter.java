/*
 * Turns two parallel arrays of resource ids into menu rows. The count comes from labels, getItem
 * resolves a label id to its text, and getView fills a platform dialog row with the label and its
 * icon.
 */
package com.dorritor.cleanercache;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the app menu: label i beside icon i.
 */
class ActionAdapter extends BaseAdapter {
	final main activity;
	private final int[] labels;
	private final int[] icons;

	ActionAdapter(main activity, int[] labels, int[] icons) {
		this.activity = activity;
		this.labels = labels;
		this.icons = icons;
	}

	public int getCount() {
		return labels.length;
	}

	public Object getItem(int position) {
		return activity.getText(labels[position]);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(activity)
				.inflate(android.R.layout.select_dialog_item, parent, false));
		row.setText(labels[position]);
		// icons must be at least as long as labels, because position runs up to labels.length - 1;
		// the icon sits at the left at its own size.
		row.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		return row;
	}
}
