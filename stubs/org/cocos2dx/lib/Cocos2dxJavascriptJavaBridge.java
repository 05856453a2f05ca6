/*
 * Stand-in for the Cocos engine's Java to JavaScript bridge
 * (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge). The real engine runs the line in the game's
 * script; this one logs it under its own tag.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
