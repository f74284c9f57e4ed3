/*
 * Turns the remotely configured notification plan into delayed WorkManager jobs that later run
 * NotifyWork. scheduleNotify reads the config and the user's ad group on a delayed task, then
 * parses and schedules on a background thread. Jobs are replaced only when the payload version is
 * newer than the one saved in NotifyPrefs. Each item becomes a one-time request tagged
 * "notify_worker" that carries the item as JSON.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import android.text.TextUtils;

import android.os.Bundle;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.ColorManager;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.NotifyItem;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.NotifyPayload;
import pu.pdf.doc.scanner.util.ThreadUtil;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.attribution.UserAttributionTracker;
import app.pdf.doc.share.util.JsonUtils;

public class NotifyScheduler {

    private static NotifyScheduler instance;
    private final WorkManager workManager;

    private NotifyScheduler() {
        workManager = WorkManager.getInstance(AppContext.getContext());
    }


    /**
     * Changes the items in place: an ad-group feature overrides every item's tags, and items left
     * with no tags fall back to all feature tags. Delays are in hours for release builds and in
     * minutes otherwise, matching the two modes of computeDelay.
     */
    private List<WorkRequest> buildWorkRequests(List<NotifyItem> items, String specifyFeature) {
        List<WorkRequest> list = new ArrayList<>();
        if (items == null || items.size() <= 0) {
            return list;
        }
        for (NotifyItem item : items) {
            if (specifyFeature != null) {
                item.setFuncItems(specifyFeature);
            }
            if (TextUtils.isEmpty(item.getFuncItems())) {
                item.setFuncItems(NotifyConstants.FEATURE_TAGS);
            }
            long delay = computeDelay(item);
            if (delay != -1) {
                list.add(new OneTimeWorkRequest
                        .Builder(NotifyWork.class)
                        .setInitialDelay(delay, BuildFlags.ENABLE_RELEASE ? TimeUnit.HOURS : TimeUnit.MINUTES)
                        .setInputData(new Data.Builder()
                                .putString("key_notify_param", NotifyItem.toJson(item))
                                .build())
                        .addTag("notify_worker")
                        .build());
            }
        }
        return list;
    }

    private void reportParameterError(String error) {
        Bundle bundle = new Bundle();
        bundle.putString("state", "false");
        bundle.putString("action", "parameter");
        bundle.putString("error", error);
        Analytics.logEventWithParams("local_notify", bundle);
    }

    private void reportScheduleFailed() {
        Bundle bundle = new Bundle();
        bundle.putString("state", "false");
        bundle.putString("action", "timing_set");
        Analytics.logEventWithParams("local_notify", bundle);
    }

    private void reportScheduleSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("state", "true");
        bundle.putString("action", "timing_set");
        Analytics.logEventWithParams("local_notify", bundle);
    }

    /**
     * Returns the ad group name only when it equals one of the known feature keys. Otherwise it
     * returns null, so items keep their own tags.
     */
    private String getFeatureFromSettings() {
        String group = UserAttributionTracker.INSTANCE.getAdGroupName();
        if (!NotifyConstants.FEATURE_LIST.contains(group)) {
            return null;
        }
        return group;
    }

    // Release builds return a delay in hours; other builds use the day count directly (scheduled in minutes).
    private long computeDelay(NotifyItem item) {
        if (item == null) {
            return -1;
        }
        if (!BuildFlags.ENABLE_RELEASE) {
            return item.getDay();
        }
        int day = item.getDay();
        int targetDay = day;
        // Worked example in a release build: day 4, a times name starting with "9", scheduled at
        // 15:00. That gives (4-2)*24 = 48, plus 9, plus 24-15 = 9, for 66 hours. Days 1 and 2 add
        // no whole days, only the parsed offset and the hours to midnight.
        long dayHour = targetDay <= 2 ? 0 : (targetDay - 2) * 24L;
        long parseTimeHour = parseHourDelay(item.getTimes());
        int toZeroHour = hoursToNextDay(day);
        return dayHour + parseTimeHour + toZeroHour;
    }

    /**
     * Takes the digits before the first "-" in the name that ColorManager resolves for times, so
     * the name "9-12" yields 9. Empty input, an empty name or non-numeric text yields 0.
     */
    private long parseHourDelay(String times) {
        if (TextUtils.isEmpty(times)) {
            return 0;
        }
        String name = ColorManager.INSTANCE.get(times).getName();
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        String[] parts = name.split("-");
        if (parts == null || parts.length < 1) {
            return 0;
        }
        return NotifyPrefs.parseLongSafe(parts[0]);
    }

    /**
     * Gives the hours left until the next local midnight, from 24 at 00:xx down to 1 at 23:xx. Day
     * 0 or below adds nothing, so such items are delayed only by the parsed hour offset.
     */
    private int hoursToNextDay(int day) {
        if (day <= 0) {
            return 0;
        }
        Calendar c1 = Calendar.getInstance();
        int nowHour = c1.get(Calendar.HOUR_OF_DAY);
        int countHour = 24;
        return Math.abs(countHour - nowHour);
    }

    public static synchronized NotifyScheduler getInstance() {
        if (instance == null) {
            instance = new NotifyScheduler();
        }
        return instance;
    }

    private boolean isNewVersion(long version) {
        long oldVersion = NotifyPrefs.getNotifyVersion();
        if (version > oldVersion) {
            return true;
        }
        return false;
    }

    public void scheduleNotify() {
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                NotifyLogger.logNotify("start schedule");
                String feature = getFeatureFromSettings();
                // An absent or empty config is reported and stops scheduling, and any jobs already
                // queued stay in place.
                String config = CloudControl.getInstance().getValueOrDefault("notify_local_config", "");
                if (TextUtils.isEmpty(config)) {
                    NotifyLogger.logNotify("parameter is empty");
                    reportParameterError("parameter is empty");
                    return;
                }
                ThreadUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NotifyPayload payload = JsonUtils.fromJson(config, NotifyPayload.class);
                            // A payload whose version is the same or older does nothing and
                            // reports nothing.
                            if (isNewVersion(payload.getVersion())) {
                                // Existing reminder jobs are cancelled before the new list is
                                // built, so if the new list turns out empty, no reminders remain
                                // queued.
                                workManager.cancelAllWorkByTag("notify_worker");
                                List<NotifyItem> items = NotifyPrefs.extractItems(payload);
                                List<WorkRequest> list = buildWorkRequests(items, feature);
                                if (list != null && list.size() > 0) {
                                    // Blocks until the enqueue result is known, so the version is
                                    // saved only after the jobs are accepted. A failure or a parse
                                    // error jumps to the catch, leaves the old version stored and
                                    // lets a later call retry.
                                    workManager.enqueue(list)
                                            .getResult()
                                            .get();
                                    NotifyPrefs.saveNotifyVersion(payload.getVersion());
                                    reportScheduleSuccess();
                                    NotifyLogger.logNotify("schedule work success");
                                } else {
                                    reportParameterError("parameter is error");
                                }
                            }
                        } catch (Throwable e) {
                            reportScheduleFailed();
                        }
                    }
                });
            }
        });
    }
}
