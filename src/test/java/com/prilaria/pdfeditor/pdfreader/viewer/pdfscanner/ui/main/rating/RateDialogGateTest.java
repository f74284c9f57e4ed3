package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pdf.doc.share.util.PrefStore;
import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.PrefKeys;
import pu.pdf.doc.share.prefs.PreferenceHelper;

/** Job 85: the rate prompt's gate (defaults: on, at most 1 show, 30 min apart, before the 2nd start). */
@RunWith(RobolectricTestRunner.class)
public class RateDialogGateTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // CloudPrefs keeps the stores of the first application of the test process: point it at
        // this test's (fresh) preferences.
        Field store = CloudPrefs.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(CloudPrefs.getInstance(), new PreferenceHelper(app));
        Field prefs = CloudPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(CloudPrefs.getInstance(), app.getSharedPreferences("wps_cloud_file_info", 0));
        CloudControl.getInstance().initialize(app);
        PrefKeys.isMemberUser = false;
        PrefKeys.isNewUser = false;
        PrefKeys.isOldUser = false;
        // Installed yesterday.
        PrefStore.getInstance().putLong2("install_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
    }

    @Test
    public void dayAfterInstallFirstPromptIsOffered() {
        assertEquals(1, RateDialogGate.shouldShowRateDialog());
        PrefKeys.isMemberUser = true;
        assertEquals(3, RateDialogGate.shouldShowRateDialog());
    }

    @Test
    public void promptAlreadyShownGivesNoMore() {
        CloudPrefs.getInstance().incrementCommentShowCount();
        assertEquals(0, RateDialogGate.shouldShowRateDialog());
    }

    @Test
    public void alreadyRatedOnPlayGivesNoPrompt() {
        CloudPrefs.getInstance().setToGpComment(true);
        assertEquals(0, RateDialogGate.shouldShowRateDialog());
    }

    @Test
    public void secondStartGivesNoPrompt() {
        CloudPrefs.getInstance().incrementStartCount();
        CloudPrefs.getInstance().incrementStartCount();
        assertEquals(0, RateDialogGate.shouldShowRateDialog());
    }
}
