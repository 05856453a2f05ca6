/*
 * Stand-in for the TT ad SDK's splash ad (com.bytedance.sdk.openadsdk.TTSplashAd); the ad service
 * is not rebuilt. Its view is a plain coloured view: once attached it is shown and counts down
 * COUNTDOWN_MS to its time-over; a click is its click.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    private static final long COUNTDOWN_MS = 3000;
    private final View mView;
    private AdInteractionListener mListener;

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        mView = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                // The listener is set after the view is added, so the show is reported next.
                post(() -> mListener.onAdShow(this, 0));
                postDelayed(() -> mListener.onAdTimeOver(), COUNTDOWN_MS);
            }
        };
        mView.setBackgroundColor(Color.rgb(0xe5, 0x39, 0x35));
        mView.setOnClickListener(v -> mListener.onAdClicked(v, 0));
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }
}
