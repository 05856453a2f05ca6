/*
 * Records the launch activity in a static field during onCreate, so static helpers can reach it
 * through Get() or getContext(). It then registers the notification channel and sets up AdManager.
 * Resume and pause are forwarded to KuaiShowDataStats: once that reports init, it gets
 * onPageResume and onPagePause. Before init, a resume goes to notifyPageResumeAfterInit and a
 * pause is not reported.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.javascript.Util.NotificationUtils;
import org.cocos2dx.javascript.ad.AdManager;
import org.cocos2dx.javascript.stats.KuaiShowDataStats;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. The game's scripts reach the Java side through the static methods of
 * the helpers, which find the live activity through Get().
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and read by both static getters; it is null until the first onCreate runs.
     */
    private static AppActivity sActivity;
    /**
     * Bound to the main looper, so work posted through getHandler() runs on the UI thread
     * whichever thread posts it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static AppActivity Get() {
        return sActivity;
    }

    public static Context getContext() {
        return sActivity;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the helpers below run, so any of them that reach Get() see this
        // activity.
        sActivity = this;
        NotificationUtils.registerNotificationChannel();
        AdManager.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the stats SDK reports init, the resume is handed to notifyPageResumeAfterInit
        // rather than reported directly.
        if (KuaiShowDataStats.isKuaiShouInit) {
            KuaiShowDataStats.onPageResume();
        } else {
            KuaiShowDataStats.notifyPageResumeAfterInit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause that happens before init is dropped, with no deferred call like the one onResume
        // makes.
        if (KuaiShowDataStats.isKuaiShouInit) {
            KuaiShowDataStats.onPagePause();
        }
    }
}
