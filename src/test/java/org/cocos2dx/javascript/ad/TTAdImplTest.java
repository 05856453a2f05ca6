package org.cocos2dx.javascript.ad;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.cocos2dx.javascript.ad.AdManagerTest.TT_KEYS;
import static org.cocos2dx.javascript.ad.AdManagerTest.container;
import static org.cocos2dx.javascript.ad.AdManagerTest.platform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TTAdImplTest {

    private AppActivity activity;

    @Before
    public void launch() {
        // get() gives the launched activity, whose numbered containers the assertions read.
        activity = Game.launch().get();
    }

    @Test
    public void initReportsItsStatus() {
        assertEquals("{\"type\":1,\"status\":1}", AdManager.initSdk(1, TT_KEYS));
    }

    @Test
    public void splashShowsIsClickedAndClosesWhenItsTimeIsOver() {
        AdManager.initSdk(1, TT_KEYS);
        AdManager.showSplash(1, "887001");
        Game.idle(0);
        container(activity, 2).getChildAt(0).performClick();
        Game.idle(3000);
        assertEquals(asList("AdManager.onSplashAdShow(1)", "AdManager.onSplashAdClick(1)", "AdManager.onSplashAdClose(1)"), Game.scripts());
        assertEquals(0, container(activity, 2).getChildCount());
    }

    @Test
    public void bannerLoadsShowsAndCloses() {
        AdManager.initSdk(1, TT_KEYS);
        AdManager.loadBanner(1, "945002");
        // Lets the posted load answer, so a banner is cached before showBanner puts it into
        // container 1.
        Game.idle(0);
        AdManager.showBanner(1);
        assertEquals(1, container(activity, 1).getChildCount());
        AdManager.closeBanner(1);
        assertEquals(0, container(activity, 1).getChildCount());
        assertEquals(asList("AdManager.onBannerAdCache(1)", "AdManager.onBannerAdShow(1)", "AdManager.onBannerAdClose(1)"), Game.scripts());
    }

    @Test
    public void rewardVideoLoadsAndPlaysToItsReward() {
        AdManager.initSdk(1, TT_KEYS);
        AdManager.loadRewardVideo(1, "945001");
        Game.idle(0);
        AdManager.showRewardVideo(1);
        List<String> scripts = Game.scripts();
        assertEquals(5, scripts.size());
        assertEquals("AdManager.onRewardVideoAdCached(1)", scripts.get(0));
        assertTrue(scripts.get(3).startsWith("AdManager.onRewardVideoAdVerify(1,\"rewardVerify:true,rewardAmount:3rewardName:金币\""));
        assertTrue(scripts.get(4).startsWith("AdManager.onRewardVideoAdClose(1,"));
    }

    @Test
    public void feedsLoadShowAndClose() {
        AdManager.initSdk(1, TT_KEYS);
        AdManager.loadFeedsAd(1, "945003", 2);
        Game.idle(0);
        // Two positions for two cached ads: each view reports onFeedsAdShow when it is attached,
        // and a single close is reported for both.
        AdManager.showFeedsAd(1, "[{\"x\":0,\"y\":0},{\"x\":0,\"y\":300}]");
        AdManager.closeFeedsAd(1);
        assertEquals(0, container(activity, 0).getChildCount());
        assertEquals(asList("AdManager.onFeedsAdCache(1)", "AdManager.onFeedsAdCache(1)", "AdManager.onFeedsAdShow(1)",
                "AdManager.onFeedsAdShow(1)", "AdManager.onFeedsAdClose(1)"), Game.scripts());
    }

    @Test
    public void fullScreenVideoLoadsAndPlays() {
        AdManager.initSdk(1, TT_KEYS);
        AdManager.loadFullScreenVideo(1, "945004");
        Game.idle(0);
        AdManager.showFullScreenVideo(1);
        assertEquals(asList("AdManager.onFullScreenVideoAdCached(1)", "AdManager.onFullScreenVideoAdShow(1)",
                "AdManager.onFullScreenVideoAdComplete(1)", "AdManager.onFullScreenVideoAdClose(1)"), Game.scripts());
    }

    @Test
    public void eachLoadAndShowDoesNothingBeforeInit() {
        AdManager.showSplash(1, "887001");
        AdManager.loadBanner(1, "945002");
        AdManager.loadRewardVideo(1, "945001");
        AdManager.showRewardVideo(1);
        AdManager.loadFeedsAd(1, "945003", 2);
        AdManager.loadFullScreenVideo(1, "945004");
        Game.idle(5000);
        assertTrue(Game.scripts().isEmpty());
        // Container 2 is the splash container, so nothing was added without init.
        assertEquals(0, container(activity, 2).getChildCount());
    }

    @Test
    public void showBannerWithNoCachedBannerReports7901() {
        AdManager.initSdk(1, TT_KEYS);
        AdManager.showBanner(1);
        // With nothing loaded, showBanner reports error "7901" instead of a show.
        assertEquals(asList("AdManager.onBannerAdError(1,\"7901\")"), Game.scripts());
    }

    @Test
    public void aSecondClickOnTheSameViewIsReportedOnce() {
        AdManager.initSdk(1, TT_KEYS);
        AdManager.loadBanner(1, "945002");
        Game.idle(0);
        AdManager.showBanner(1);
        View banner = container(activity, 1).getChildAt(0);
        banner.performClick();
        banner.performClick();
        assertEquals(1, Game.scripts().stream().filter("AdManager.onBannerAdClick(1)"::equals).count());
    }

    @Test
    public void feedsShowFirstInFirstOutAndCloseDestroysOnlyTheShownOnes() throws Exception {
        AdManager.initSdk(1, TT_KEYS);
        AdManager.loadFeedsAd(1, "945003", 3);
        Game.idle(0);
        // Copies the queue before showing, so the test keeps hold of every rendered ad even after
        // some are taken out of the queue.
        List<TTNativeExpressAd> rendered = new ArrayList<>((Collection<TTNativeExpressAd>) Game.field(platform(1), "mTTFeedAdQueue"));
        AdManager.showFeedsAd(1, "[{\"x\":0,\"y\":0},{\"x\":0,\"y\":300}]");
        ViewGroup feeds = container(activity, 0);
        // The first two queued ads take the two positions in queue order.
        assertSame(rendered.get(0).getExpressAdView(), feeds.getChildAt(0));
        assertSame(rendered.get(1).getExpressAdView(), feeds.getChildAt(1));

        AdManager.closeFeedsAd(1);
        assertNull(rendered.get(0).getExpressAdView());
        assertNull(rendered.get(1).getExpressAdView());
        assertNotNull(rendered.get(2).getExpressAdView());
        AdManager.showFeedsAd(1, "[{\"x\":0,\"y\":0},{\"x\":0,\"y\":300}]");
        // Two positions are asked for but only one ad is left, so exactly one view is shown.
        assertEquals(1, feeds.getChildCount());
        assertSame(rendered.get(2).getExpressAdView(), feeds.getChildAt(0));
    }

    @Test
    public void eachDownloadStatusIsReportedOnce() throws Exception {
        AdManager.initSdk(1, TT_KEYS);
        AdManager.loadRewardVideo(1, "945001");
        Game.idle(0);
        TTAppDownloadListener download = (TTAppDownloadListener) Game.field(Game.field(platform(1), "mTTRewardVideoAd"), "mDownloadListener");
        download.onDownloadActive(100, 10, "game.apk", "game");
        download.onDownloadPaused(100, 20, "game.apk", "game");
        download.onDownloadActive(100, 30, "game.apk", "game");
        download.onDownloadFinished(100, "game.apk", "game");
        download.onDownloadFinished(100, "game.apk", "game");
        List<String> scripts = Game.scripts();
        // Five events give only three reports, plus the cache report at 0: the second active
        // follows a pause but repeats an already reported status, and the second finished is
        // dropped as well.
        assertEquals(4, scripts.size());
        assertTrue(scripts.get(1).matches("AdManager.onRewardVideoDownloadCallBack\\(1,\\{\"adId\":\"\\d+\",\"adType\":4,\"downloadStatus\":\"active\"}\\)"));
        assertTrue(scripts.get(2).endsWith("\"downloadStatus\":\"pause\"})"));
        assertTrue(scripts.get(3).endsWith("\"downloadStatus\":\"finished\"})"));
    }
}
