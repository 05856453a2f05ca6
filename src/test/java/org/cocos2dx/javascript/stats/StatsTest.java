package org.cocos2dx.javascript.stats;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Before
    public void notInitialised() {
        // The flag is static and would carry over from an earlier test, so each test starts
        // uninitialised.
        KuaiShowDataStats.isKuaiShouInit = false;
    }

    /** What reached the stats SDK stand-in. */
    private static List<String> reports() {
        return Game.logs("KuaishouStats");
    }

    @Test
    public void initReportsAppActiveAfter2000msThenTheResumeFromBeforeInitOnce() {
        // launching resumes the activity before the stats are initialised
        ActivityController<AppActivity> app = Game.launch();
        KuaiShowDataStats.initStats("app42", "key", "channel7");
        // 1999 ms is one short of the 2000 ms delay, so only the init report is there yet.
        Game.idle(1999);
        assertFalse(KuaiShowDataStats.isKuaiShouInit);
        assertEquals(asList("init appId=app42 channel=channel7"), reports());

        Game.idle(1);
        assertTrue(KuaiShowDataStats.isKuaiShouInit);
        assertEquals(asList("init appId=app42 channel=channel7", "appActive appId=app42 channel=channel7",
                "pageResume appId=app42 channel=channel7"), reports());

        // After init each pause and resume is reported once; idling 5000 ms shows that the earlier
        // resume is not replayed again. subList(3, …) skips the three reports from init.
        app.pause().resume();
        Game.idle(5000);
        assertEquals(asList("pagePause appId=app42 channel=channel7", "pageResume appId=app42 channel=channel7"),
                reports().subList(3, reports().size()));
    }

    @Test
    public void registerAndPurchaseReachTheSdkAndPauseOnlyOnceInitialised() {
        ActivityController<AppActivity> app = Game.launch();
        app.pause().resume();
        KuaiShowDataStats.initStats("app42", "key", "channel7");
        Game.idle(2000);
        KuaiShowDataStats.register();
        // purchase() takes no amount and reaches the SDK as 1.0.
        KuaiShowDataStats.purchase();
        app.pause();
        // the pause before init is not reported
        assertEquals(asList("init appId=app42 channel=channel7", "appActive appId=app42 channel=channel7",
                "pageResume appId=app42 channel=channel7", "register appId=app42 channel=channel7", "purchase amount=1.0 appId=app42 channel=channel7",
                "pagePause appId=app42 channel=channel7"), reports());
    }
}
