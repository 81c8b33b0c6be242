/*
 * When an animation ends, sets an ImageView to a fixed drawable and starts a given animation on
 * it. If that animation carries this same listener, the view keeps looping through the image
 * change and animation with no end.
 */
package com.dorritor.cleanercache;

import android.view.animation.Animation;
import android.widget.ImageView;

class ImageLoopAnimationListener implements Animation.AnimationListener {
    final main activity;

    ImageLoopAnimationListener(main activity, ImageView imageView, int imageResource, Animation anim) {
        this.activity=activity;
        this.imageView=imageView;
        this.imageResource=imageResource;
        this.anim=anim;
    }

    private final ImageView imageView;
    private final int imageResource;
    private final Animation anim;
    public void onAnimationStart(Animation animation) { }
    public void onAnimationRepeat(Animation animation) { }
    public void onAnimationEnd(Animation animation) {
        imageView.setImageResource(imageResource);
        imageView.startAnimation(anim);
    }
}
