/*
 * Holds settings for one ad slot: context, placement, ad type and placement ID, plus loaded,
 * loading, failed, clicked and paused flags that other classes read or set. The constructor stores
 * the given placement ID and then overwrites it with a fixed one. load() runs prepare() and then,
 * on newer devices, prepareIfSupported(). isReady() and isFailed() compare getState() with the
 * state codes held in fields.
 */
package com.dorritor;

import android.content.Context;
import android.os.Build;

import java.util.Random;

public class AdLoader {
    Context context;
    int placement;
    int adType;
    String placementId;

    boolean loaded;
    boolean loading;
    boolean failed;

    boolean clicked;

    /**
     * State codes that getState() is compared with: 1 means ready, 2 failed, -1 unset.
     */
    int readyState=1;
    int failedState=2;
    int unsetState=-1;

    boolean paused=false;
    boolean useFallback;

    public AdLoader(Context context, int placement, int adType, String placementId) {
        this.context=context;
        this.placement=placement;
        this.adType=adType;
        this.placementId=placementId;
        if (new Random().nextBoolean()) {
            useFallback=false;
            this.placementId="YOUR_FACEBOOK_PLACEMENT_ID_1";
        }
        else
        {
            useFallback=false;
            this.placementId="YOUR_FACEBOOK_PLACEMENT_ID_2";
        }
        // The random choice above is always replaced by this placement
        this.placementId="YOUR_FACEBOOK_PLACEMENT_ID_3";
    }


    public void load() {
        prepare();
        // prepareIfSupported() runs only on API level 14 or higher, and always after prepare().
        if (Build.VERSION.SDK_INT>=14)
            prepareIfSupported();
    }


    private void prepare() {
    }

    public boolean isReady()
    {
        return getState()==readyState;
    }
    public boolean isFailed()
    {
        return getState()==failedState;
    }


    public int getState() {
        return 0;
    }


    private void prepareIfSupported() {
    }

}
