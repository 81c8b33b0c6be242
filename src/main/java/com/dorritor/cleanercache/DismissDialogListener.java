package com.dorritor.cleanercache;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final main activity;

    DismissDialogListener(main activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // Closes promoDialog without saving any preference.
        activity.promoDialog.dismiss();
    }
}
