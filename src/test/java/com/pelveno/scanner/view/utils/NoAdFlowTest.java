package com.pelveno.scanner.view.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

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

/** Job 83: with no ad filling, the legacy home's app-open ad and exit ad are skipped and the app goes on: back asks to leave, "yes" leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NoAdFlowTest {
    @Test
    public void homeWithoutAdsStaysThenBackAsksAndLeaves() {
        // the remote config turned the exit interstitial on
        PreferUtils.setEnableExitApp(RuntimeEnvironment.getApplication(), true);
        ActivityController<ActPdfMain> c = Robolectric.buildActivity(ActPdfMain.class).setup();
        ActPdfMain home = c.get();
        // foreground: the app-open manager looks for its ad 150 ms later, finds none and fetches one (no fill)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppOpenManager.currentActivity == home);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back instanceof BackDialog);
        assertTrue(back.isShowing());
        back.findViewById(Helper.findViewId(home, "btn_yes")).performClick();
        assertTrue(home.isFinishing());
    }
}
