/*
 * Closes the dialog it was built with each time the view it listens to is clicked.
 */
package com.dorritor.cleanercache;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final main activity;
	private final Dialog dialog;

	DismissClickListener(main activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
