package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.NotifyItem;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.SplashActivity;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pu.pdf.doc.share.cloudcontrol2.CloudControl;

/**
 * Job 76: the app start schedules the remote reminder plan with WorkManager; the worker runs it
 * (members are spared); the reminder names the feature, and its tap opens the app on that feature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class LocalNotifyTest {

    @Test
    public void remotePlanIsScheduledAndItsReminderOpensTheFeature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The plan as fetched from remote config earlier (the Firebase stand-in fetches nothing).
        CloudControl.getFirebaseControl().getStore().put("notify_local_config",
                "{\"version\":3,\"notify\":[{\"day\":\"2\",\"funcs\":\"sign:100\",\"times\":\"10-12:100\"}]}");
        // OfficeApp.onCreate asked for the schedule; it starts 20 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        long end = System.currentTimeMillis() + 10000;
        while (NotifyPrefs.getNotifyVersion() != 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(3, NotifyPrefs.getNotifyVersion());

        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag("notify_worker").get();
        assertEquals(1, works.size());
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
        String id = works.get(0).getId().toString();
        WorkSpec spec = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        assertTrue(spec.initialDelay > 0);

        // The day comes: WorkManager creates the worker with the scheduled input and runs it.
        WorkerParameters params = new WorkerParameters(works.get(0).getId(), spec.input, works.get(0).getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, spec.workerClassName, params);
        assertTrue(worker instanceof NotifyWork);
        assertTrue(((NotifyWork) worker).doWork() instanceof ListenableWorker.Result.Success);
        // Members get no reminders, and MemberUtils.isPayEnabled() counts everyone a member.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(272));

        // The reminder the worker would post for this item (its public entry).
        NotificationPresenter.showNotification(NotifyItem.fromJson(spec.input.getString("key_notify_param")));
        Notification n = shadowOf(nm).getNotification(272);
        assertNotNull("no reminder posted", n);
        assertNotNull("reminder has no icon", n.getSmallIcon().loadDrawable(app));
        // Android refuses a PendingIntent without a mutability flag from target 31 on (Robolectric does not check)
        assertTrue(app.getApplicationInfo().targetSdkVersion < 31 || (shadowOf(n.contentIntent).getFlags()
                & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
        assertEquals(NotifyFuncMap.FUNC_CONTENT.get("sign").getFirst(), shadowOf(n).getContentTitle().toString());
        assertEquals(NotifyFuncMap.FUNC_CONTENT.get("sign").getSecond(), shadowOf(n).getContentText().toString());

        // Tapping it broadcasts to the receiver, which opens the splash on the feature.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotifyBroadcastReceiver.class.getName(), tap.getComponent().getClassName());
        new NotifyBroadcastReceiver().onReceive(app, tap);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Bundle params3 = splash.getBundleExtra("third_party_params");
        assertEquals("sign", params3.getString("key_params_feature"));
    }
}
