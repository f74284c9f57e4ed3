/*
 * Checks the SD-card permission page when no card tree has been granted. It registers an activity
 * for the tree-picker intent, opens ActExternalPermission and clicks tv_right on the latest
 * dialog. It then expects a tree picker started for a result. Feeding back a cancelled result must
 * close the page.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalPermission;

/**
 * Job 13 (the part a host without an SD card can run): with no granted SD-card tree, the page asks
 * for one and opens the system tree picker; a cancelled pick closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ExternalPermissionTest {

    @Test
    public void asksForTheCardTreeAndClosesOnCancel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // the device's documents app, which answers the tree picker
        ResolveInfo documentsUi = new ResolveInfo();
        // Makes the documents app known to the package manager shadow, so the tree-picker intent
        // resolves to an activity.
        documentsUi.activityInfo = new ActivityInfo();
        documentsUi.activityInfo.packageName = "com.android.documentsui";
        documentsUi.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), documentsUi);

        ActExternalPermission page = Robolectric.buildActivity(ActExternalPermission.class).setup().get();
        SearchDocumentTest.settle();
        // The latest dialog is the access prompt. Clicking its tv_right view is the step that
        // should start the picker.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("no access prompt", ask);
        ask.findViewById(R.id.tv_right).performClick();

        // Started for a result, so receiveResult can hand the answer back to the page.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("no tree picker", picker);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // A cancelled result comes back with no data, as when the user backs out of the picker.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
    }
}
