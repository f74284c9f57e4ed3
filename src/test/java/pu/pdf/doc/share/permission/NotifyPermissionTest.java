/*
 * Drives the notification-permission sheet through its two buttons. The enable path registers a
 * handler for the app-notification-settings intent and waits past the button's tap guard. It then
 * clicks and checks that the started intent carries the package name and that the sheet finishes.
 * The cancel path clicks and checks that nothing was started and that the sheet finishes.
 */
package pu.pdf.doc.share.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 78: the sheet asking to enable notifications opens the app's notification settings, or just closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NotifyPermissionTest {

    @Test
    public void enableOpensTheAppsNotificationSettings() {
        // Without a registered handler, the test package manager finds no activity for this
        // intent.
        settingsAppHandles(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
        ActNotifyPermission sheet = Robolectric.buildActivity(ActNotifyPermission.class).setup().get();
        // The button ignores taps in its first moments (double-tap guard).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        sheet.findViewById(R.id.btn_notify_set).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue and returns null if none
        // was started.
        Intent settings = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The app is named through EXTRA_APP_PACKAGE, set to the sheet's own package.
        assertEquals(sheet.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void cancelOnlyCloses() {
        ActNotifyPermission sheet = Robolectric.buildActivity(ActNotifyPermission.class).setup().get();
        // Runs pending main-looper work before the tap; unlike the enable test, there is no
        // 2-second wait.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.btn_notify_cancel).performClick();
        // Null means that cancel started no activity at all.
        assertNull(shadowOf(sheet).getNextStartedActivity());
        assertTrue(sheet.isFinishing());
    }

    /** The device's Settings app, which answers this intent (Robolectric has none). */
    private static void settingsAppHandles(Intent intent) {
        // A ResolveInfo with its activityInfo filled in is enough for the shadow package manager
        // to report a match.
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.Settings";
        // The match is tied to this one intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
