/*
 * On click, unless main is showing its progress, plays wave_scale2 on the icon with a
 * WaveAnimationListener and re-sorts main's entries at once. startAnimation returns right away, so
 * the sort does not wait for the animation.
 */
package com.dorritor.cleanercache;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class WaveClickListener implements View.OnClickListener {
    final main activity;

    WaveClickListener(main activity, ImageView iconView) {
        this.activity=activity;
        this.iconView=iconView;
    }

    private final ImageView iconView;
    @Override
    public void onClick(View view) {
        if (!activity.isProgressVisible()) {
            final Animation waveAnimation = AnimationUtils.loadAnimation(activity.getApplication(), R.anim.wave_scale2);
            waveAnimation.setAnimationListener(new WaveAnimationListener(this));
            iconView.startAnimation(waveAnimation);
            activity.sortEntries(true,true);

        }
    }
}
