/*
 * When the switch animation ends, puts main into list mode (styleMode 0). It hides the grid
 * container, shows a toast, animates and refreshes the list, updates the header, shows the list
 * and its background, and saves 0 under style so the choice persists.
 */
package com.dorritor.cleanercache;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

class ShowListAnimationListener implements Animation.AnimationListener {
    final main activity;

    ShowListAnimationListener(main activity) {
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
        activity.styleMode=0;
        activity.findViewById(R.id.gridcontainer).setVisibility(View.GONE);
        Toast.makeText(activity, R.string.showl,
                Toast.LENGTH_SHORT).show();

        activity.animateList();

        // Skipping a null adapter lets the switch run before any list adapter has been built.
        if (activity.listAdapter!=null)
            activity.listAdapter.notifyDataSetChanged();
        activity.showNativeHeaderOrGrid();
        activity.getListView().setVisibility(View.VISIBLE);
        activity.updateListBackground();
        activity.prefsEditor.putInt("style",activity.styleMode);
        activity.prefsEditor.commit();


    }
}
