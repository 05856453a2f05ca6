/*
 * Stand-in for the TT ad SDK's reward video (com.bytedance.sdk.openadsdk.TTRewardVideoAd); the ad
 * service is not rebuilt. showRewardVideoAd plays it through and verifies the slot's reward.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    /** An app download ad, so it reports its download through the download listener. */
    private static final int INTERACTION_TYPE_DOWNLOAD = 4;
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;
    private TTAppDownloadListener mDownloadListener;

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onVideoError();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onAdClose();
    }

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_DOWNLOAD;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onRewardVerify(true, mSlot.rewardAmount, mSlot.rewardName, 0, null);
        mListener.onAdClose();
    }
}
