/*
 * Drives the new home screen and the goodbye screen under Robolectric, advancing the main looper
 * by hand. The first test grants the permissions up front, builds the home, presses back and
 * checks that the exit dialog shows while the home stays open, then taps yes and expects the
 * dialog gone and the home finishing. The second test uses virtual looper time to pin the goodbye
 * screen's self-closing between 1.5 s and 2.1 s.
 */
package com.pelveno.scanner.view.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import com.pelveno.scanner.view.dialog.BackDialog;
import com.pelveno.scanner.view.view.ByeActivity;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** Job 9: back on the home screen asks to leave (no exit ad loads); "yes" closes home; the goodbye screen ends itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class LeaveAppTest {
    @Test
    public void backShowsExitDialogAndYesClosesHome() throws Exception {
        // Granted before the activity is built, because setup() runs the home's whole start-up in
        // one call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.onBackPressed();
        // Runs what the back press posted to the main looper, so the dialog is on screen before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BackDialog && dialog.isShowing());
        // Back alone must not finish the home; only the dialog's yes button may.
        assertFalse(main.isFinishing());
        dialog.findViewById(Helper.findViewId(main, "btn_yes")).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void goodbyeScreenClosesAfterTwoSeconds() {
        ByeActivity bye = Robolectric.buildActivity(ByeActivity.class).setup().get();
        // 1500 ms here and 600 ms more below: the finish must fall after 1.5 s and by 2.1 s of
        // virtual time, bracketing two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(bye.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(bye.isFinishing());
    }
}
