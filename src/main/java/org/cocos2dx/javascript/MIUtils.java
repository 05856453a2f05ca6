/*
 * Provides one static check, which tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo
 * flags and so needs only a Context.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class MIUtils {

    /**
     * Whether the app is built debuggable.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
