/*
 * Stand-in for the TT ad SDK's ad manager (com.bytedance.sdk.openadsdk.TTAdManager), as
 * TTAdSdk.getAdManager() gives it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        if (TTAdSdk.sConfig == null) {
            throw new IllegalStateException("TTAdSdk.init has not been called");
        }
        return new TTAdNative(context);
    }

    /** The stand-in needs no permission, so there is nothing to ask. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
