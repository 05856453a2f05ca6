/*
 * Shows, updates and dismisses a custom download-progress notification and registers its channel.
 * Callers take ids from generateNotifyId and pass the same id to showDownloadNotification on each
 * update and to dismissNotification at the end. The NotificationManager is fetched lazily into a
 * static field by initNotificationManager, which both of those methods call first. On Android O
 * and later the channel must exist, via registerNotificationChannel, before notifications using
 * its id are shown.
 */
package org.cocos2dx.javascript.Util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.catbattle.toucan.tts.R;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.javascript.AppActivity;

import static org.cocos2dx.javascript.MIConst.DOWNLOAD_NOTIFICATION_CHANNEL;
import static org.cocos2dx.javascript.MIConst.DOWNLOAD_NOTIFICATION_CHANNEL_ID;

public class NotificationUtils {
    private static NotificationManager mNotificationManager;
    /**
     * Holds the most recently posted notification for each id; put replaces the previous one for
     * that id.
     */
    private static ConcurrentMap<Integer, Notification> mNotificationHashMap = new ConcurrentHashMap<>();

    //incrementAndGet() 增一并返回增一后的值
    private static final AtomicInteger sGeneratedId = new AtomicInteger(233333);

    /**
     * The first call returns 233334 and each later call returns one more, so ids differ within the
     * process.
     */
    public static int generateNotifyId() {
        return sGeneratedId.incrementAndGet();
    }

    public static void showDownloadNotification(int notificationId, String title, String speed, float progress, final PendingIntent pendingIntent) {
        try {
            initNotificationManager();
            // Progress is a fraction clamped to 0..1; for 0.375 the bar is set to 37 of 100
            // because the int cast truncates, while the text format receives 37.5.
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 1) {
                progress = 1;
            }
            //添加推送提醒
            RemoteViews updateRemoteViews = new RemoteViews(AppActivity.Get().getPackageName(), R.layout.notification_progress_layout);
            updateRemoteViews.setTextViewText(R.id.name, title);
            updateRemoteViews.setTextViewText(R.id.speed, speed);
            updateRemoteViews.setProgressBar(R.id.download_progress, 100, (int) (progress * 100), false);
            updateRemoteViews.setTextViewText(R.id.progress_text, String.format(AppActivity.Get().getString(R.string.has_download_process), progress * 100));
            Notification.Builder builder;
            // The constructor taking a channel id only exists from Android O, hence the version
            // split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(AppActivity.Get(), DOWNLOAD_NOTIFICATION_CHANNEL_ID);
            } else {
                builder = new Notification.Builder(AppActivity.Get());
            }
            builder.setTicker(title);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setAutoCancel(true);
            builder.setContent(updateRemoteViews);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // Assignment replaces every flag the builder set, including auto-cancel, so the
            // notification stays until it is cancelled by id. Only the first update alerts.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;
            // The notification is stored before it is posted, so the map holds it even if notify
            // fails.
            mNotificationHashMap.put(notificationId, notification);
            mNotificationManager.notify(notificationId, notification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void registerNotificationChannel() {
        try {
            NotificationManager notificationManager = (NotificationManager) AppActivity.Get().getSystemService(Context.NOTIFICATION_SERVICE);
            registerDownloadChannel(notificationManager);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A channel is created only when none exists with this id; for an existing one, vibration is
     * turned off on the returned object.
     */
    private static void registerDownloadChannel(NotificationManager nm) {
        if (null == nm) {
            return;
        }
        NotificationChannel notificationChannel = nm.getNotificationChannel(DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        if (null == notificationChannel) {
            // High importance is used for the new channel, with vibration off and a blue light
            // colour.
            NotificationChannel channel = new NotificationChannel(DOWNLOAD_NOTIFICATION_CHANNEL_ID, DOWNLOAD_NOTIFICATION_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.setLightColor(Color.BLUE);
            nm.createNotificationChannel(channel);
        } else {
            notificationChannel.enableVibration(false);
        }
    }

    /**
     * Cancelling by id removes the ongoing notification; the entry stored in the map for that id
     * stays.
     */
    public static void dismissNotification(int notifyId) {
        initNotificationManager();
        mNotificationManager.cancel(notifyId);
    }

    private static void initNotificationManager() {
        if (null == mNotificationManager) {
            mNotificationManager = (NotificationManager) AppActivity.Get().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
