/*
 * Keeps the notification schedule's saved state in the "sp_user_notify" preferences: the last
 * applied config version and the last time a notification was shown. It also flattens a config
 * payload into items that can be scheduled.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.norvavio.base.AppContext;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.NotifyItem;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.NotifyPayload;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.NotifyRule;

public class NotifyPrefs {


    /**
     * Defaults to 0 before any save, so on first run any payload version above 0 counts as new.
     */
    public static long getNotifyVersion() {
        long version = AppContext.getContext()
                .getSharedPreferences("sp_user_notify", Context.MODE_PRIVATE)
                .getLong("notify_version", 0);
        return version;
    }

    /**
     * Returns null only for a null payload. Rules whose buildItems yields null add nothing, so an
     * empty list means no usable items.
     */
    public static List<NotifyItem> extractItems(NotifyPayload payload) {
        if (payload == null) {
            return null;
        }
        List<NotifyRule> rules = payload.getNotifies();
        List<NotifyItem> result = new ArrayList<>();
        for (NotifyRule rule : rules) {
            List<NotifyItem> items = NotifyRule.buildItems(rule);
            if (items != null) {
                result.addAll(items);
            }
        }
        return result;
    }

    public static void saveLastShowTime() {
        SharedPreferences preferences = AppContext.getContext()
                .getSharedPreferences("sp_user_notify", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but the in-memory value is visible to readers at
        // once.
        preferences.edit()
                .putLong("key_last_show_msg_time", System.currentTimeMillis())
                .apply();
    }


    public static void saveNotifyVersion(long version) {
        SharedPreferences preferences = AppContext.getContext()
                .getSharedPreferences("sp_user_notify", Context.MODE_PRIVATE);
        preferences.edit().putLong("notify_version", version).apply();
    }

    /**
     * Returns 0 for null, empty or non-numeric text, because every parse exception is swallowed.
     */
    public static long parseLongSafe(String text) {
        long time = 0;
        try {
            time = Long.parseLong(text);
        } catch (Exception e) {

        }
        return time;
    }

    public static Date getLastShowTime() {
        SharedPreferences preferences = AppContext.getContext()
                .getSharedPreferences("sp_user_notify", Context.MODE_PRIVATE);
        long time = preferences.getLong("key_last_show_msg_time", 0);
        // A stored 0 means no notification has been recorded yet.
        if (time == 0) {
            return null;
        }
        return new Date(time);
    }
}
