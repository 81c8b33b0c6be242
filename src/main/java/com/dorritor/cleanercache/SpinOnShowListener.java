/*
 * Starts spinning an icon as soon as a dialog appears: six full turns every 3 seconds about the
 * icon's centre, or 720 degrees per second on average.
 */
package com.dorritor.cleanercache;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

class SpinOnShowListener implements DialogInterface.OnShowListener {
    final main activity;

    SpinOnShowListener(main activity, ImageView iconView) {
        this.activity=activity;
        this.iconView=iconView;
    }

    private final ImageView iconView;
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // With no interpolator set, Animation eases in and out, so each 3-second cycle speeds up
        // and slows down rather than turning at a steady rate.
        RotateAnimation rotateAnimation=new RotateAnimation(0,6*360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(3*1000);
        // It spins until the animation is cleared.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        iconView.startAnimation(rotateAnimation);
    }
}
