/*
 * Shared string constants: Bugly and WeChat app ids, log tags, and the download notification
 * channel name and id that NotificationUtils imports.
 */
package org.cocos2dx.javascript;

public class MIConst {
    public static String BuglyAppId = "YOUR_BUGLY_APP_ID";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String compositeTag = "com.fengling.hongbao.wx";
    public static String DDZTag = "TTAd 广告日志：";
    public static final String DOWNLOAD_NOTIFICATION_CHANNEL = "下载通知";
    public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_notification_id";
}
