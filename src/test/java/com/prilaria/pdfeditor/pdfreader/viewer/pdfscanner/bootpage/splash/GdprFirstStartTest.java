package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.pdf.doc.share.util.PrefStore;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.setting.TemporaryState;

/** Job 84: at the first start the GDPR page (or, with ads switched off, the ads settings page) asks for consent;
 *  agreeing records it and the start goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class GdprFirstStartTest {

    @Test
    public void agreeingOnTheGdprPageRecordsConsentAndMovesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After the 3.3 s logo the GDPR step comes (remote switch on by default, nothing agreed yet).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull("no GDPR page", splash.findViewById(R.id.agree));
        assertFalse(TemporaryState.isFirstClickGdprAgreed(splash));

        ((CheckBox) splash.findViewById(R.id.agreement_cb)).setChecked(true);
        splash.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TemporaryState.isFirstClickGdprAgreed(splash));
        assertNull(splash.findViewById(R.id.agree));
    }

    @Test
    public void withAdsSwitchedOffTheAdsSettingsPageAsksAndAgreeingMovesOn() {
        // the remote ads switch is off: the splash shows the ads settings page (no consent check box)
        pu.pdf.doc.share.cloudcontrol2.CloudControl.getFirebaseControl().getStore().put("ads_switch", false);
        // nothing agreed yet (the other test's agreement outlives it: PropertyDatabase and PrefStore keep one
        // instance per process)
        PropertyDatabase.putBoolean(RuntimeEnvironment.getApplication(), "temporary_first_click_gdpr_agree_", false);
        PrefStore.getInstance().putBoolean2("gdrp_license", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull("no ads settings page", splash.findViewById(R.id.ads_prompt_des));
        assertNull(splash.findViewById(R.id.agreement_cb));

        splash.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TemporaryState.isFirstClickGdprAgreed(splash));
        assertNull(splash.findViewById(R.id.agree));
    }
}
