/*
 * Stand-in for the TT ad SDK's express ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd), used for
 * banners and feeds; the ad service is not rebuilt. render() makes a plain coloured view of the
 * slot's accepted size (dp); attaching it to a window is its show and a click is its click.
 * destroy() releases the view.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final AdSlot mSlot;
    private View mView;
    private ExpressAdInteractionListener mListener;

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        mSlot = slot;
        mView = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                mListener.onAdShow(this, 0);
            }
        };
        mView.setBackgroundColor(Color.rgb(0x8e, 0x24, 0xaa));
        mView.setOnClickListener(v -> mListener.onAdClicked(v, 0));
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        float density = mView.getResources().getDisplayMetrics().density;
        mView.setLayoutParams(new ViewGroup.LayoutParams((int) (mSlot.expressWidth * density), (int) (mSlot.expressHeight * density)));
        mListener.onRenderSuccess(mView, mSlot.expressWidth, mSlot.expressHeight);
    }

    public View getExpressAdView() {
        return mView;
    }

    public void destroy() {
        mView = null;
    }
}
