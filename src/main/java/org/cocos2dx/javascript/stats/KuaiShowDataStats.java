/*
 * Wraps static calls into an external stats library for the app's activity. Initialization builds
 * a configuration on the UI thread; two seconds later it sets isKuaiShouInit and replays any page
 * resume requested through notifyPageResumeAfterInit. The two static flags carry this state
 * between initStats and the later lifecycle calls.
 */
package org.cocos2dx.javascript.stats;

import android.util.Log;

import com.b.a.f.d;

import org.cocos2dx.javascript.AppActivity;

public class KuaiShowDataStats{

    /**
     * Set only by notifyPageResumeAfterInit and cleared by onPageResume, so at most one deferred
     * resume is replayed.
     */
    private static boolean isNeedReportResumeAfterInit = false;
    /**
     * Becomes true only inside the delayed callback, about 2000 ms after initStats runs; no method
     * here reads it.
     */
    public static boolean isKuaiShouInit = false;


    public static void initStats(final String appId,final String appKey,final String channel){
        Log.v("MIConst.compositeTag","KuaiShowDataStats initStats appId:"+appId+"channel:"+channel);
        // The builder and init run on the UI thread, so callers may invoke initStats from any
        // thread.
        AppActivity.Get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                d.a builder = new d.a();
                builder = builder.a(AppActivity.Get());
                builder = builder.a(appId).b(appKey).c(channel).a(false);
                com.b.a.f.c.a(builder.a());
                Log.v("MIConst.compositeTag","TurboLog init");
                // report app activation 2 seconds after init, then flush a pending resume
                AppActivity.Get().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("MIConst.compositeTag","TurboLog onAppActive");
                        isKuaiShouInit = true;
                        com.b.a.f.c.a();
                        if(isNeedReportResumeAfterInit){
                            KuaiShowDataStats.onPageResume();
                            isNeedReportResumeAfterInit = false;
                        }
                    }
                },2000);
            }
        });
    }

    public static void notifyPageResumeAfterInit(){
        isNeedReportResumeAfterInit = true;
    }

    public static void register(){
        Log.v("KuaiShowDataStats","register");
        com.b.a.f.c.b();
    }

    public static void purchase(){
        Log.v("KuaiShowDataStats","purchase");
        com.b.a.f.c.a(1.0);
    }

    /**
     * Clearing the flag means a resume sent directly before init finishes also cancels the pending
     * replay.
     */
    public static void onPageResume(){
        Log.v("KuaiShowDataStats","onPageResume");
        com.b.a.f.c.c();
        isNeedReportResumeAfterInit = false;
    }

    public static void onPagePause(){
        Log.v("KuaiShowDataStats","onPagePause");
        com.b.a.f.c.d();
    }


}
