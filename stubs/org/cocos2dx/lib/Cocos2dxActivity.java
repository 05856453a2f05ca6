/*
 * Stand-in for the Cocos engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which is not
 * rebuilt here: only what the project calls. It has no GL thread, so runOnGLThread runs the
 * Runnable on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
