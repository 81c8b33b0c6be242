/*
 * Sets up an interstitial ad slot whose placement ID and ad type are drawn at random in the
 * constructor. load() and the state checks follow the same pattern as AdLoader, comparing
 * getState() with the 1 ready, 2 failed and -1 unset codes.
 */
package com.dorritor;

import android.content.Context;
import android.os.Build;

import com.dorritor.cleanercache.main;

import java.util.Random;

public class InterstitialAdLoader {
    Context context;
    int placement;
    int adType;
    String placementId;

    boolean useFallback=false;

    int stateUnset=-1;
    int stateReady=1;
    int stateFailed=2;

    public InterstitialAdLoader(Context context, int placement,int adType, String placementId) {
        this.context=context;
        int globalAdType=main.adType;
        this.placement=placement;

        // Ad type and placement are picked at random
        boolean flag=new Random().nextBoolean();

        // Second, independent draw from 0 to 2. Its branches below override the ID set by the
        // flag, so the final ID depends only on selection, while adType still depends only on
        // flag. For example, flag true with selection 1 gives adType 1000681 and ID 6.
        int selection=new Random().nextInt(3);
        if (flag) {
            this.placementId="YOUR_FACEBOOK_PLACEMENT_ID_4";
            this.adType=1000681;
        }
        else {
            this.placementId="YOUR_FACEBOOK_PLACEMENT_ID_5";
            this.adType=1000764;
        }

        // Every value nextInt(3) can return is handled, so the ID from the flag branch never
        // survives.
        if (selection==0) {
            this.placementId="YOUR_FACEBOOK_PLACEMENT_ID_5";
        }
        else if (selection==1) {
            this.placementId="YOUR_FACEBOOK_PLACEMENT_ID_6";
        }
        else if (selection==2){
            this.placementId="YOUR_FACEBOOK_PLACEMENT_ID_4";
        }
    }

    public void load() {
        prepare();
        // On API levels below 14 only prepare() runs.
        if (Build.VERSION.SDK_INT>=14)
            prepareIfSupported();
    }


    private void prepare() {
    }


    public boolean isReady()
    {
        return getState()==stateReady;
    }
    public boolean isFailed()
    {
        return getState()==stateFailed;
    }


    public int getState() {
        return 0;
    }

    public int getMode()
    {
        return 0;
    }

    private void prepareIfSupported() {
    }

}
