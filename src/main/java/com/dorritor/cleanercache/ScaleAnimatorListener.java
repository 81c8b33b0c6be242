package com.dorritor.cleanercache;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Only the end acts: it opens the theme list through the owner's activity.
 */
class ScaleAnimatorListener extends AnimatorListenerAdapter {
    final ScaleClickListener owner;

    ScaleAnimatorListener(ScaleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

            owner.activity.showThemeDialog();
    }
}
