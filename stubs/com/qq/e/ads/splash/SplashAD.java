/*
 * Stand-in for the GDT ad SDK's splash ad (com.qq.e.ads.splash.SplashAD); the ad service is not
 * rebuilt. fetchAndShowIn puts a plain ad view and a skip button into the container, then counts
 * down COUNTDOWN_MS with a tick each second and dismisses itself; the skip button dismisses it
 * early.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAD {
    private static final long COUNTDOWN_MS = 5000;
    private final Activity mActivity;
    private final SplashADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLeft = COUNTDOWN_MS;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mListener.onADTick(mLeft);
            if (mLeft <= 0) {
                mListener.onADDismissed();
                return;
            }
            mLeft -= 1000;
            mHandler.postDelayed(this, 1000);
        }
    };

    public SplashAD(Activity activity, String adId, SplashADListener listener, int fetchDelay) {
        mActivity = activity;
        mListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        View ad = new View(mActivity);
        ad.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        ad.setOnClickListener(v -> mListener.onADClicked());
        TextView skip = new TextView(mActivity);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.BLACK);
        skip.setOnClickListener(v -> {
            mHandler.removeCallbacks(mTick);
            mListener.onADDismissed();
        });
        container.addView(ad);
        container.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mListener.onADLoaded(SystemClock.elapsedRealtime() + COUNTDOWN_MS);
        mListener.onADPresent();
        mListener.onADExposure();
        mTick.run();
    }
}
