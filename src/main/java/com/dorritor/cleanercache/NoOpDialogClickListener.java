/*
 * Dialog click listener whose onClick does nothing for any item; it only holds a main reference.
 */
package com.dorritor.cleanercache;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final main activity;

    NoOpDialogClickListener(main activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
