package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.SplashActivity;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;

import java.time.Duration;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.ActEditorPaySplash;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pu.pdf.doc.share.database.setting.TemporaryState;

/** Job 2: on a first start the editor splash runs its steps and opens the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SplashFirstStartTest {
    @Test
    public void firstStartEndsOnHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TemporaryState.isFirstEnter(splash));
        // logo timer 3.3 s, then the steps, then 1.5 s of splash content
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the GDPR step waits for the agreement
        ((CheckBox) splash.findViewById(R.id.agreement_cb)).setChecked(true);
        splash.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the guide step waits for its button: one tap per page, then one to finish
        for (int i = 0; i < 4 && splash.findViewById(R.id.guide_button) != null; i++) {
            Thread.sleep(600); // the button ignores taps less than 0.5 s apart (wall clock)
            splash.findViewById(R.id.guide_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // the first subscription page opens; when it finishes the splash goes home
        Intent pay = shadowOf(splash).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(ActEditorPaySplash.class.getName(), pay.getComponent().getClassName());
        LocalBroadcastManager.getInstance(splash).sendBroadcast(new Intent("local_broadcast_pay_finish"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("current_page_form", 0));
    }
}
