/*
 * Tests that EditorPushServer turns an FCM message into one posted notification and that the
 * notification's tap leads where the push JSON says. receive builds the message bundle, delivers
 * it to a service built by Robolectric, and returns the single notification after checking that
 * its small icon loads. The web-link and page tests then check the intent saved in that
 * notification's PendingIntent. The cold-start test instead gives the same JSON to SplashActivity
 * as the "push" extra and follows the intent the splash starts. It then resolves that intent's
 * back route through ARouter's tables, which HostApplication registers.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.messaging.RemoteMessage;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.SplashActivity;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.push.ActPush;

/** Job 77: an FCM data payload becomes a notification whose tap opens a web page or an in-app page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class EditorPushServerTest {
    @org.junit.Before
    public void setUp() {
        // Makes Environment.isExternalStorageLegacy report true, so storage code takes the legacy
        // path; with the granted permissions below, each test starts with storage access already
        // settled.
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageLegacy(true);
        // The user has granted storage access (the screens wait for it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET);
    }

    /**
     * Web-page pushes carry this link, and the tests check that it reaches the WebView and the
     * push_url extra unchanged.
     */
    private static final String LINK = "https://example.org/offer";

    private Notification receive(String pushJson) {
        Bundle b = new Bundle();
        b.putString("push", pushJson);
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "New tools");
        b.putString("gcm.n.body", "Try them now");
        // create() runs the service's onCreate before any message arrives, as the system does
        // before delivering one.
        EditorPushServer server = Robolectric.buildService(EditorPushServer.class).create().get();
        server.onMessageReceived(new RemoteMessage(b));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Counts every notification posted in the test, so a test may call receive only once: a
        // second call would find two and fail here.
        assertEquals(1, all.size());
        assertNotNull("push has no icon", all.get(0).getSmallIcon().loadDrawable(RuntimeEnvironment.getApplication()));
        return all.get(0);
    }

    @Test
    public void webPagePushOpensThePushPageOnTheLink() {
        Notification n = receive("{\"uri\":{\"link\":\"" + LINK + "\",\"local\":true}}");
        assertEquals("New tools", shadowOf(n).getContentTitle().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActPush.class.getName(), tap.getComponent().getClassName());

        // Starting ActPush with the tap's own intent does what the tap would do, so the WebView's
        // last loaded URL shows the link the page read from that intent.
        ActPush page = Robolectric.buildActivity(ActPush.class, tap).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pagePushOpensThatActivity() {
        // A page push names an activity by its fully qualified class name, and the tap should
        // target exactly that class.
        Notification n = receive("{\"page\":\"" + ActMain.class.getName() + "\"}");
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActMain.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void coldStartPushOnSplashOpensThePageWithHomeAsBack() throws Exception {
        // A returning user: first start, consent, guide and the launch subscription page are behind them.
        Application app = RuntimeEnvironment.getApplication();
        TemporaryState.saveFirstEnter(app);
        TemporaryState.saveFirstClickGdprAgreed(app);
        TemporaryState.saveEndGuideProcessed(app);
        TemporaryState.saveFirstEnterBilling(app);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("push", "{\"uri\":{\"link\":\"" + LINK + "\",\"local\":true}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Ten seconds of virtual time is well beyond the 3.3 s + 1.5 s that Start's SETTLE note
        // gives the splash, so its delayed navigation has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Takes the first intent the splash started off the queue; with the four states above
        // saved, that intent should be the push page and not an onboarding screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActPush.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("push_url"));

        // Leaving the page goes to the home route.
        Postcard back = ARouter.getInstance().build(next.getStringExtra("push_back_url"));
        // Looks up the postcard's path in the route tables registered at start and fills in its
        // destination class, which is then expected to be the home activity.
        LogisticsCenter.completion(back);
        assertEquals(ActMain.class, back.getDestination());
    }
}
