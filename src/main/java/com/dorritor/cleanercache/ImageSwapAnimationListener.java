/*
 * Chains animations on an ImageView. When the watched animation ends, it sets the new drawable,
 * attaches the next listener to the next animation, and starts it. The listener is set before
 * startAnimation, so the next step's end is handled. Passing another listener of this type as the
 * next one builds a sequence of image swaps.
 */
package com.dorritor.cleanercache;

import android.view.animation.Animation;
import android.widget.ImageView;

class ImageSwapAnimationListener implements Animation.AnimationListener {
    final main activity;

    ImageSwapAnimationListener(main activity, ImageView imageView, int imageResource, Animation anim, Animation.AnimationListener listener) {
        this.activity=activity;
        this.imageView=imageView;
        this.imageResource=imageResource;
        this.anim=anim;
        this.listener=listener;
    }

    private final ImageView imageView;
    private final int imageResource;
    private final Animation anim;
    private final Animation.AnimationListener listener;
    public void onAnimationStart(Animation animation) { }
    public void onAnimationRepeat(Animation animation) { }
    public void onAnimationEnd(Animation animation) {
        imageView.setImageResource(imageResource);
        anim.setAnimationListener(listener);
        imageView.startAnimation(anim);
    }

}
