/*
 * Closes the activity's promo dialog on click, reading promoDialog from the activity only when the
 * click happens.
 */
package com.dorritor.cleanercache;

import android.view.View;

class PromoLaterListener implements View.OnClickListener {
    final main activity;

    PromoLaterListener(main activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // Closes promoDialog without saving any preference.
        activity.promoDialog.dismiss();
    }
}
