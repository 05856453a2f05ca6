/*
 * Calls from the script are routed by platform type through a SparseArray of IBaseAd
 * implementations that init creates once. Each call goes from the static method to the ad(type)
 * lookup, and runOnUiThread then hands the IBaseAd call to the activity's UI thread. Events go the
 * other way: a platform calls the OnAdListener method here, which passes its name and arguments to
 * toGame, and that evaluates the script on the GL thread. Both platforms draw into the same three
 * static containers, so init must run before any show call. initSdk is the one call that runs on
 * the caller's thread and returns a value.
 */
package org.cocos2dx.javascript.ad;

import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ad.listener.OnAdListener;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * The bridge between the game's script and the ad platforms (type 1 TT, type 3 GDT). The script
 * calls the static methods through the engine's reflection bridge from its GL thread, and each ad
 * call runs on the UI thread. As every platform's OnAdListener, it hands each event back to the
 * script on the GL thread as one line: AdManager.callback(arguments as JSON).
 */
public class AdManager implements OnAdListener {

    private static final String TAG = "AdManager";
    /**
     * Keyed by the type number the script passes. Only 1 and 3 are filled, so ad() logs any other
     * type and the call is dropped.
     */
    private static final SparseArray<IBaseAd> sAds = new SparseArray<>();
    /**
     * Each container stays null until init runs. They are added in the order feeds, banner,
     * splash, so the splash draws on top of the other two.
     */
    private static FrameLayout sSplashContainer;
    private static FrameLayout sBannerContainer;
    private static FrameLayout sFeedsContainer;

    /**
     * Lets each static entry point pass its platform call as a lambda, so runOnUiThread can
     * resolve the type before anything is posted.
     */
    private interface AdCall {
        void run(IBaseAd ad);
    }

    /**
     * Called from AppActivity.onCreate: creates the platforms and adds the containers they draw
     * into, feeds and banner under the full-screen splash.
     */
    public static void init(AppActivity activity) {
        // Both platforms share one listener instance, and events are told apart by the type
        // argument each platform passes.
        AdManager listener = new AdManager();
        sAds.put(1, new TTAdImpl(listener));
        sAds.put(3, new GDTAdImpl(listener));
        // The order matters, because later children of the content view draw above earlier ones.
        // The banner is full width, its height wraps its ad, and it sits at the bottom edge.
        sFeedsContainer = addContainer(activity, MATCH_PARENT, Gravity.NO_GRAVITY);
        sBannerContainer = addContainer(activity, WRAP_CONTENT, Gravity.BOTTOM);
        sSplashContainer = addContainer(activity, MATCH_PARENT, Gravity.NO_GRAVITY);
    }

    /**
     * Adds a full-width FrameLayout with the given height and gravity to the activity's content
     * view; the tests read the containers back by child index.
     */
    private static FrameLayout addContainer(AppActivity activity, int height, int gravity) {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(MATCH_PARENT, height, gravity));
        return container;
    }

    /**
     * Logs an unknown type and returns null for it.
     */
    private static IBaseAd ad(int type) {
        IBaseAd ad = sAds.get(type);
        if (ad == null) {
            Log.e(TAG, "unknown ad type " + type);
        }
        return ad;
    }

    /**
     * The lookup runs on the caller's thread, so an unknown type is logged there and nothing is
     * posted; only the platform call itself moves to the UI thread.
     */
    private static void runOnUiThread(int type, final AdCall call) {
        final IBaseAd ad = ad(type);
        if (ad != null) {
            AppActivity.Get().runOnUiThread(() -> call.run(ad));
        }
    }

    /**
     * Runs on the calling thread and returns the platform's init result as JSON, e.g.
     * {"type":1,"status":1}; "null" when the platform gave none.
     */
    public static String initSdk(int type, String keysJson) {
        IBaseAd ad = ad(type);
        if (ad == null) {
            // An unknown type returns a real null, which is different from the text "null"
            // returned when a known platform gives no result.
            return null;
        }
        try {
            // The platform's init runs directly on the caller's thread instead of being posted
            // like the other calls, so its result can be returned to the script.
            return String.valueOf(ad.init(new JSONObject(keysJson)));
        } catch (JSONException e) {
            Log.e(TAG, "initSdk keys are not a JSON object: " + keysJson);
            return null;
        }
    }

    public static void showSplash(int type, final String adId) {
        // Every platform shows its splash in the same shared container.
        runOnUiThread(type, ad -> ad.showSplash(sSplashContainer, adId));
    }

    public static void loadBanner(int type, final String adId) {
        runOnUiThread(type, ad -> ad.loadBanner(adId));
    }

    public static void showBanner(int type) {
        runOnUiThread(type, ad -> ad.showBanner(sBannerContainer));
    }

    public static void closeBanner(int type) {
        runOnUiThread(type, IBaseAd::closeBanner);
    }

    public static void loadRewardVideo(int type, final String codeId) {
        runOnUiThread(type, ad -> ad.loadRewardVideo(codeId));
    }

    public static void showRewardVideo(int type) {
        runOnUiThread(type, IBaseAd::showRewardVideo);
    }

    public static void loadFeedsAd(int type, final String adId, final int count) {
        runOnUiThread(type, ad -> ad.loadFeedsAd(adId, count));
    }

    /**
     * positionsJson is a JSON array of {"x":..,"y":..}, one feeds ad per position.
     */
    public static void showFeedsAd(int type, String positionsJson) {
        // The whole array is parsed before anything is posted, so a non-array string or any item
        // missing x or y drops the whole call rather than showing a partial list.
        final List<AdPosition> positions = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(positionsJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AdPosition position = new AdPosition();
                // getDouble also reads integers: for [{"x":10,"y":20},{"x":30.5,"y":400}] this
                // yields (10.0, 20.0) and (30.5, 400.0), narrowed to float.
                position.x = (float) item.getDouble("x");
                position.y = (float) item.getDouble("y");
                positions.add(position);
            }
        } catch (JSONException e) {
            Log.e(TAG, "showFeedsAd positions are not a JSON array of {x, y}: " + positionsJson);
            return;
        }
        // The list is complete and not touched again before the posted lambda reads it.
        runOnUiThread(type, ad -> ad.showFeedsAd(positions, sFeedsContainer));
    }

    public static void closeFeedsAd(int type) {
        runOnUiThread(type, IBaseAd::closeFeedsAd);
    }

    public static void loadFullScreenVideo(int type, final String codeId) {
        runOnUiThread(type, ad -> ad.loadFullScreenVideo(codeId));
    }

    public static void showFullScreenVideo(int type) {
        runOnUiThread(type, IBaseAd::showFullScreenVideo);
    }

    /**
     * These two clear their container directly, without a type lookup or posting, and remove every
     * view in it whichever platform added it.
     */
    public static void removeBannerView() {
        sBannerContainer.removeAllViews();
    }

    public static void removeFeedsView() {
        sFeedsContainer.removeAllViews();
    }

    /**
     * Evaluates AdManager.callback(args) in the game's script; each argument is written as JSON,
     * null as null.
     */
    private static void toGame(String callback, Object... args) {
        // JSONArray writes each argument in JSON form: ints as numbers, strings quoted,
        // JSONObjects inline, and null as null, as the tests expect.
        String json = new JSONArray(Arrays.asList(args)).toString();
        // The outer brackets are cut off so the array items become the argument list. For example,
        // [3,"7902"] becomes AdManager.onBannerAdError(3,"7902").
        final String script = "AdManager." + callback + "(" + json.substring(1, json.length() - 1) + ")";
        // Evaluation is posted to the GL thread because platform events can arrive on other
        // threads; the finished script string is what the lambda captures.
        AppActivity.Get().runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    }

    /**
     * Each listener method passes its own name and arguments unchanged, so the script must define
     * a function with exactly the same name.
     */
    @Override
    public void onSplashAdShow(int type) {
        toGame("onSplashAdShow", type);
    }

    @Override
    public void onSplashAdClick(int type) {
        toGame("onSplashAdClick", type);
    }

    @Override
    public void onSplashAdSkip(int type) {
        toGame("onSplashAdSkip", type);
    }

    @Override
    public void onSplashAdClose(int type) {
        toGame("onSplashAdClose", type);
    }

    @Override
    public void onSplashAdError(int type) {
        toGame("onSplashAdError", type);
    }

    @Override
    public void onBannerAdCache(int type) {
        toGame("onBannerAdCache", type);
    }

    @Override
    public void onBannerAdShow(int type) {
        toGame("onBannerAdShow", type);
    }

    @Override
    public void onBannerAdClick(int type) {
        toGame("onBannerAdClick", type);
    }

    @Override
    public void onBannerAdClose(int type) {
        toGame("onBannerAdClose", type);
    }

    @Override
    public void onBannerAdError(int type, String code) {
        toGame("onBannerAdError", type, code);
    }

    @Override
    public void onRewardVideoAdCached(int type) {
        toGame("onRewardVideoAdCached", type);
    }

    @Override
    public void onRewardVideoLoadError(int type, String message) {
        toGame("onRewardVideoLoadError", type, message);
    }

    /**
     * The reward video events also carry the ad as a JSONObject. A platform that gives none
     * produces null in the script call, as type 3 does in the tests.
     */
    @Override
    public void onRewardVideoAdShow(int type, JSONObject ad) {
        toGame("onRewardVideoAdShow", type, ad);
    }

    @Override
    public void onRewardVideoAdClick(int type, JSONObject ad) {
        toGame("onRewardVideoAdClick", type, ad);
    }

    @Override
    public void onRewardVideoAdComplete(int type, JSONObject ad) {
        toGame("onRewardVideoAdComplete", type, ad);
    }

    /**
     * The arguments keep the order type, message, ad in the script call.
     */
    @Override
    public void onRewardVideoAdVerify(int type, String message, JSONObject ad) {
        toGame("onRewardVideoAdVerify", type, message, ad);
    }

    @Override
    public void onRewardVideoAdSkip(int type, JSONObject ad) {
        toGame("onRewardVideoAdSkip", type, ad);
    }

    @Override
    public void onRewardVideoAdClose(int type, JSONObject ad) {
        toGame("onRewardVideoAdClose", type, ad);
    }

    @Override
    public void onRewardVideoAdError(int type, String code, JSONObject ad) {
        toGame("onRewardVideoAdError", type, code, ad);
    }

    @Override
    public void onRewardVideoDownloadCallBack(int type, JSONObject report) {
        toGame("onRewardVideoDownloadCallBack", type, report);
    }

    @Override
    public void onFeedsAdCache(int type) {
        toGame("onFeedsAdCache", type);
    }

    @Override
    public void onFeedsAdShow(int type) {
        toGame("onFeedsAdShow", type);
    }

    @Override
    public void onFeedsAdClick(int type) {
        toGame("onFeedsAdClick", type);
    }

    @Override
    public void onFeedsAdClose(int type) {
        toGame("onFeedsAdClose", type);
    }

    @Override
    public void onFeedsAdError(int type, String code) {
        toGame("onFeedsAdError", type, code);
    }

    @Override
    public void onFullScreenVideoAdCached(int type) {
        toGame("onFullScreenVideoAdCached", type);
    }

    @Override
    public void onFullScreenVideoLoadError(int type, String message) {
        toGame("onFullScreenVideoLoadError", type, message);
    }

    @Override
    public void onFullScreenVideoAdShow(int type) {
        toGame("onFullScreenVideoAdShow", type);
    }

    @Override
    public void onFullScreenVideoAdClick(int type) {
        toGame("onFullScreenVideoAdClick", type);
    }

    @Override
    public void onFullScreenVideoAdComplete(int type) {
        toGame("onFullScreenVideoAdComplete", type);
    }

    @Override
    public void onFullScreenVideoAdSkip(int type) {
        toGame("onFullScreenVideoAdSkip", type);
    }

    @Override
    public void onFullScreenVideoAdClose(int type) {
        toGame("onFullScreenVideoAdClose", type);
    }
}
