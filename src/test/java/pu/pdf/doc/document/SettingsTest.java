/*
 * Drives the settings activity through its data binding against real app storage. A reading record
 * is seeded first, then two switch rows are clicked and their stored flags read back. The title
 * row's confirm dialog is accepted and the history checked empty, then the Dropbox row is clicked
 * and the screen paused and resumed with no sign-in. All steps share one activity and one history,
 * so their order matters, and each click is followed by ShareActionTest.idle() so that posted work
 * runs before the asserts.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.dropbox.core.android.AuthActivity;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.document.binding.SettingsBinding2;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.settings.ActSetting;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.database.setting.AppSettings;

/**
 * Job 24: the settings switches are stored and "clear reading records" empties the history; the
 * Dropbox row opens Dropbox's sign-in screen, and with nobody signing in nothing is linked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SettingsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void switchesPersistAndRecordsClear() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = tmp.newFile("read.pdf");
        // The record's id is the path's hashCode, the same key ShareActionTest uses; the size-1
        // check confirms the history holds only this entry before the screen opens.
        RecentReadingManager.putReadingRecordsToHistory(pdf.getPath().hashCode(), pdf.getName(), pdf.getPath());
        assertEquals(1, RecentReadingManager.getReadingHistoryData().size());

        ActivityController<ActSetting> controller = Robolectric.buildActivity(ActSetting.class).setup();
        ActSetting screen = controller.get();
        // The first child of the content frame is the inflated layout root, and getBinding returns
        // the binding attached to it, which exposes the named rows.
        SettingsBinding2 binding = DataBindingUtil.getBinding(
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // Baseline check: keep-screen-on starts false, so the later true shows that the click
        // wrote it.
        assertFalse(AppSettings.isKeepScreenOn(app));
        binding.switchLayout.performClick();
        binding.extraSwitchLayout.performClick();
        ShareActionTest.idle();
        assertTrue(AppSettings.isKeepScreenOn(app));
        assertTrue(AppSettings.isVolumeKeyEnabled(app));

        binding.titleText.performClick();
        ShareActionTest.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShareActionTest.idle();
        assertEquals(0, RecentReadingManager.getReadingHistoryData().size());

        binding.includedItem.dropboxLayout.performClick();
        ShareActionTest.idle();
        assertEquals(AuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The activity is paused and resumed so the Dropbox row is refreshed; with no token
        // stored, it must still show the sign-in text.
        controller.pause().resume(); // back from Dropbox without signing in
        ShareActionTest.idle();
        assertFalse(CloudPrefs.getInstance().hasDropBoxToken());
        assertEquals(screen.getString(R.string.home_setting_cloud_sign_in), binding.includedItem.dropboxSignText.getText().toString());

    }
}
