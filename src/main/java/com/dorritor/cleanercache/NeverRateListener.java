/*
 * On click, saves notshowratedialog = true and closes main's promoDialog. commit() writes
 * synchronously before the dismiss happens.
 */
package com.dorritor.cleanercache;

import android.view.View;

class NeverRateListener implements View.OnClickListener {
    final main activity;

    NeverRateListener(main activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefsEditor.putBoolean("notshowratedialog",true).commit();
        activity.promoDialog.dismiss();

    }
}
