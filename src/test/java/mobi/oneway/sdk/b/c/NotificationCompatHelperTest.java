/*
 * Checks under Robolectric that NotificationCompatHelper.createBuilder registers a notification
 * channel derived from the given name and builds notifications on that channel.
 */
package mobi.oneway.sdk.b.c;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NotificationCompatHelperTest {

    @Test
    public void createBuilderRegistersTheNamedChannelAndUsesIt() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = NotificationCompatHelper.createBuilder(context, "下载").build();
        // The expected id is owc_ followed by the name's String.hashCode(), so the same name
        // always yields the same channel id.
        String channelId = "owc_" + "下载".hashCode();
        assertEquals(channelId, notification.getChannelId());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist in the NotificationManager, not merely be named on the
        // notification.
        assertNotNull(manager.getNotificationChannel(channelId));
    }
}
