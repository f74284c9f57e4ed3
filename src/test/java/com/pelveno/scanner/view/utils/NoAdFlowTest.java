/*
 * Covers the legacy home when no ad fills, and the complaint dialog shown for an ad. The first
 * test turns the exit-ad preference on, foregrounds the home and lets one second of looper time
 * pass so the app-open manager's delayed lookup runs. It then checks that nothing else was started
 * and that the back dialog still leads out. The other two tests host the complaint dialog on a
 * bare Activity, pass a listener that records into one-element arrays, and drive the dialog by
 * clicks or by back.
 */
package com.pelveno.scanner.view.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ad.feedback.ComplaintDialog;
import ad.feedback.ComplaintModel;

import com.dallanor.overseaad.R;

import com.pelveno.scanner.view.dialog.BackDialog;
import com.pelveno.scanner.view.model.ad.AppOpenManager;
import com.pelveno.scanner.view.view.main.view.ActPdfMain;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 83: with no ad filling, the legacy home's app-open ad and exit ad are skipped and the app goes on: back asks to leave, "yes" leaves;
 *  a complaint about an ad reports its reason and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NoAdFlowTest {
    @Test
    public void homeWithoutAdsStaysThenBackAsksAndLeaves() {
        // the remote config turned the exit interstitial on
        PreferUtils.setEnableExitApp(RuntimeEnvironment.getApplication(), true);
        // setup() runs create, start and resume, so the home is already in the foreground when the
        // looper is advanced.
        ActivityController<ActPdfMain> c = Robolectric.buildActivity(ActPdfMain.class).setup();
        ActPdfMain home = c.get();
        // foreground: the app-open manager looks for its ad 150 ms later, finds none and fetches one (no fill)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The app-open manager keeps the current activity in a static field; comparing by identity
        // proves it is this very home instance.
        assertTrue(AppOpenManager.currentActivity == home);
        // No started activity means no ad screen took over the home during that second.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back instanceof BackDialog);
        assertTrue(back.isShowing());
        // The exit ad is enabled but nothing has loaded, yet this click finishes the home at once,
        // with no looper idle in between.
        back.findViewById(Helper.findViewId(home, "btn_yes")).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adComplaintOkReportsTheReasonAndCloses() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ComplaintModel ad = ComplaintModel.create(ComplaintModel.PLACEMENT_HOME_FLOW, "{\"title\":\"An ad\"}");
        // A one-element array, so the anonymous listener can change it; a plain local would have
        // to be effectively final.
        boolean[] committed = {false};
        ComplaintDialog.showDialog(screen, ad, new ComplaintDialog.ComplaintListener() {
            @Override public void onCommit() { committed[0] = true; }
            @Override public void onCancel() { }
        });
        Dialog complaint = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.ad_complaint_title),
                ((TextView) complaint.findViewById(android.R.id.title)).getText().toString());
        complaint.findViewById(R.id.btn_summit).performClick();   // dimmed OK: nothing checked yet
        assertFalse(committed[0]);
        ((RadioButton) ((RadioGroup) complaint.findViewById(R.id.rg_options)).getChildAt(1)).setChecked(true);
        complaint.findViewById(R.id.btn_summit).performClick();   // OK
        assertTrue(committed[0]);
        // Checking the second radio child (index 1) must yield the reason "inappropriate", so
        // reordering the options in the layout changes this expectation.
        assertEquals("inappropriate", ad.reason);
        assertFalse(complaint.isShowing());
    }

    @Test
    public void adComplaintBackCancelsOnce() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ComplaintModel ad = ComplaintModel.create(ComplaintModel.PLACEMENT_HOME_FLOW, "{\"title\":\"An ad\"}");
        // A counter rather than a flag, so that any repeated onCancel call would push the count
        // past one.
        int[] cancelled = {0};
        ComplaintDialog.showDialog(screen, ad, new ComplaintDialog.ComplaintListener() {
            @Override public void onCommit() { }
            @Override public void onCancel() { cancelled[0]++; }
        });
        Dialog complaint = ShadowDialog.getLatestDialog();
        complaint.onBackPressed();
        // Runs any dismissal work the back press posted before visibility and the count are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(complaint.isShowing());
        assertEquals(1, cancelled[0]);
    }
}
