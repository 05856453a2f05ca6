/*
 * Launches AppActivity under Robolectric and checks what the launch makes reachable. It covers the
 * static getters and the download channel created in onCreate, clipboard copy and paste through
 * ClipboardHelper, and the download notification from NotificationUtils through show, update and
 * dismissal. The shown helper finds an active notification by id and also asserts that it is on
 * the download channel.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.catbattle.toucan.tts.R;

import org.cocos2dx.javascript.Util.ClipboardHelper;
import org.cocos2dx.javascript.Util.NotificationUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchRegistersTheDownloadChannelAndKeepsTheActivity() {
        // setup() drives the activity through onCreate to onResume, so Get() is already set when
        // it returns.
        AppActivity activity = Game.launch().get();
        assertSame(activity, AppActivity.Get());
        assertSame(activity, AppActivity.getContext());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(MIConst.DOWNLOAD_NOTIFICATION_CHANNEL_ID));
    }

    @Test
    public void copiedStringIsPastedBackAndAnEmptyClipboardPastesNothing() {
        Game.launch();
        // An empty clipboard pastes as the empty string, not null.
        assertEquals("", ClipboardHelper.pasteFromClipboard());
        ClipboardHelper.copyString("hello");
        // The main looper is idled so any work copyString posted to it has run before the paste.
        Game.idle(0);
        assertEquals("hello", ClipboardHelper.pasteFromClipboard());
    }

    @Test
    public void downloadNotificationShowsClampedProgressUntilDismissed() {
        AppActivity activity = Game.launch().get();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = NotificationUtils.generateNotifyId();
        // Ids are handed out consecutively, each one greater than the last.
        assertEquals(id + 1, NotificationUtils.generateNotifyId());

        // Progress is given as a fraction: 0.425 shows as the text 42.5 and puts the bar at 42.
        NotificationUtils.showDownloadNotification(id, "game.apk", "1MB/s", 0.425f, null);
        View view = shown(manager, id).contentView.apply(activity, null);
        assertEquals("game.apk", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertEquals(activity.getString(R.string.has_download_process, 42.5f), ((TextView) view.findViewById(R.id.progress_text)).getText().toString());
        assertEquals(42, ((ProgressBar) view.findViewById(R.id.download_progress)).getProgress());

        // A fraction above 1, here 1.5, is clamped so the bar stops at 100.
        NotificationUtils.showDownloadNotification(id, "game.apk", "1MB/s", 1.5f, null);
        view = shown(manager, id).contentView.apply(activity, null);
        assertEquals(100, ((ProgressBar) view.findViewById(R.id.download_progress)).getProgress());
        // The notification stays ongoing and alerts only once, so repeated progress updates for
        // the same id do not alert again.
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE, shown(manager, id).flags);

        NotificationUtils.dismissNotification(id);
        // After dismissal no active notification has this id, so shown returns null.
        assertNull(shown(manager, id));
    }

    private static Notification shown(NotificationManager manager, int id) {
        for (android.service.notification.StatusBarNotification notification : manager.getActiveNotifications()) {
            if (notification.getId() == id) {
                assertEquals(MIConst.DOWNLOAD_NOTIFICATION_CHANNEL_ID, notification.getNotification().getChannelId());
                return notification.getNotification();
            }
        }
        return null;
    }
}
