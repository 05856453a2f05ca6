/*
 * Adapts a mobile ad SDK to the IBaseAd interface. init configures the SDK and creates the
 * TTAdNative loader. The load methods, guarded by isSdkInit, build an AdSlot and request splash,
 * banner, reward video, feed or full-screen ads. SDK callbacks store each loaded ad in a field or
 * queue and forward every event to the OnAdListener, always with the constant first argument 1. A
 * show method works only after its load has delivered an ad. Clicks are deduplicated through one
 * set shared by all ad types, and reward-video download states through one set per state.
 */
package org.cocos2dx.javascript.ad;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MIConst;
import org.cocos2dx.javascript.MIUtils;
import org.cocos2dx.javascript.Util.UIUtils;
import org.cocos2dx.javascript.ad.listener.OnAdListener;
import org.json.JSONObject;

/**
 * Holds at most one banner ad, one reward video and one full-screen video at a time, since each
 * new load overwrites its field. Feed ads are kept in a queue of rendered ads waiting to be shown
 * and a list of ads already shown.
 */
public class TTAdImpl implements IBaseAd {

    private final static String TAG = "TTAdImpl";

    /**
     * Receives every ad event. It is set once in the constructor and called without null checks,
     * so the instance needs a non-null listener.
     */
    private OnAdListener mOnAdListener;

    /**
     * 激励视频广告
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Loader created in init and dereferenced by each load method, which reach it only after the
     * isSdkInit guard passes.
     */
    private TTAdNative mTTAdNative;

    /**
     * Current banner ad. Each successful banner load destroys and replaces it, and closeBanner
     * sets it to null.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Rendered banner view, set on the UI thread by onRenderSuccess and attached by showBanner. It
     * is null until a render succeeds and after closeBanner.
     */
    private View mBannerAdView;

    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    /**
     * Feed ads whose render succeeded, in render order. showFeedsAd takes one per position from
     * the head, and ads still queued are not destroyed by closeFeedsAd.
     */
    private Queue<TTNativeExpressAd> mTTFeedAdQueue = new LinkedList<>();
    private HashMap<String, TTNativeExpressAd> mTTNativeExpressAdHashMap = new HashMap<>();
    /**
     * Feeds taken from the queue by showFeedsAd; closeFeedsAd destroys each one and empties the
     * list.
     */
    private ArrayList<TTNativeExpressAd> mHasShowTTFeedsAd = new ArrayList<>(); //已经显示了的Feeds广告

    /**
     * Keys of clicks already reported, shared by splash, banner, feed, reward and full-screen ads.
     * Entries are only ever added, so a key is reported at most once for the life of this object.
     * Splash, banner and feed keys are the clicked view's hash code; video keys are the ad's hash
     * code.
     */
    private HashSet<String> mClickEventHashSet;
    /**
     * One set per download state, keyed by the reward ad's hash code, so each state is forwarded
     * at most once per reward ad.
     */
    private HashSet<String> mDownloadActiveEventHashSet;
    private HashSet<String> mDownloadIdleEventHashSet;
    private HashSet<String> mDownloadPauseEventHashSet;
    private HashSet<String> mDownloadFailEventHashSet;
    private HashSet<String> mDownloadFinishEventHashSet;
    private HashSet<String> mDownloadInstalledEventHashSet;

    /**
     * Becomes true only when every step of init's first try block completes. The load methods,
     * showSplash and showRewardVideo return early while it is false.
     */
    private boolean isSdkInit; //Sdk是否初始化

    /**
     * The dedup sets are created once here and persist across all loads made through this
     * instance.
     */
    public TTAdImpl(OnAdListener adListener){
        mOnAdListener = adListener;
        mClickEventHashSet = new HashSet<>();
        mDownloadActiveEventHashSet = new HashSet<>();
        mDownloadIdleEventHashSet = new HashSet<>();
        mDownloadPauseEventHashSet = new HashSet<>();
        mDownloadFailEventHashSet = new HashSet<>();
        mDownloadFinishEventHashSet = new HashSet<>();
        mDownloadInstalledEventHashSet = new HashSet<>();
    }

    /**
     * Initialises the SDK with the appId and name read from params. Returns a JSON object with
     * type 1 and status 1 on success, or status 0 when any step throws. Null params return null
     * without touching the SDK.
     */
    @Override
    public JSONObject init(JSONObject params) {
        if(params == null){
            return null;
        }
        // The calls after TTAdSdk.init sit in the same try, so a failing init skips creating
        // mTTAdNative and requesting permissions, and isSdkInit stays false.
        try {
            String appId = params.optString("appId");
            String appName = params.optString("name");
            // Debug mode follows MIUtils.isDebug for the current context, and direct downloads are
            // allowed only on the two listed network states.
            TTAdSdk.init(AppActivity.Get(),
                    new TTAdConfig.Builder()
                            .appId(appId)
                            .useTextureView(false) //使用SurfaceView播放视频
                            .appName(appName) 
                            .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK) // 落地页主题
                            .allowShowNotify(true) // 是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(true) // 是否在锁屏场景支持展示广告落地页
                            .debug(MIUtils.isDebug(AppActivity.getContext()))
                            .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) // 允许直接下载的网络状态集合
                            .supportMultiProcess(false)// 是否支持多进程
                            .build());
            Log.v(MIConst.DDZTag,"levin init method invoke complete");
            Log.v(MIConst.DDZTag,"levin init method invoke complete 111");
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.getContext());
            Log.v(MIConst.DDZTag,"levin init method invoke complete 222");
            TTAdSdk.getAdManager().requestPermissionIfNecessary(AppActivity.Get());
            isSdkInit = true;
        }catch (Throwable e){
            e.printStackTrace();
            isSdkInit = false;
        }
        // Built in a separate try so the status is reported even after an init failure; a JSON
        // error falls through to return null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 1);
            jsonObject.put("status", isSdkInit ? 1 : 0);
            return jsonObject;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示开屏广告
     * Screen Advertising
     *
     * @param vg
     * @param codeId
     */
    @Override
    public void showSplash(ViewGroup vg, String codeId) {
        // Needs a non-empty codeId, a container and an initialised SDK; otherwise it only logs. On
        // a successful load the splash view replaces everything in vg, and vg is emptied again on
        // skip or when the countdown ends.
        if(TextUtils.isEmpty(codeId) || vg == null){
            Log.e(TAG, "codeId is empty or vg == null");
            return;
        }
        if(!isSdkInit){
            Log.e(TAG, "TTSdk not init");
            return;
        }
        Log.d(TAG, "加载开屏广告:" + codeId);
        // Asks for a 1080x1920 image. The 4000 after the listener is passed as the timeout
        // argument, and a timeout is reported the same way as a load error.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920)// 符合广告尺寸的尺寸
                .build();
        mTTAdNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            public void onError(int code, String message) {
                Log.d(TAG, "开屏广告 onError");
                Log.d(TAG, String.valueOf(message));
                // Error and timeout both report onSplashAdError; the message itself is only
                // logged.
                mOnAdListener.onSplashAdError(1);
            }

            public void onTimeout() {
                Log.d(TAG, "开屏广告 onTimeout");
                mOnAdListener.onSplashAdError(1);
            }

            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad ends here with no listener callback, so the caller hears neither
                // success nor error.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // When the ad has no view, nothing is added, yet the interaction listener is still
                // bound.
                if (view != null) {
                    //把SplashView 添加到ViewGroup中
                    vg.removeAllViews();
                    vg.addView(view);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "开屏广告点击:onAdClicked");
                        // Keyed by the clicked view's hash code in the shared set, so repeated
                        // clicks on the same view are reported once.
                        String key = "" + view.hashCode();
                        if (mClickEventHashSet.contains(key)) {
                            Log.v(TAG, "开屏广告重复点击");
                            return;
                        }
                        mClickEventHashSet.add(key);
                        mOnAdListener.onSplashAdClick(1);
                    }

                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "开屏广告展示:onAdShow");
                        mOnAdListener.onSplashAdShow(1);
                    }

                    public void onAdSkip() {
                        Log.d(TAG, "开屏广告跳过:onAdSkip");
                        // Both skip and countdown end clear the whole container, removing the
                        // splash view along with any other child of vg.
                        vg.removeAllViews();
                        mOnAdListener.onSplashAdSkip(1);
                    }

                    public void onAdTimeOver() {
                        Log.d(TAG, "开屏广告倒计时结束:onAdTimeOver");
                        vg.removeAllViews();
                        mOnAdListener.onSplashAdClose(1);
                    }
                });
            }
        }, 4000);
    }

    /**
     * Asks for one 600x75 express banner. The ad becomes showable only after render succeeds and
     * onRenderSuccess caches its view. codeId is passed through unchecked.
     */
    @Override
    public void loadBanner(String codeId) {
        if(!isSdkInit){
            Log.e(TAG, "loadBanner sdk not init");
            return;
        }

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600, 75)
                .setImageAcceptedSize(600, 75)
                .build();
        mTTAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            public void onError(int code, String message) {
                // The numeric SDK code is forwarded as a string.
                mOnAdListener.onBannerAdError(1, "" + code);
            }

            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is reported with the fixed code "7092", so the caller still gets
                // an error callback.
                if (ads == null || ads.size() == 0) {
                    Log.v(MIConst.DDZTag, "bannerAd load 没有广告");
                    mOnAdListener.onBannerAdError(1, "7092");
                    return;
                }
                AppActivity.Get().runOnUiThread(new Runnable() {
                    public void run() {
                        // Only the first returned ad is kept. It destroys and replaces any
                        // earlier banner ad, and the listeners must be bound before render().
                        if (mTTAd != null) {
                            mTTAd.destroy();
                        }
                        mTTAd = ads.get(0);
                        // 30 * 1000 gives 30000, the rotation interval in milliseconds.
                        mTTAd.setSlideIntervalTime(30 * 1000); //广告自动轮播间隔
                        bindBannerAdListener();
                        mTTAd.render();
                    }
                });
            }
        });
    }

    /**
     * Binds click, show and render callbacks to the current mTTAd and then its dislike callback.
     * mTTAd must be non-null here, which loadBanner ensures by assigning it before the call.
     */
    private void bindBannerAdListener() {
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            public void onAdClicked(View view, int type) {
                String key = "" + view.hashCode();
                if (mClickEventHashSet.contains(key)) {
                    Log.v(TAG, "banner广告重复点击");
                    return;
                }
                mClickEventHashSet.add(key);
                mOnAdListener.onBannerAdClick(1);
            }

            public void onAdShow(View view, int type) {
                Log.v(MIConst.DDZTag, "bannerAd 广告展示");
                mOnAdListener.onBannerAdShow(1);
            }

            // A render failure reports an error but leaves mBannerAdView unchanged.
            public void onRenderFail(View view, String msg, int code) {
                Log.v(MIConst.DDZTag, "bannerAd 广告加载失败: code = " + code + ", msg= " + msg);
                mOnAdListener.onBannerAdError(1, "" + code);
            }

            // The view is stored and reported as cached on the UI thread, so showBanner sees it
            // only after this runnable has run.
            public void onRenderSuccess(final View view, float width, float height) {
                Log.v(MIConst.DDZTag, "width = " + width + ", height = " + height);
                AppActivity.Get().runOnUiThread(new Runnable() {
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        mBannerAdView = view;
                        mOnAdListener.onBannerAdCache(1);
                    }
                });
            }
        });
        bindDislike();
    }

    /**
     * Choosing a dislike reason closes the banner entirely; cancel and refuse do nothing.
     */
    private void bindDislike() {
        mTTAd.setDislikeCallback(AppActivity.Get(), new TTAdDislike.DislikeInteractionCallback() {
            public void onSelected(int position, String value) {
                closeBanner();
            }

            public void onCancel() {
            }

            public void onRefuse() {
            }
        });
    }

    /**
     * Moves the cached banner view into vg, first detaching it from any earlier parent, because
     * Android refuses to add a view that already has one. With no cached view it reports "7901",
     * and any exception reports "7900". The SDK-init flag is not checked here.
     */
    @Override
    public void showBanner(ViewGroup vg) {
        try {
            if (vg == null) {
                Log.e(TAG, "showBanner vg is null");
                return;
            }
            if (mBannerAdView != null) {
                if (mBannerAdView.getParent() != null) {
                    ((ViewGroup) mBannerAdView.getParent()).removeView(mBannerAdView);
                }
                mBannerAdView.setVisibility(View.VISIBLE);
                vg.addView(mBannerAdView);
            } else {
                mOnAdListener.onBannerAdError(1, "7901");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            mOnAdListener.onBannerAdError(1, "7900");
        }
    }

    @Override
    public void closeBanner() {
        // Destroys the banner ad and drops the cached view reference. The close callback fires
        // even when no banner was loaded.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        mBannerAdView = null;
        AdManager.removeBannerView();
        mOnAdListener.onBannerAdClose(1);
    }

    /**
     * Requests a vertical reward video with a fixed reward name, an amount of 3, a user id and
     * media extra. An exception while building or requesting is caught and only printed, with no
     * listener callback.
     */
    @Override
    public void loadRewardVideo(String codeId) {

        if(!isSdkInit){
            Log.e(TAG, "loadRewardVideo sdk not init");
            return;
        }
        try {
            Log.v(MIConst.DDZTag,"loadAd code=" + codeId);

            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币") // 奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setExpressViewAcceptedSize(1080, 1920)
                    .setUserID("user123")
                    .setMediaExtra("media_extra")
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();

            mTTAdNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                public void onError(int code, String message) {
                    String errorMessage = "code:" + code + ",message:" + message;
                    mOnAdListener.onRewardVideoLoadError(1, errorMessage);
                }

                public void onRewardVideoCached() {
                    mOnAdListener.onRewardVideoAdCached(1);
                }

                //视频广告素材加载完成
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // Overwrites any earlier reward ad; the listeners below are bound to this ad
                    // only.
                    mTTRewardVideoAd = ad;

                    // Shared by all interaction callbacks of this ad: adId is the ad's hash code
                    // as a string, and downloadType is its interaction type. If a put fails, the
                    // object stays partly filled and is still sent.
                    final JSONObject object = new JSONObject();
                    try {
                        object.put("adId", "" + ad.hashCode());
                        object.put("downloadType", mTTRewardVideoAd.getInteractionType());
                    }catch (Throwable e){
                        e.printStackTrace();
                    }

                    // Each download state is forwarded once per ad. The first callback of a state
                    // records the ad's hash code in that state's set, and later ones return early,
                    // so a second pause after a resume is not reported.
                    mTTRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        public void onIdle() {
                            Log.v(TAG, "激励视频广告下载闲置");
                            if (mDownloadIdleEventHashSet.contains("" + ad.hashCode())) {
                                return;
                            }
                            mDownloadIdleEventHashSet.add("" + ad.hashCode());
                            mOnAdListener.onRewardVideoDownloadCallBack(1, getRewardVideoDownloadReportJSON(ad, "idle"));
                        }

                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.v(TAG, "激励视频广告下载开始 l=" + totalBytes + ",l1=" + currBytes + ",s=" + fileName + ",s1=" + appName);
                            if (mDownloadActiveEventHashSet.contains("" + ad.hashCode())) {
                                return;
                            }
                            mDownloadActiveEventHashSet.add("" + ad.hashCode());
                            mOnAdListener.onRewardVideoDownloadCallBack(1, getRewardVideoDownloadReportJSON(ad, "active"));
                        }

                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.v(TAG, "激励视频广告下载暂停 l=" + totalBytes + ",l1=" + currBytes + ",s=" + fileName + ",s1=" + appName);
                            if (mDownloadPauseEventHashSet.contains("" + ad.hashCode())) {
                                return;
                            }
                            mDownloadPauseEventHashSet.add("" + ad.hashCode());
                            mOnAdListener.onRewardVideoDownloadCallBack(1, getRewardVideoDownloadReportJSON(ad, "pause"));
                        }

                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.v(TAG, "激励视频广告下载失败 l=" + totalBytes + ",l1=" + currBytes + ",s=" + fileName + ",s1=" + appName);
                            if (mDownloadFailEventHashSet.contains("" + ad.hashCode())) {
                                return;
                            }
                            mDownloadFailEventHashSet.add("" + ad.hashCode());
                            mOnAdListener.onRewardVideoDownloadCallBack(1, getRewardVideoDownloadReportJSON(ad, "failed"));
                        }

                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.v(TAG, "激励视频广告下载完成 l=" + totalBytes + ",s=" + fileName + ",s1=" + appName);
                            if (mDownloadFinishEventHashSet.contains("" + ad.hashCode())) {
                                return;
                            }
                            mDownloadFinishEventHashSet.add("" + ad.hashCode());
                            mOnAdListener.onRewardVideoDownloadCallBack(1, getRewardVideoDownloadReportJSON(ad, "finished"));
                        }

                        public void onInstalled(String fileName, String appName) {
                            Log.v(TAG, "激励视频广告下载安装完成 s=" + fileName + ",s1=" + appName);
                            if (mDownloadInstalledEventHashSet.contains("" + ad.hashCode())) {
                                return;
                            }
                            mDownloadInstalledEventHashSet.add("" + ad.hashCode());
                            mOnAdListener.onRewardVideoDownloadCallBack(1, getRewardVideoDownloadReportJSON(ad, "installed"));
                        }
                    });
                    mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        public void onAdShow() {
                            //广告展示
                            mOnAdListener.onRewardVideoAdShow(1, object);
                            Log.v(TAG, "rewardVideo Show adId=" + ad.hashCode() + ",type=" + mTTRewardVideoAd.getInteractionType());
                        }

                        public void onAdVideoBarClick() {
                            //广告点击
                            if(mClickEventHashSet.contains("" + ad.hashCode())){
                                Log.v(TAG, "激励视频广告重复点击");
                                return;
                            }
                            mClickEventHashSet.add("" + ad.hashCode());
                            mOnAdListener.onRewardVideoAdClick(1, object);
                        }

                        public void onVideoError() {
                            // Video errors pass null as the message.
                            mOnAdListener.onRewardVideoAdError(1, null, object);
                        }

                        //视频播放完成回调
                        public void onVideoComplete() {
                            mOnAdListener.onRewardVideoAdComplete(1, object);

                        }

                        //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // For example, true, 3 and a name of "coin" give
                            // rewardVerify:true,rewardAmount:3rewardName:coin. errorCode and
                            // errorMsg are not forwarded.
                            String message = "rewardVerify:" + rewardVerify + ",rewardAmount:" + rewardAmount + "rewardName:" + rewardName;
                            mOnAdListener.onRewardVideoAdVerify(1, message, object);

                        }

                        public void onSkippedVideo() {
                            //用户中途跳过广告
                            mOnAdListener.onRewardVideoAdSkip(1, object);
                        }

                        public void onAdClose() {
                            //用户关闭广告
                            mOnAdListener.onRewardVideoAdClose(1, object);
                        }
                    });
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the download report for the given ad. Returns null when no reward ad is stored or a
     * put fails, and the listener then receives that null.
     */
    private JSONObject getRewardVideoDownloadReportJSON(TTRewardVideoAd ttRewardVideoAd, String status){
        if(mTTRewardVideoAd == null){
            return null;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("adId", "" + ttRewardVideoAd.hashCode());
            object.put("adType", ttRewardVideoAd.getInteractionType());
            object.put("downloadStatus", status);
            return object;
        }catch (Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the stored reward ad on the current activity; with none stored it only logs. The
     * stored ad is not cleared after showing. Exceptions are caught and logged without a listener
     * callback.
     */
    @Override
    public void showRewardVideo() {
        if(!isSdkInit){
            Log.e(TAG, "showRewardVideo sdk not init");
            return;
        }
        Log.v(TAG, "native showAd invoke initsdk is true");
        try {
            if (mTTRewardVideoAd != null) {
                Log.v(TAG, "native showAd mttRewardVideoAd is not null");
                mTTRewardVideoAd.showRewardVideoAd(AppActivity.Get());

            } else {
                Log.v(TAG, "showAd mttRewardVideoAd is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "ByteDanceAdManager showAd:" + e.getMessage());
        }
    }

    /**
     * Requests adCount express feed ads sized from 375x284 through UIUtils.px2dip. Each returned
     * ad up to adCount is bound and rendered on the UI thread, and only ads whose render succeeds
     * reach the queue.
     */
    @Override
    public void loadFeedsAd(String codeId, final int adCount) {
        if(!isSdkInit){
            Log.e(TAG, "loadFeedsAd sdk not init");
            return;
        }
        Log.e(TAG, "loadFedsId=" + codeId + ",adCount=" + adCount);

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(UIUtils.px2dip(AppActivity.Get(),375),UIUtils.px2dip(AppActivity.Get(),284))
                .setAdCount(adCount)
                .build();
        mTTAdNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {

            public void onError(int code, String message) {
                mOnAdListener.onFeedsAdError(1, "" + code);
            }

            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                // An empty result returns silently, without an error callback.
                if (list == null || list.size() == 0) {
                    return;
                }
                AppActivity.Get().runOnUiThread(new Runnable() {
                    public void run() {

                        // Caps the ads handled at adCount. For example, with 3 returned and
                        // adCount 2, indexes 0 and 1 are rendered and index 2 is ignored.
                        for (int i = 0; i < list.size(); i++) {
                            if (i >= adCount) {
                                break;
                            }
                            TTNativeExpressAd ad = list.get(i);
                            // Listeners are bound before render() so the render result reaches
                            // onRenderSuccess or onRenderFail.
                            bindFeedsAdListener(ad);
                            bindFeedsAdDislike(ad);
                            ad.render();
                        }
                    }
                });
            }
        });
    }

    /**
     * A dislike on any single feed closes all shown feeds through closeFeedsAd.
     */
    private void bindFeedsAdDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(AppActivity.Get(), new TTAdDislike.DislikeInteractionCallback() {
            public void onSelected(int position, String value) {
                closeFeedsAd();
            }

            public void onCancel() {
            }

            public void onRefuse() {
            }
        });
    }

    /**
     * Feed clicks are deduplicated by view hash code in the shared click set.
     */
    private void bindFeedsAdListener(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            public void onAdClicked(View view, int type) {
                String key = "" + view.hashCode();
                if (mClickEventHashSet.contains(key)) {
                    Log.v(TAG, "信息流广告重复点击");
                    return;
                }
                mClickEventHashSet.add(key);
                mOnAdListener.onFeedsAdClick(1);
            }

            public void onAdShow(View view, int type) {
                mOnAdListener.onFeedsAdShow(1);
            }

            public void onRenderFail(View view, String msg, int code) {
                mOnAdListener.onFeedsAdError(1, "" + code);
            }

            public void onRenderSuccess(View view, float width, float height) {
                Log.v("NativeExpress", "lonRenderSuccess");
                // Only a successful render enqueues the ad, and each success reports one
                // onFeedsAdCache.
                mTTFeedAdQueue.add(ad);
                Log.v(TAG, "push viewHash=" + ad.getExpressAdView().hashCode());

                mOnAdListener.onFeedsAdCache(1);
            }
        });
    }

    /**
     * Places one queued feed per position, in queue order, at that position's x and y inside vg
     * with a white background. For example, with two queued ads and three positions, positions 0
     * and 1 get ads, and position 2 stays empty because poll returns null.
     */
    @Override
    public void showFeedsAd(List<AdPosition> positionList, ViewGroup vg) {
        if (positionList == null || vg == null) {
            return;
        }
        Log.e("showFeedAd", "ShowFeedAd position=" + positionList.size());
        for (int i = 0; i < positionList.size(); i++) {
            TTNativeExpressAd feedAd = mTTFeedAdQueue.poll();
            if (feedAd != null) {
                // Recorded as shown even if it has no view, so closeFeedsAd still destroys it.
                mHasShowTTFeedsAd.add(feedAd);

                View feedAdView = feedAd.getExpressAdView();
                if (feedAdView != null) {
                    AdPosition position = positionList.get(i);
                    Log.e("showFeedAd", "x=" + position.x);
                    feedAdView.setX(position.x);
                    feedAdView.setY(position.y);

                    feedAdView.setBackgroundColor(Color.WHITE);

                    // Detached from any old parent first, since Android rejects adding a view that
                    // already has one.
                    if (feedAdView.getParent() != null) {
                        ((ViewGroup) feedAdView.getParent()).removeView(feedAdView);
                    }

                    vg.addView(feedAdView);
                    Log.v(TAG, "Pop viewHash=" + feedAdView.hashCode());
                }
            }
        }
    }

    /**
     * Removes feed views through AdManager, destroys every shown feed ad and clears the list, then
     * reports close even when nothing was shown. Queued but unshown feeds stay available to
     * showFeedsAd.
     */
    @Override
    public void closeFeedsAd() {
        Log.e(TAG, "closeFeedsAd");
        AdManager.removeFeedsView();

        for (int i = 0; i < mHasShowTTFeedsAd.size(); i++) {
            TTNativeExpressAd expressAd = mHasShowTTFeedsAd.get(i);
            expressAd.destroy();
        }
        mHasShowTTFeedsAd.clear();
        mOnAdListener.onFeedsAdClose(1);
    }

    /**
     * Requests a vertical full-screen video with a 500x500 express size. The loaded ad replaces
     * the stored one and gets its interaction listener at load time, while onFullScreenVideoCached
     * separately reports readiness.
     */
    @Override
    public void loadFullScreenVideo(String codeId) {
        if(!isSdkInit){
            Log.e(TAG, "loadFullScreenVideo sdk not init");
            return;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {

            public void onError(int code, String message) {
                String errorMessage = "code:" + code + ",message:" + message;
                mOnAdListener.onFullScreenVideoLoadError(1, errorMessage);
            }

            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                bindFullScreenVideoListener(mTTFullScreenVideoAd);
            }

            public void onFullScreenVideoCached() {
                mOnAdListener.onFullScreenVideoAdCached(1);
            }
        });
    }

    /**
     * Binds show, click, close, complete and skip forwarding; clicks are deduplicated on the ad's
     * hash code.
     */
    private void bindFullScreenVideoListener(final TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            public void onAdShow() {
                mOnAdListener.onFullScreenVideoAdShow(1);
            }

            public void onAdVideoBarClick() {
                //广告点击
                String key = "" + ad.hashCode();
                if (mClickEventHashSet.contains(key)) {
                    Log.v(TAG, "全屏广告重复点击");
                    return;
                }
                mClickEventHashSet.add(key);
                mOnAdListener.onFullScreenVideoAdClick(1);
            }

            public void onAdClose() {
                mOnAdListener.onFullScreenVideoAdClose(1);
            }

            public void onVideoComplete() {
                mOnAdListener.onFullScreenVideoAdComplete(1);
            }

            public void onSkippedVideo() {
                mOnAdListener.onFullScreenVideoAdSkip(1);
            }
        });
    }

    /**
     * Shows the stored full-screen ad for the GAME_GIFT_BONUS scene with a null third argument. It
     * does not check isSdkInit, but the field is set only by a load, which itself requires init.
     * The stored ad is kept after showing.
     */
    @Override
    public void showFullScreenVideo() {
        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd.showFullScreenVideoAd(AppActivity.Get(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }


}
