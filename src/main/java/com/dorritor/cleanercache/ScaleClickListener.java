/*
 * On click, unless main is showing its progress, pops the given icon with a scale animation and
 * leaves the follow-up to the listener added when the animation set ends.
 */
package com.dorritor.cleanercache;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class ScaleClickListener implements View.OnClickListener {
    final main activity;

    ScaleClickListener(main activity, ImageView iconView) {
        this.activity=activity;
        this.iconView=iconView;
    }

    private final ImageView iconView;

    @Override
    public void onClick(View view) {
        if (!activity.isProgressVisible()) {
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(iconView, "scaleX", 0.5f, 1.3f);
            scaleXUp.setDuration(200L);
            ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(iconView, "scaleX", 1.3f, 1f);
            scaleXDown.setDuration(100L);
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(iconView, "scaleY", 0.5f, 1.3f);
            scaleYUp.setDuration(200L);
            ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(iconView, "scaleY", 1.3f, 1f);
            scaleYDown.setDuration(100L);

            AnimatorSet animatorSet = new AnimatorSet();
            // setDuration on the set overrides each child's own duration, so all four animators
            // run for 300 ms instead of 200 and 100.
            animatorSet.setDuration(300L);
            // scaleX and scaleY grow together from 0.5 to 1.3. The before() link from scaleYUp
            // then starts the shrink pair from 1.3 to 1, so with the override the pop takes about
            // 600 ms.
            animatorSet.play(scaleXUp).with(scaleYUp);
            animatorSet.play(scaleYUp).before(scaleXDown);
            animatorSet.play(scaleXDown).with(scaleYDown);
            // The listener passed here opens the theme list.
            animatorSet.addListener(new ScaleAnimatorListener(this));
            animatorSet.start();
        }
    }
}
