package org.cocos2dx.javascript.ad;

import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;

/**
 * One ad platform, as AdManager drives it.
 */
public interface IBaseAd {

    /**
     * Returns {"type":..,"status":..}, status 1 when the SDK is initialised.
     */
    JSONObject init(JSONObject keys);

    void showSplash(ViewGroup container, String adId);

    void loadBanner(String adId);

    void showBanner(ViewGroup vg);

    void closeBanner();

    void loadRewardVideo(String codeId);

    void showRewardVideo();

    void loadFeedsAd(String adId, int count);

    void showFeedsAd(List<AdPosition> positions, ViewGroup vg);

    void closeFeedsAd();

    void loadFullScreenVideo(String codeId);

    void showFullScreenVideo();
}
