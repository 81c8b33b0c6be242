/*
 * Receives the u callbacks for an InterstitialAdLoader and only logs. The list callback logs the
 * list's size and b() logs a "failed" message, while a() and c() do nothing.
 */
package com.dorritor;

import android.util.Log;

import com.pingstart.adsdk.u;

import java.util.ArrayList;

class MultiAdListener implements u {


    final InterstitialAdLoader owner;

    MultiAdListener(InterstitialAdLoader owner) {
        this.owner = owner;
    }
    public void a() {
    }

    @Override
    public void a(ArrayList<com.pingstart.adsdk.a.a_2> arrayList) {
        Log.d("aaa", "solo multi loaded" + arrayList.size());

    }

    @Override
    public void b() {
        Log.d("aaa", "solo multi failed");
    }

    @Override
    public void c() {
    }


}
