/*
 * Callbacks bound to an AdLoader. A native error logs and sets the loader's failed flag, and
 * saveCoverShown writes showcover = true to the setting preferences through the loader's context.
 */
package com.dorritor;

import android.util.Log;

class NativeErrorHandler {
    final AdLoader owner;

    NativeErrorHandler(AdLoader owner) {
        this.owner = owner;
    }

    public void saveCoverShown()
    {
        owner.context.getSharedPreferences("setting", 0).edit().putBoolean("showcover", true).commit();
    }
    public void onNativeError() {
        Log.d("aaa ", "solo native error");
        owner.failed = true;
    }

    public void onNativeLoaded() {
    }

}
