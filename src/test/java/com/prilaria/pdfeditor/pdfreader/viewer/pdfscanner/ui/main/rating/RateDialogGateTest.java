/*
 * Tests the rate prompt gate, whose shouldShowRateDialog returns an int. Here it gives 1, 3 once
 * the member flag is set, and 0 when no prompt is due. Before each test the cloud prefs singleton
 * is pointed at fresh preference stores by reflection and the user flags are cleared. Install time
 * is also set one day back and the last show time zeroed. Four tests call the gate directly. The
 * fifth launches the home activity, where the shown RateGuideDialog must raise the show count so
 * the gate then returns 0.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.pdf.doc.share.util.PrefStore;
import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.PrefKeys;
import pu.pdf.doc.share.prefs.PreferenceHelper;

/** Job 85: the rate prompt's gate (defaults: on, at most 1 show, 30 min apart, before the 2nd start)
 * and the home screen showing the prompt when the gate says so. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogGateTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The class runs without the host application, so the shared app context is initialised by
        // hand before any singleton is used.
        AppContext.init(app);
        // CloudPrefs keeps the stores of the first application of the test process: point it at
        // this test's (fresh) preferences.
        Field store = CloudPrefs.class.getDeclaredField("store");
        store.setAccessible(true);
        // Both private fields are replaced so counts and flags written by one test never reach the
        // next.
        store.set(CloudPrefs.getInstance(), new PreferenceHelper(app));
        Field prefs = CloudPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(CloudPrefs.getInstance(), app.getSharedPreferences("wps_cloud_file_info", 0));
        CloudControl.getInstance().initialize(app);
        // These flags are static and outlive a test, so each is reset; the member flag alone
        // changes the gate's answer.
        PrefKeys.isMemberUser = false;
        PrefKeys.isNewUser = false;
        PrefKeys.isOldUser = false;
        // Installed yesterday.
        PrefStore.getInstance().putLong2("install_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        // A last show time of 0 puts the previous prompt far outside the 30-minute spacing.
        PrefStore.getInstance().putLong2(PrefKeys.LAST_RATE_SHOW_TIME, 0L);
    }

    @Test
    public void dayAfterInstallFirstPromptIsOffered() {
        assertEquals(1, RateDialogGate.shouldShowRateDialog());
        PrefKeys.isMemberUser = true;
        // Only the member flag changed, and the code moved from 1 to 3, so members get a different
        // answer rather than none.
        assertEquals(3, RateDialogGate.shouldShowRateDialog());
    }

    @Test
    @Config(application = HostApplication.class)
    public void homeShowsThePromptTheDayAfterInstallOnce() {
        ActMain home = Robolectric.buildActivity(ActMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateGuideDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the show is recorded: the gate offers no second prompt
        assertEquals(1, CloudPrefs.getInstance().getCommentShowCount());
        assertEquals(0, RateDialogGate.shouldShowRateDialog());
        assertFalse(home.isFinishing());
    }

    @Test
    public void promptAlreadyShownGivesNoMore() {
        // One recorded show already reaches the limit of 1.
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
        // Two increments take the start count past the first start, after which the gate stops
        // offering.
        CloudPrefs.getInstance().incrementStartCount();
        CloudPrefs.getInstance().incrementStartCount();
        assertEquals(0, RateDialogGate.shouldShowRateDialog());
    }
}
