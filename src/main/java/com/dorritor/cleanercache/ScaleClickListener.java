package com.dorritor.cleanercache;

import android.view.View;
import android.widget.ImageView;

class ScaleClickListener implements View.OnClickListener {
    final main activity;

    ScaleClickListener(main activity, ImageView iconView) {
        this.activity=activity;
        this.iconView=iconView;
    }

    private final ImageView iconView;

    @Override
    public void onClick(View view) {
        // Ignored while progress is showing.
        if (!activity.isProgressVisible()) {
            // Each axis goes from 0.5 up to 1.3 and then from 1.3 back to 1, with scaleX and
            // scaleY given equal values.
            com.a.a.t scaleXUp = com.a.a.t.a(iconView, "scaleX", new float[]{0.5f, 1.3f});
            scaleXUp.b(200L);
            com.a.a.t scaleXDown = com.a.a.t.a(iconView, "scaleX", new float[]{1.3f, 1f});
            scaleXDown.b(100L);
            com.a.a.t scaleYUp = com.a.a.t.a(iconView, "scaleY", new float[]{0.5f, 1.3f});
            scaleYUp.b(200L);
            com.a.a.t scaleYDown = com.a.a.t.a(iconView, "scaleY", new float[]{1.3f, 1f});
            scaleYDown.b(100L);

            com.a.a.d animatorSet = new com.a.a.d();
            animatorSet.b(300L);
            animatorSet.a(scaleXUp).a(scaleYUp);
            animatorSet.a(scaleYUp).b(scaleXDown);
            animatorSet.a(scaleXDown).a(scaleYDown);
            // The listener passed here opens the theme list.
            animatorSet.a(new ScaleAnimatorListener(this));
            animatorSet.a();
        }
    }
}
