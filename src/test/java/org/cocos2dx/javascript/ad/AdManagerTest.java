/*
 * Drives AdManager end to end under Robolectric with both platforms as init creates them, reading
 * the script lines it sends through the engine bridge. The tests check the order and encoding of
 * events from both platforms and the placement of feeds ads at given positions. They also check
 * that an unknown type or malformed positions produce no script and no view. GDTAdImplTest reuses
 * the container and platform helpers.
 */
package org.cocos2dx.javascript.ad;

import android.util.SparseArray;
import android.view.ViewGroup;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    static final String TT_KEYS = "{\"appId\":\"5001\",\"name\":\"game\"}";

    /** AdManager's containers, in the order it adds them: feeds, banner, splash. */
    static ViewGroup container(AppActivity activity, int index) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    /** The platform AdManager created for type. */
    static Object platform(int type) throws ReflectiveOperationException {
        // Reads the private static sAds by reflection, so renaming that field breaks these
        // helpers.
        return ((SparseArray<?>) Game.field(AdManager.class, "sAds")).get(type);
    }

    @Test
    public void eventsOfEachKindReachTheGameWithTheirArguments() throws Exception {
        Game.launch();
        AdManager.initSdk(1, TT_KEYS);
        AdManager.initSdk(3, "{\"appId\":\"1101\"}");
        // An empty code id makes the type 1 full-screen load fail. That failure is the first
        // script line, with the code and message joined into one string.
        AdManager.loadFullScreenVideo(1, "");
        AdManager.loadRewardVideo(1, "945001");
        AdManager.loadRewardVideo(3, "3001");
        // Idling lets the posted loads finish and report cached before the show calls run.
        Game.idle(0);
        AdManager.showRewardVideo(1);
        AdManager.showRewardVideo(3);

        // Type 1 puts the hash code of its loaded reward ad object in adId, so the expected JSON
        // is built from that same object.
        String ad = "{\"adId\":\"" + Game.field(platform(1), "mTTRewardVideoAd").hashCode() + "\",\"downloadType\":4}";
        // Type 1 reports complete before verify, while type 3 reports verify before complete and
        // passes null for the ad; the list fixes both orders.
        assertEquals(asList("AdManager.onFullScreenVideoLoadError(1,\"code:40001,message:code id is empty\")",
                "AdManager.onRewardVideoAdCached(1)",
                "AdManager.onRewardVideoAdCached(3)",
                "AdManager.onRewardVideoAdShow(1," + ad + ")",
                "AdManager.onRewardVideoAdComplete(1," + ad + ")",
                "AdManager.onRewardVideoAdVerify(1,\"rewardVerify:true,rewardAmount:3rewardName:金币\"," + ad + ")",
                "AdManager.onRewardVideoAdClose(1," + ad + ")",
                "AdManager.onRewardVideoAdShow(3,null)",
                "AdManager.onRewardVideoAdVerify(3,null,null)",
                "AdManager.onRewardVideoAdComplete(3,null)",
                "AdManager.onRewardVideoAdClose(3,null)"), Game.scripts());
    }

    @Test
    public void feedsArePlacedAtTheGivenPositions() {
        AppActivity activity = Game.launch().get();
        AdManager.initSdk(1, TT_KEYS);
        // A count of 2 requests two feeds ads, one for each position given below.
        AdManager.loadFeedsAd(1, "945003", 2);
        Game.idle(0);
        // 30.5 keeps its fraction because positions are floats.
        AdManager.showFeedsAd(1, "[{\"x\":10,\"y\":20},{\"x\":30.5,\"y\":400}]");

        ViewGroup feeds = container(activity, 0);
        assertEquals(2, feeds.getChildCount());
        assertEquals(10f, feeds.getChildAt(0).getX(), 0);
        assertEquals(20f, feeds.getChildAt(0).getY(), 0);
        assertEquals(30.5f, feeds.getChildAt(1).getX(), 0);
        assertEquals(400f, feeds.getChildAt(1).getY(), 0);
    }

    @Test
    public void anUnknownTypeAndMalformedPositionsAreIgnored() {
        AppActivity activity = Game.launch().get();
        // Type 2 has no platform, so initSdk returns a real null rather than the text "null".
        assertNull(AdManager.initSdk(2, TT_KEYS));
        AdManager.showBanner(2);
        // Text that is not a JSON array is rejected before anything is posted.
        AdManager.showFeedsAd(1, "not positions");
        Game.idle(0);
        assertTrue(Game.scripts().isEmpty());
        // Index 1 is the banner container, which stays empty because the showBanner call was
        // ignored.
        assertEquals(0, container(activity, 1).getChildCount());
    }
}
