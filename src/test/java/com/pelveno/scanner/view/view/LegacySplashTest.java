/*
 * Walks the legacy splash from the all-files access request to the pay page. Robolectric's app-ops
 * shadow controls what Environment.isExternalStorageManager reports. Access starts denied, so the
 * splash must launch the Settings request. The test then flips the mode to allowed, returns
 * RESULT_OK to the splash, and advances the looper in two steps around the 15 s ad wait. The start
 * intent's file path must reach the pay page together with a true from_splash flag.
 */
package com.pelveno.scanner.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 3: the legacy splash asks for all-files access, loads its ad config and, with no ad shown and the buyer unpaid, opens the pay page with the file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class LegacySplashTest {
    @Test
    public void allFilesAccessThenPayPageWithPath() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED makes isExternalStorageManager report false, which is what must send the
        // splash to the Settings screen.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);

        Intent start = new Intent(app, SplashActivity.class).putExtra("PATH_FILE_FROM_DEVICE", "/sdcard/a.pdf");
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, start).setup();
        SplashActivity splash = c.get();
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());

        // the user allows all-files access in Settings and comes back
        shadowOf(ops).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Confirms the app-ops change took effect before the result is delivered to the splash.
        assertTrue(Environment.isExternalStorageManager());
        shadowOf(splash).receiveResult(ask, Activity.RESULT_OK, null);
        // online: the ad config loads and the splash waits up to 15 s for its start ad, which loads nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        // At 14 s, still inside the 15 s ad wait, nothing may have started; the next two seconds
        // carry the clock past the limit.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/a.pdf", next.getStringExtra("PATH_FILE_FROM_DEVICE"));
        assertTrue(next.getBooleanExtra("from_splash", false));
        assertTrue(splash.isFinishing());
    }
}
