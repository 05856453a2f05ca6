/*
 * Stand-in for the GDT ad SDK's manager (com.qq.e.comm.managers.GDTADManager); the ad service
 * is not rebuilt. It keeps the app id it is initialised with.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {
    private static final GDTADManager sInstance = new GDTADManager();
    private String mAppId;

    public static GDTADManager getInstance() {
        return sInstance;
    }

    public void initWith(Context context, String appId) {
        mAppId = appId;
        Log.i("GDTADManager", "initWith appId=" + mAppId);
    }
}
