/*
 * Tests the type 3 platform through AdManager's static calls, launching a fresh activity before
 * each test and reading the script lines and the containers' children. The tests cover the status
 * from init, the splash (show, click, countdown and skip) and the banner (load, show and close).
 * They also cover reward video loading without init and how reward errors and expiry are reported.
 * Two tests use reflection on the platform's private reward ad to inject errors through its
 * listener and to read its expiry time.
 */
package org.cocos2dx.javascript.ad;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.cocos2dx.javascript.ad.AdManagerTest.container;
import static org.cocos2dx.javascript.ad.AdManagerTest.platform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GDTAdImplTest {

    private static final String KEYS = "{\"appId\":\"1101\"}";
    private AppActivity activity;

    @Before
    public void launch() {
        activity = Game.launch().get();
    }

    @Test
    public void initReportsItsStatus() {
        // Status 1 means the SDK reports itself initialised.
        assertEquals("{\"type\":3,\"status\":1}", AdManager.initSdk(3, KEYS));
    }

    @Test
    public void splashShowsAndClosesWhenItsCountdownEnds() {
        AdManager.initSdk(3, KEYS);
        AdManager.showSplash(3, "8863");
        // Clicking the first child of the splash container reports a click.
        container(activity, 2).getChildAt(0).performClick();
        // After 5000 ms the countdown has run out, which closes the splash and removes its views
        // from the container.
        Game.idle(5000);
        assertEquals(asList("AdManager.onSplashAdShow(3)", "AdManager.onSplashAdClick(3)", "AdManager.onSplashAdClose(3)"), Game.scripts());
        assertEquals(0, container(activity, 2).getChildCount());
    }

    @Test
    public void bannerLoadsShowsAndCloses() {
        AdManager.initSdk(3, KEYS);
        AdManager.loadBanner(3, "2001");
        // The cached event only arrives once the looper runs, so it is idled before showBanner
        // looks for the loaded banner.
        Game.idle(0);
        AdManager.showBanner(3);
        assertEquals(1, container(activity, 1).getChildCount());
        AdManager.closeBanner(3);
        assertEquals(0, container(activity, 1).getChildCount());
        assertEquals(asList("AdManager.onBannerAdCache(3)", "AdManager.onBannerAdShow(3)", "AdManager.onBannerAdClose(3)"), Game.scripts());
    }

    @Test
    public void rewardVideoLoadsWithoutInitAndPlaysToItsRewardOnce() {
        AdManager.loadRewardVideo(3, "3001");
        Game.idle(0);
        AdManager.showRewardVideo(3);
        // The second show adds no events, so a loaded reward video plays only once.
        AdManager.showRewardVideo(3);
        assertEquals(asList("AdManager.onRewardVideoAdCached(3)", "AdManager.onRewardVideoAdShow(3,null)",
                "AdManager.onRewardVideoAdVerify(3,null,null)", "AdManager.onRewardVideoAdComplete(3,null)",
                "AdManager.onRewardVideoAdClose(3,null)"), Game.scripts());
    }

    @Test
    public void splashAndBannerDoNothingBeforeInit() {
        // Without initSdk, neither call produces an event or a view even after 5000 ms, unlike the
        // reward video, which loads without init.
        AdManager.showSplash(3, "8863");
        AdManager.loadBanner(3, "2001");
        Game.idle(5000);
        assertTrue(Game.scripts().isEmpty());
        assertEquals(0, container(activity, 2).getChildCount());
    }

    @Test
    public void splashDismissedWithMoreThan1000msLeftIsASkipOtherwiseAClose() {
        AdManager.initSdk(3, KEYS);
        AdManager.showSplash(3, "8863");
        // The first splash is dismissed at 3000 ms with more than 1000 ms left, which counts as a
        // skip. The second is dismissed at 4000 ms with no more than 1000 ms left, which counts as
        // a close.
        Game.idle(3000);
        skip();
        AdManager.showSplash(3, "8864");
        Game.idle(4000);
        skip();
        assertEquals(asList("AdManager.onSplashAdShow(3)", "AdManager.onSplashAdSkip(3)",
                "AdManager.onSplashAdShow(3)", "AdManager.onSplashAdClose(3)"), Game.scripts());
    }

    private void skip() {
        ViewGroup splash = container(activity, 2);
        // Clicking the second child of the splash container dismisses the splash.
        splash.getChildAt(1).performClick();
    }

    @Test
    public void showBannerWithNoBannerReports7902() {
        AdManager.initSdk(3, KEYS);
        AdManager.showBanner(3);
        // With no banner loaded, showBanner reports the code 7902 as a quoted string.
        assertEquals(asList("AdManager.onBannerAdError(3,\"7902\")"), Game.scripts());
    }

    @Test
    public void rewardErrorsOfTheLoadCodesAreLoadErrorsAndOthersAdErrors() throws Exception {
        AdManager.loadRewardVideo(3, "3001");
        // Two reflective reads reach the listener that the platform registered on its reward ad
        // object, so the test can inject errors by calling it.
        RewardVideoADListener listener = (RewardVideoADListener) Game.field(Game.field(platform(3), "mRewardVideoAD"), "mListener");
        // Codes 5004, 5005, 5009 and 5013 become load errors with the code and message joined.
        // 5002, which is not in that set, goes to onRewardVideoAdError with just the code.
        for (int code : new int[]{5004, 5005, 5009, 5013, 5002}) {
            listener.onError(new AdError(code, "no ad"));
        }
        assertEquals(asList("AdManager.onRewardVideoLoadError(3,\"code:5004,message:no ad\")",
                "AdManager.onRewardVideoLoadError(3,\"code:5005,message:no ad\")",
                "AdManager.onRewardVideoLoadError(3,\"code:5009,message:no ad\")",
                "AdManager.onRewardVideoLoadError(3,\"code:5013,message:no ad\")",
                "AdManager.onRewardVideoAdError(3,\"5002\",null)"), Game.scripts());
    }

    @Test
    public void aRewardVideoWithin1000msOfItsExpiryIsNotShown() throws Exception {
        AdManager.loadRewardVideo(3, "3001");
        Game.idle(0);
        RewardVideoAD ad = (RewardVideoAD) Game.field(platform(3), "mRewardVideoAD");
        // Advances the clock to exactly 1000 ms before the ad's expiry, which is already too late:
        // showing reports an error with a null code and ad instead of playing.
        Game.idle(ad.getExpireTimestamp() - 1000 - SystemClock.elapsedRealtime());
        AdManager.showRewardVideo(3);
        assertEquals(asList("AdManager.onRewardVideoAdCached(3)", "AdManager.onRewardVideoAdError(3,null,null)"), Game.scripts());
    }
}
