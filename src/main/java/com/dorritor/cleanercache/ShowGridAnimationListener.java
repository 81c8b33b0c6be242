/*
 * When the switch animation ends, puts main into grid mode (styleMode 1). It shows a toast, hides
 * the list, shows the grid container, runs the grid's animations, refreshes the header and
 * background, and saves the mode under style.
 */
package com.dorritor.cleanercache;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

class ShowGridAnimationListener implements Animation.AnimationListener {
    final main activity;

    ShowGridAnimationListener(main activity) {
        this.activity=activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        activity.styleMode=1;
        Toast.makeText(activity, R.string.showg,
                Toast.LENGTH_SHORT).show();


        activity.getListView().setVisibility(View.GONE);
        activity.findViewById(R.id.gridcontainer).setVisibility(View.VISIBLE);
        activity.animateGrid();

        activity.gridView.startLayoutAnimation();
        activity.showNativeHeaderOrGrid();

        activity.updateListBackground();
        // Grid stores 1 under style; ShowListAnimationListener stores 0 under the same key.
        activity.prefsEditor.putInt("style",activity.styleMode);
        activity.prefsEditor.commit();

    }


}
