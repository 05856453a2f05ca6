/*
 * Stand-in for the TT ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk); the ad service
 * is not rebuilt. It keeps the config; its ad manager needs it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        Log.i("TTAdSdk", "init appId=" + config.appId + " appName=" + config.appName);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
