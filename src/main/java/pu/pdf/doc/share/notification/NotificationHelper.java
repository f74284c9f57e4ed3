/*
 * Keeps one process-wide registry of notification settings keyed by id and posts them through the
 * system NotificationManager. A caller gets a NotificationBuilder from getBuilder, sets its
 * fields, then calls createAndShow for the first post. update re-posts with the stored
 * NotificationCompat.Builder, or falls back to createAndShow when none is stored. No code here
 * removes entries from either map, so hasNotification stays true for any id once requested through
 * getBuilder.
 */
package pu.pdf.doc.share.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;

import cn.norvavio.base.AppContext;

public class NotificationHelper {
    private NotificationManager manager;
    private SparseArray<NotificationBuilder> notifications = new SparseArray();
    private HashMap<NotificationBuilder, NotificationCompat.Builder> builders = new HashMap();

    private static class InstanceHolder {
        /**
         * Built on the first getInstance call, since the holder class is only initialised then;
         * class initialisation makes this thread-safe.
         */
        private static NotificationHelper instance = new NotificationHelper();
    }

    /**
     * 取得实例
     */
    public static NotificationHelper getInstance() {
        return NotificationHelper.InstanceHolder.instance;
    }

    /**
     * 构造函数
     */
    private NotificationHelper() {
        // AppContext must already hold a context when getInstance is first called.
        manager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 新建Notification
     */
    private void buildAndNotify(NotificationCompat.Builder builder, NotificationBuilder nb) {
        // Used for both the first post and updates; posting again under the same id replaces the
        // shown notification.
        builder.setSmallIcon(nb.smallIcon)         // small图标
                .setOngoing(nb.ongoing)           // 持续显示
                .setAutoCancel(nb.autoCancel)        // 自动取消
                .setWhen(System.currentTimeMillis())   // 信息时间
                .setShowWhen(true)
                .setContentTitle(nb.title)               // title
                .setContentText(nb.text);               // text

        // 进度条
        if (nb.showProgress) {
            // The bar is indeterminate only when max and progress are both zero: setProgress(true,
            // 0, 0) spins, while setProgress(true, 30, 100) shows 30 of 100.
            builder.setProgress(nb.progressMax, nb.progress, (nb.progressMax == 0 && nb.progress == 0));
        }

        // 点击Intent
        if (nb.contentIntent != null) {
            builder.setContentIntent(nb.contentIntent);
        }

        // 折叠通知
        if (nb.group != null) {
            // Grouped notifications are posted as members, never as the group summary.
            builder.setGroupSummary(false);
            builder.setGroup(nb.group);
        }

        Notification notification = builder.build();

        // Overwrites the flags the builder derived from ongoing and autoCancel with nb.flags,
        // which starts as FLAG_AUTO_CANCEL.
        notification.flags = nb.flags;

        manager.notify(nb.notificationId, notification);
    }

    /**
     * 是否有指定id的Notification
     */
    public boolean hasNotification(int id) {
        return notifications.get(id) != null;
    }

    /**
     * 取得NotificationBuilder
     */
    public NotificationBuilder getBuilder(int id) {
        // A missing id gets a new settings object registered under it; repeated calls with the
        // same id return that same object.
        NotificationBuilder nb = notifications.get(id);
        if (nb == null) {
            nb = new NotificationBuilder();
            nb.notificationId = id;
            notifications.put(id, nb);
        }
        return nb;
    }

    /**
     * 新建Notification
     */
    public void createAndShow(NotificationBuilder nb) {
        Application app = AppContext.getApplication();
        NotificationCompat.Builder builder = null;
        // From Android 8 a channel is required; creating an existing channel again with the same
        // id is allowed, so this runs on every first post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Example Reader", "Example Reader", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(app, "Example Reader");
        } else {
            builder = new NotificationCompat.Builder(app);
        }
        buildAndNotify(builder, nb);

        // Stored against the settings object so update reuses this builder instead of building a
        // new one.
        builders.put(nb, builder);
    }

    /**
     * 更新Notification
     */
    public void update(int id) {
        // An id never registered through getBuilder is ignored.
        NotificationBuilder nb = notifications.get(id);
        if (nb != null) {
            NotificationCompat.Builder builder = builders.get(nb);
            if (builder != null) {
                buildAndNotify(builder, nb);
            } else {
                createAndShow(nb);
            }
        }
    }

    /**
     * Notification创建用建造者类
     */
    public class NotificationBuilder {
        // 图标
        private int smallIcon = 0;
        // 持续显示
        private boolean ongoing = false;
        /**
         * Applied to the built notification last, replacing its own flags.
         */
        private int flags = Notification.FLAG_AUTO_CANCEL;
        // 自动取消
        private boolean autoCancel = false;
        // 标题
        private String title = null;
        // 内容
        private String text = null;
        // 消息Id（当产生新通知时，Id不变时，只对原通知内容进行更新。
        // 用于显示同一条通知，比如更新进度条）
        private int notificationId = 0;
        // 通知分类
        private String group = null;

        // 是否显示进度条
        private boolean showProgress = false;
        // 进度条最大值
        private int progressMax = 0;
        // 进度条值
        private int progress = 0;

        // 点击时的动作
        private PendingIntent contentIntent = null;

        /**
         * 是否持续显示
         */
        public NotificationBuilder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        /**
         * 设置标题
         */
        public NotificationBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置自动取消
         */
        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        /**
         * 设置内容
         */
        public NotificationBuilder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * 设置进度条
         */
        public NotificationBuilder setProgress(boolean visible, int progress, int max) {
            // Note the argument order: progress comes before max.
            this.showProgress = visible;
            this.progress = progress;
            this.progressMax = max;
            return this;
        }

        /**
         * 设置小图标
         */
        public NotificationBuilder setSmallIcon(int icon) {
            this.smallIcon = icon;
            return this;
        }
    }
}
