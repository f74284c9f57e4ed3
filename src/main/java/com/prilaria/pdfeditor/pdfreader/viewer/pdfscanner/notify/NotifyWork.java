/*
 * Runs when a scheduled reminder job fires and decides whether to show it. It skips when
 * MemberUtils.isPayEnabled is true, and in release builds it also skips when a notification was
 * already shown today. Otherwise it decodes the item from the job input, hands it to
 * NotificationPresenter and saves the show time.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;

import cn.norvavio.base.BuildFlags;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.share.analytics.Analytics;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.NotifyItem;

public class NotifyWork extends Worker {

    public NotifyWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private void reportTouchSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("state", "true");
        bundle.putString("action", "timing_touch");
        Analytics.logEventWithParams("local_notify", bundle);
    }

    private void reportFailure(String error) {
        Bundle bundle = new Bundle();
        bundle.putString("state", "false");
        bundle.putString("action", "timing_touch");
        bundle.putString("error", error);
        Analytics.logEventWithParams("local_notify", bundle);
    }

    /**
     * Compares the local day, month and year of now against the saved show time, so in release
     * builds a later job on the same day is skipped. Other builds never treat a day as used.
     */
    private boolean isShownToday() {
        if (BuildFlags.ENABLE_RELEASE == false) {
            return false;
        }
        Date lastTime = NotifyPrefs.getLastShowTime();
        if (lastTime == null) {
            return false;
        }
        Date now = new Date();
        if (now.getDate() == lastTime.getDate() &&
                now.getYear() == lastTime.getYear()
                && now.getMonth() == lastTime.getMonth()) {
            return true;
        }
        return false;
    }


    @Override
    public Result doWork() {
        NotifyLogger.logNotify("workmanager notify us");
        if (MemberUtils.isPayEnabled()) {
            NotifyLogger.logNotify("user is member");
            reportFailure("user is already member");

            return Result.success();
        }
        boolean hasShow = isShownToday();
        if (hasShow) {
            reportFailure("today has show notify");
            return Result.success();
        }
        reportTouchSuccess();
        NotifyItem item = NotifyItem.fromJson(getInputData().getString("key_notify_param"));
        NotificationPresenter.showNotification(item);
        // The show time is saved after posting, so the daily check in isShownToday sees this show
        // on the next job.
        NotifyPrefs.saveLastShowTime();
        NotifyLogger.logNotify("about to show notification");
        return Result.success();
    }
}
