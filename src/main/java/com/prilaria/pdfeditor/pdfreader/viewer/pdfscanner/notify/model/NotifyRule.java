/*
 * Describes one notification rule as Gson-mapped strings and expands it into NotifyItem objects,
 * one per listed day. buildItems asks parseDays to split the comma-separated day string into ints.
 * It then copies the rule's funcs and times unchanged into every item.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotifyRule {

    @SerializedName("day")
    @Expose
    private String day;

    @SerializedName("funcs")
    @Expose
    private String funcs;

    @SerializedName("times")
    @Expose
    private String times;

    /**
     * Returns null for a null or empty day string; otherwise it returns one int per
     * comma-separated piece. For example "1,3,7" gives [1, 3, 7], while "1,x" and "1, 3" give [1,
     * 0], because pieces that don't parse, including those with spaces, become 0. Trailing commas
     * add no entries, because split drops trailing empty pieces.
     */
    private static int[] parseDays(NotifyRule rule) {
        String dayStr = rule.day;
        if (TextUtils.isEmpty(dayStr)) {
            return null;
        }

        String[] dayItems = dayStr.split(",");
        int[] days = new int[dayItems.length];
        for (int i = 0; i < dayItems.length; i++) {
            days[i] = parseIntSafely(dayItems[i]);
        }

        return days;
    }

    public static List<NotifyItem> buildItems(NotifyRule rule) {
        int[] days = parseDays(rule);
        // No days yields null, not an empty list, so callers must check for null.
        if (days == null || days.length <= 0) {
            return null;
        }

        List<NotifyItem> items = new ArrayList<>(days.length);
        for (int day : days) {
            NotifyItem item = new NotifyItem();
            item.setDay(day);
            item.setFuncItems(rule.funcs);
            item.setTimes(rule.times);

            items.add(item);
        }

        return items;
    }

    private static int parseIntSafely(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception ignored) {
            return 0;
        }
    }
}
