/*
 * Stand-in for the GDT ad SDK's banner view (com.qq.e.ads.banner2.UnifiedBannerView); the ad
 * service is not rebuilt. A plain coloured view: loadAD receives it, attaching it to a window is
 * its exposure and a click is its click.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class UnifiedBannerView extends View {
    private final UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String adId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
        setBackgroundColor(Color.rgb(0xfb, 0x8c, 0x00));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        setOnClickListener(v -> mListener.onADClicked());
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(mListener::onADReceive);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mListener.onADExposure();
    }

    public void destroy() {
    }
}
