/*
 * Adapts the GDT (com.qq.e) ad SDK to IBaseAd for splash, banner and rewarded video ads; the feed
 * and full-screen methods do nothing. init must succeed first, because showSplash and loadBanner
 * return early unless isSdkInit is set, though loadRewardVideo does not check it. Each load stores
 * the SDK object in a field that the matching show or close method later uses, and every SDK
 * callback is forwarded to the OnAdListener tagged with platform code 3. Clicks from all three ad
 * kinds share one set keyed by the ad object's hashCode, so each ad object reports at most one
 * click.
 */
package org.cocos2dx.javascript.ad;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashSet;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ad.listener.OnAdListener;
import org.json.JSONObject;

public class GDTAdImpl implements IBaseAd {

    private static final String TAG = "GDTAdImpl";
    // ad platform type reported to the listener
    private static final int GDT = 3;
    /**
     * Keys are ad objects' hashCodes as strings; entries are only ever added, never removed.
     */
    private HashSet<String> mClickEventHashSet;
    /**
     * False until init's call to the SDK succeeds; a later failing init resets it to false.
     */
    private boolean isSdkInit;

    private OnAdListener mOnAdListener;
    /**
     * Remaining countdown in milliseconds from the last splash tick; static, so it is shared by
     * all instances.
     */
    private static long mSplashTime;

    private UnifiedBannerView mBannerView;
    private RewardVideoAD mRewardVideoAD;
    private SplashAD mSplashAD;

    public GDTAdImpl(OnAdListener listener) {
        this.mOnAdListener = listener;
        this.mClickEventHashSet = new HashSet<>();
    }

    /**
     * Returns {"type":3,"status":1} on success, status 0 when the SDK call throws, and null only
     * when keys is null or building the JSON fails. A missing appId becomes "" through optString
     * and is still passed to the SDK.
     */
    @Override
    public JSONObject init(JSONObject keys) {
        if (keys == null) {
            Log.e(TAG, "initSDK object is null");
            return null;
        }
        Log.v(TAG, "initSDK");
        String appId = keys.optString("appId");
        try {
            GDTADManager.getInstance().initWith(AppActivity.Get(), appId);
            isSdkInit = true;
        } catch (Throwable e) {
            isSdkInit = false;
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", GDT);
            jsonObject.put("status", isSdkInit ? 1 : 0);
            return jsonObject;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showSplash(final ViewGroup container, String adId) {
        if (container == null || TextUtils.isEmpty(adId)) {
            Log.e(TAG, "showSplash vg or codeId is null");
            return;
        }
        if (!isSdkInit) {
            Log.e(TAG, "showSplash sdk not init");
            return;
        }

        // The listener closes over container, so the splash views are removed from the same group
        // they were shown in.
        mSplashAD = new SplashAD(AppActivity.Get(), adId, new SplashADListener() {
            @Override
            public void onADDismissed() {//广告 消失
                container.removeAllViews();
                Log.v(TAG, "mSplashTime=" + mSplashTime);
                // A dismissal with more than a second left counts as a skip: a last tick of 3200
                // ms reports skip, one of 800 ms reports close.
                if (mSplashTime > 1000) {
                    mOnAdListener.onSplashAdSkip(GDT);
                } else {
                    mOnAdListener.onSplashAdClose(GDT);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                mOnAdListener.onSplashAdError(GDT);
            }

            @Override
            public void onADPresent() {//广告 显示
            }

            @Override
            public void onADClicked() {//广告 点击
                // The key is read from the field at click time, so a repeat click on the same
                // splash object is ignored.
                String clickKey = mSplashAD.hashCode() + "";
                if (mClickEventHashSet.contains(clickKey)) {
                    Log.v(TAG, "开屏广告重复点击");
                    return;
                }
                mClickEventHashSet.add(clickKey);
                mOnAdListener.onSplashAdClick(GDT);
            }

            @Override
            public void onADTick(long millisUntilFinished) {//广告 倒计时
                mSplashTime = millisUntilFinished;
            }

            @Override
            public void onADExposure() {
                mOnAdListener.onSplashAdShow(GDT);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {//广告 加载成功
            }
        }, 4000);

        // The splash fetch and display both happen here; results arrive only through the listener
        // above.
        mSplashAD.fetchAndShowIn(container);
    }

    @Override
    public void loadFeedsAd(String adId, int count) {
    }

    @Override
    public void showFeedsAd(List<AdPosition> positions, ViewGroup vg) {
    }

    @Override
    public void closeFeedsAd() {
    }

    @Override
    public void loadBanner(String adId) {
        if (TextUtils.isEmpty(adId)) {
            Log.e(TAG, "loadBanner codeId is null");
            return;
        }
        if (!isSdkInit) {
            Log.e(TAG, "loadBanner sdk not init");
            return;
        }
        // The previous banner is destroyed before being replaced, so only one banner view is held
        // at a time.
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        mBannerView = new UnifiedBannerView(AppActivity.Get(), adId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                // The same "7902" code is reported here and when showBanner has no banner or
                // container.
                mOnAdListener.onBannerAdError(GDT, "7902");
            }

            @Override
            public void onADReceive() {
                Log.v(TAG, "BannerAd onADReceive");
                mOnAdListener.onBannerAdCache(GDT);
            }

            @Override
            public void onADExposure() {
                mOnAdListener.onBannerAdShow(GDT);
            }

            @Override
            public void onADClosed() {
                // A user close goes through closeBanner, which destroys the view, clears it in
                // AdManager and reports the close.
                closeBanner();
            }

            @Override
            public void onADClicked() {
                String clickKey = mBannerView.hashCode() + "";
                if (mClickEventHashSet.contains(clickKey)) {
                    Log.v(TAG, "banner广告重复点击");
                    return;
                }
                mClickEventHashSet.add(clickKey);
                mOnAdListener.onBannerAdClick(GDT);

            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }

        });
        mBannerView.loadAD();
    }

    @Override
    public void showBanner(ViewGroup vg) {
        Log.v(TAG, "showBanner");
        // This only logs; showing still goes ahead if a banner view exists.
        if (!isSdkInit) {
            Log.e(TAG, "showBanner sdk not init");
        }
        if (mBannerView == null || vg == null) {
            mOnAdListener.onBannerAdError(GDT, "7902");
            return;
        }
        try {
            // The banner is detached from any earlier parent first, because adding a view that
            // already has a parent throws; removeAllViews also clears every other child of that
            // parent.
            if (mBannerView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mBannerView.getParent();
                parent.removeAllViews();
            }
            vg.addView(mBannerView);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void closeBanner() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        // AdManager is cleared and the close is reported even when there was no banner to destroy.
        AdManager.removeBannerView();
        mOnAdListener.onBannerAdClose(GDT);
    }

    @Override
    public void loadRewardVideo(final String codeId) {
        Log.v(TAG, "loadRewardAd");
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        // A new RewardVideoAD replaces any earlier one in the field, so showRewardVideo always
        // acts on the latest load.
        mRewardVideoAD = new RewardVideoAD(AppActivity.Get(), codeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {
                mOnAdListener.onRewardVideoAdCached(GDT);
            }

            @Override
            public void onADShow() {
                mOnAdListener.onRewardVideoAdShow(GDT, null);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                mOnAdListener.onRewardVideoAdVerify(GDT, null, null);
            }

            @Override
            public void onADClick() {
                String clickKey = mRewardVideoAD.hashCode() + "";
                if (mClickEventHashSet.contains(clickKey)) {
                    Log.v(TAG, "激励视频广告重复点击");
                    return;
                }
                mClickEventHashSet.add(clickKey);
                mOnAdListener.onRewardVideoAdClick(GDT, null);
            }

            @Override
            public void onVideoComplete() {
                mOnAdListener.onRewardVideoAdComplete(GDT, null);
            }

            @Override
            public void onADClose() {
                mOnAdListener.onRewardVideoAdClose(GDT, null);
            }

            @Override
            public void onError(AdError error) {
                // These four error codes are reported as load errors with code and message; any
                // other code goes to onRewardVideoAdError as a bare code string.
                switch (error.getErrorCode()) {
                    case 5009:
                    case 5004:
                    case 5005:
                    case 5013:
                        String errorMsg = "code:" + error.getErrorCode() + ",message:" + error.getErrorMsg();
                        mOnAdListener.onRewardVideoLoadError(GDT, errorMsg);
                        break;
                    default:
                        mOnAdListener.onRewardVideoAdError(GDT, error.getErrorCode() + "", null);
                        break;
                }
            }

        });
        mRewardVideoAD.loadAD();
    }

    @Override
    public void showRewardVideo() {
        // Showing needs an ad that has been loaded and not yet shown; otherwise it only logs and
        // the listener hears nothing.
        if (mRewardVideoAD != null && !mRewardVideoAD.hasShown()) {
            // The expiry is checked with a one-second margin against elapsedRealtime: with an
            // expiry of 600000 and a clock of 599500, 599500 >= 599000, so the ad is treated as
            // expired and an error is reported instead.
            if (SystemClock.elapsedRealtime() >= (mRewardVideoAD.getExpireTimestamp() - 1000)) {
                Log.e(TAG, "showAd reward has expired");
                mOnAdListener.onRewardVideoAdError(GDT, null, null);
                return;
            }
            mRewardVideoAD.showAD();
        } else {
            Log.e(TAG, "showAd rewardVideo is null or has shown ");
        }
    }

    @Override
    public void loadFullScreenVideo(String codeId) {
    }

    @Override
    public void showFullScreenVideo() {
    }
}
