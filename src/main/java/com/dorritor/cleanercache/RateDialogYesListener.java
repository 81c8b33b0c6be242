/*
 * On click, commits rate = true, opens this app's store page through main.openOwnAppStore, then
 * dismisses main's promoDialog.
 */
package com.dorritor.cleanercache;

import android.view.View;

class RateDialogYesListener implements View.OnClickListener {
    final main activity;

    RateDialogYesListener(main activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefsEditor.putBoolean("rate",true).commit();
        activity.openOwnAppStore();
        activity.promoDialog.dismiss();
        activity.promoDialog.dismiss();
    }
}
