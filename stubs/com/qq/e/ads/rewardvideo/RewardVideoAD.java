/*
 * Stand-in for the GDT ad SDK's reward video (com.qq.e.ads.rewardvideo.RewardVideoAD); the ad
 * service is not rebuilt. loadAD loads it with an expiry EXPIRE_MS after the load; showAD plays
 * it through once.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardVideoAD {
    private static final long EXPIRE_MS = 30 * 60 * 1000;
    private final RewardVideoADListener mListener;
    private long mExpireTimestamp;
    private boolean mHasShown;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mExpireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MS;
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    public boolean hasShown() {
        return mHasShown;
    }

    public void showAD() {
        mHasShown = true;
        mListener.onADShow();
        mListener.onADExpose();
        mListener.onReward();
        mListener.onVideoComplete();
        mListener.onADClose();
    }
}
