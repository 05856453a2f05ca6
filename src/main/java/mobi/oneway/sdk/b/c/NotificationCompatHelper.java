/*
 * Builds a low-priority, non-auto-cancelling compat notification builder and, on Android O and
 * later, attaches a notification channel made from the given name. createBuilder first creates the
 * channel, then asks the cached reflection check whether the support library's builder has
 * setChannelId. If the channel could not be made or that method is missing, it returns null when
 * d.a(c()) is at least O, and otherwise the builder without a channel.
 */
package mobi.oneway.sdk.b.c;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

public class NotificationCompatHelper extends i {
    private static Boolean channelIdSupported = null;

    public static NotificationCompat.Builder createBuilder(Context context, String channelName) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(android.R.drawable.sym_def_app_icon).setAutoCancel(false).setPriority(NotificationCompat.PRIORITY_LOW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return builder;
        }
        String channelId = createChannel(channelName);
        if (TextUtils.isEmpty(channelId) || !isChannelIdSupported()) {
            return d.a(c()) >= Build.VERSION_CODES.O ? null : builder;
        }
        return builder.setChannelId(channelId);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static String createChannel(String channelName) {
        // The id comes from the name's hashCode, so the same name always maps to the same channel
        // id.
        String channelId = "owc_" + channelName.hashCode();
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        NotificationManager manager = (NotificationManager) b(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return null;
        }
        manager.createNotificationChannel(channel);
        return channelId;
    }

    private static boolean isChannelIdSupported() {
        // The static Boolean caches the result after the first check; null means the check has not
        // run yet.
        if (channelIdSupported != null) {
            return channelIdSupported;
        }
        try {
            // getDeclaredMethod throws when the method is absent rather than returning null, so
            // the catch is what yields false.
            channelIdSupported = NotificationCompat.Builder.class.getDeclaredMethod("setChannelId", String.class) != null;
        } catch (Throwable th) {
            r.c("NoSuchMethod: NotificationCompat.Build.setChannelId(), please update your appcompat-v7 library.");
            channelIdSupported = false;
        }
        return channelIdSupported;
    }
}
