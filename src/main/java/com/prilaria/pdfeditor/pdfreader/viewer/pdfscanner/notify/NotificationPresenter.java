/*
 * Posts the local reminder notification for one scheduled item and logs each outcome to analytics.
 * showNotification turns the item's function tags into a feature name and looks up that feature's
 * title and text in NotifyFuncMap. It then makes sure the "notify" channel exists and posts a
 * high-priority ongoing notification. Tapping it sends a broadcast that carries the feature back
 * to NotifyBroadcastReceiver. If either lookup fails, the flow stops and a "show" event with state
 * false is logged instead.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.ColorManager;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.NotifyItem;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.StringPair;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import pu.pdf.doc.share.analytics.Analytics;

public class NotificationPresenter {
    /**
     * On Android 8 and above the broadcast targets its receiver explicitly, because implicit
     * broadcasts are not delivered to receivers declared in the manifest. The component path must
     * match where the receiver class lives under the application package. The fixed request code
     * with FLAG_UPDATE_CURRENT gives one shared PendingIntent, and its feature extra is replaced
     * by the latest call. FLAG_IMMUTABLE meets the mutability flag that newer Android versions
     * require.
     */
    private static PendingIntent buildPendingIntent(String feature) {
        Context context = AppContext.getContext();
        Intent intent = new Intent("com.pelveno.doc.notify.user");
        intent.putExtra("key_feature_tag", feature);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".notify.NotifyBroadcastReceiver"));
        }
        return PendingIntent.getBroadcast(AppContext.getContext(), 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Creating a channel with an id that already exists does not reset it, so calling this before
     * every post is harmless. The id must match the channel id passed to the builder in
     * showNotification.
     */
    private static void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "notify";
            NotificationManager notificationManager = null;
            NotificationChannel mChannel = new NotificationChannel(id, "notify", NotificationManager.IMPORTANCE_HIGH);
            notificationManager = AppContext.getContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    private static void reportSent(NotifyItem item, String feature) {
        Bundle bundle = new Bundle();
        bundle.putString("state", "true");
        bundle.putString("action", "send");
        bundle.putString("day", String.valueOf(item.getDay()));
        bundle.putString("time", currentHourStamp());
        bundle.putString("function", feature);
        bundle.putString("switch", String.valueOf(NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled()));
        Analytics.logEventWithParams("local_notify", bundle);
    }

    private static void reportShown(NotifyItem item, String feature, String error) {
        Bundle bundle = new Bundle();
        bundle.putString("state", "false");
        bundle.putString("action", "show");
        bundle.putString("day", String.valueOf(item.getDay()));
        bundle.putString("time", currentHourStamp());
        bundle.putString("error", error);
        bundle.putString("function", TextUtils.isEmpty(feature) ? "" : feature);
        bundle.putString("switch", String.valueOf(NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled()));
        Analytics.logEventWithParams("local_notify", bundle);
    }

    /**
     * Stamps events with local time to the hour, on a 24-hour clock.
     */
    private static String currentHourStamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH");
        return format.format(new Date());
    }

    public static void showNotification(NotifyItem item) {
        String feature = ColorManager.INSTANCE.get(item.getFuncItems()).getName();
        // An empty name means the tags resolved to no feature, and a name missing from
        // FUNC_CONTENT has no text to show. Both cases end here without posting anything.
        if (TextUtils.isEmpty(feature)) {
            reportShown(item, feature, "func is empty : " + item.getFuncItems());
            return;
        }
        StringPair pair = NotifyFuncMap.FUNC_CONTENT.get(feature);
        if (pair == null) {
            reportShown(item, feature, "func is not correct:" + feature);
            return;
        }
        createChannel();
        String funcName = pair.getFirst();
        String desc = pair.getSecond();
        Notification notification = new NotificationCompat
                .Builder(AppContext.getContext(), "notify")
                .setContentTitle(funcName)
                .setContentIntent(buildPendingIntent(feature))
                .setContentText(desc)
                .setSmallIcon(R.drawable.pdf_editor_home)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(desc)
                ).build();
        // Because the id is fixed, each new post replaces any earlier one still on screen instead
        // of stacking beside it.
        NotificationManagerCompat.from(AppContext.getContext())
                .notify(272, notification);
        reportSent(item, feature);
        NotifyLogger.logNotify("notify system to show notification");
    }
}
