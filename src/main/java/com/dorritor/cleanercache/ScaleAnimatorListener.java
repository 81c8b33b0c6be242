package com.dorritor.cleanercache;

/**
 * Of the three callbacks, only c acts: it opens the theme list through the owner's activity.
 */
class ScaleAnimatorListener implements com.a.a.b_2 {
    final ScaleClickListener owner;

    ScaleAnimatorListener(ScaleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.a.a.a_2 animator) {

    }

    @Override
    public void b(com.a.a.a_2 animator) {

    }

    @Override
    public void c(com.a.a.a_2 animator) {

            owner.activity.showThemeDialog();
    }
}
