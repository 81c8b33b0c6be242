/*
 * Dialog click listener that dismisses the dialog for any item; it keeps a reference to a
 * CacheScanTask.
 */
package com.dorritor.cleanercache;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final CacheScanTask task;
	DismissDialogListener(CacheScanTask t){
		task = t;
	}
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();        
    }
}
