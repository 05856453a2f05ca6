package org.cocos2dx.javascript.Util;

import android.content.Context;

public class UIUtils {

    /**
     * Pixels to dp by the display density, rounded.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
