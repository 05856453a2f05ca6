/*
 * Declares the events that one listener receives from every platform, grouped by ad kind: splash,
 * banner, reward video, feeds and full-screen video. Each kind has stages such as cache or load,
 * show, click, close and error. Every method takes the platform type first, and some add a code, a
 * message or the ad as JSON.
 */
package org.cocos2dx.javascript.ad.listener;

import org.json.JSONObject;

/**
 * Ad events of every platform; type is the platform (1 TT, 3 GDT).
 */
public interface OnAdListener {

    void onSplashAdShow(int type);

    void onSplashAdClick(int type);

    void onSplashAdSkip(int type);

    void onSplashAdClose(int type);

    void onSplashAdError(int type);

    void onBannerAdCache(int type);

    void onBannerAdShow(int type);

    void onBannerAdClick(int type);

    void onBannerAdClose(int type);

    /**
     * The error code is passed as a String, so the script receives it quoted, for example "7902".
     */
    void onBannerAdError(int type, String code);

    void onRewardVideoAdCached(int type);

    /**
     * Load failures have a callback of their own, separate from onRewardVideoAdError, which also
     * carries the ad.
     */
    void onRewardVideoLoadError(int type, String message);

    void onRewardVideoAdShow(int type, JSONObject ad);

    void onRewardVideoAdClick(int type, JSONObject ad);

    void onRewardVideoAdComplete(int type, JSONObject ad);

    void onRewardVideoAdVerify(int type, String message, JSONObject ad);

    void onRewardVideoAdSkip(int type, JSONObject ad);

    void onRewardVideoAdClose(int type, JSONObject ad);

    void onRewardVideoAdError(int type, String code, JSONObject ad);

    void onRewardVideoDownloadCallBack(int type, JSONObject report);

    void onFeedsAdCache(int type);

    void onFeedsAdShow(int type);

    void onFeedsAdClick(int type);

    void onFeedsAdClose(int type);

    void onFeedsAdError(int type, String code);

    void onFullScreenVideoAdCached(int type);

    /**
     * Full-screen video events carry only the type, plus a message on a load error.
     */
    void onFullScreenVideoLoadError(int type, String message);

    void onFullScreenVideoAdShow(int type);

    void onFullScreenVideoAdClick(int type);

    void onFullScreenVideoAdComplete(int type);

    void onFullScreenVideoAdSkip(int type);

    void onFullScreenVideoAdClose(int type);
}
