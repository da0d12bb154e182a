/*
 * Posts status-bar notifications through a lazily created singleton. Callers register
 * NotificationInfoProvider objects under string tags, then call notify with a tag. notify starts
 * from a base builder with the app name, the app icon and a launch of the app's default activity.
 * It then overrides the title, text, tap intent and small icon with whatever that tag's provider
 * returns. All notifications share one id, so each new one replaces the one before it.
 */
package com.torretix.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.torretix.app.MainApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知类
 *
 */

public class NotifierUtils {

    /**
     * Supplies the parts of one notification. A null string, a null intent or an icon id of 0
     * keeps the base builder's default for that part.
     */
    public interface NotificationInfoProvider {
        String getDisplayText();

        String getTitle();

        Intent getLaunchIntent();

        int getSmallIcon();
    }

    /**
     * Serves both as the notification id and as the PendingIntent request code.
     */
    protected static int NOTIFY_ID = 85;
    protected final static String CHANNEL_ID = "com.torretix";

    private static volatile NotifierUtils instance;
    protected NotificationManager notificationManager = null;// 状态通知栏管理
    private Map<String, NotificationInfoProvider> notificationInfoProviderMap = null;// 显示的notification信息
    private String DEFAULT_TAG = "default_tag";

    private NotifierUtils() {
        notificationManager = (NotificationManager) MainApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationInfoProviderMap = new HashMap<>();
        // Channels exist only from Android O; on older versions the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setVibrationPattern(new long[]{0, 180, 80, 120});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static NotifierUtils getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance is built. The
        // inner test stops two threads that both saw null from each creating an instance, and
        // volatile makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (NotifierUtils.class) {
                if (instance == null) {
                    instance = new NotifierUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 设置通知内容
     *
     * @param notificationInfoProvider 通知内容定义
     */
    public NotifierUtils setNotificationInfoProvider(NotificationInfoProvider notificationInfoProvider) {
        return setNotificationInfoProvider(DEFAULT_TAG, notificationInfoProvider);
    }

    /**
     * 设置通知内容  可以填写标签，多标签
     *
     * @param notificationTag
     * @param notificationInfoProvider
     * @return
     */
    public NotifierUtils setNotificationInfoProvider(String notificationTag, NotificationInfoProvider notificationInfoProvider) {
        // A null tag or provider is ignored; registering the same tag again replaces the earlier
        // provider.
        if (notificationInfoProvider != null && notificationTag != null) {
            notificationInfoProviderMap.put(notificationTag, notificationInfoProvider);
        }
        return this;
    }

    synchronized public void notify(String notificationTag) {
        // 构建自定义notification
        NotificationCompat.Builder builder = generateBaseBuilder();
        // An unknown tag still posts the base notification with the app's name and launch intent.
        if (notificationInfoProviderMap.containsKey(notificationTag) && notificationInfoProviderMap.get(notificationTag) != null) {
            NotificationInfoProvider notifyInfo = notificationInfoProviderMap.get(notificationTag);
            // 自定义Title
            String title = notifyInfo.getTitle();
            if (title != null) {
                builder.setContentTitle(title);
            }

            // 自定义内容
            String text = notifyInfo.getDisplayText();
            if (text != null) {
                builder.setContentText(text);
            }

            // 自定义跳转
            Intent intent = notifyInfo.getLaunchIntent();
            if (intent != null) {
                // With the fixed request code and FLAG_UPDATE_CURRENT, an existing pending intent
                // that matches this intent apart from extras is reused, and its extras are
                // replaced with the new ones.
                builder.setContentIntent(PendingIntent.getActivity(
                        MainApplication.getApp(),
                        NOTIFY_ID,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
            }

            int iconId = notifyInfo.getSmallIcon();
            if (iconId != 0) {
                builder.setSmallIcon(iconId);
            }
        }

        Notification notification = builder.build();

        // Because the id is fixed, this replaces any notification this class posted earlier
        // instead of adding another.
        notificationManager.notify(NOTIFY_ID, notification);
    }


    /**
     * 构建默认的Notification.Builder
     *
     * @return notification Builder
     */
    private NotificationCompat.Builder generateBaseBuilder() {
        // 获取当前app的Context
        Context context = MainApplication.getApp();
        PackageManager pm = context.getPackageManager();

        // Title在这里是app name
        String title = pm.getApplicationLabel(context.getApplicationInfo()).toString();

        // 默认的点击跳转到default launcher
        Intent rootIntent = pm.getLaunchIntentForPackage(context.getApplicationInfo().packageName);
        // Tapping the base notification opens the app's launcher activity, and setAutoCancel
        // removes the notification after that tap.
        PendingIntent launchIntent = PendingIntent.getActivity(context, NOTIFY_ID, rootIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // 自定义notification样式及内容
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                // 设置小图标
                .setSmallIcon(context.getApplicationInfo().icon)

                        // 设置标题
                .setContentTitle(title)

                        // 设置跑马灯文字
                .setTicker("")

                        // 设置通知时间
                .setWhen(System.currentTimeMillis())

                        // 设置自动取消
                .setAutoCancel(true)

                        // 设置默认跳转
                .setContentIntent(launchIntent);

    }
}
