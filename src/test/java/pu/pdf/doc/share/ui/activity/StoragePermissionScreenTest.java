/*
 * Robolectric tests of the storage-permission gate, with ActPush as the screen under test. The
 * first test checks that the screen asks for write access and inflates its web view only after a
 * granted result. The second checks that a denial finishes the screen and shows a dialog whose
 * positive button opens this app's details page in Settings. Results are delivered by calling
 * onRequestPermissionsResult directly, and the main looper is idled afterwards so work the screen
 * posts runs before the assertions. A helper registers a settings activity so the details intent
 * can resolve.
 */
package pu.pdf.doc.share.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.share.push.ActPush;

/** Job 86: every BaseActivity screen waits for storage access; a lasting denial offers the settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class StoragePermissionScreenTest {
    /**
     * The permissions the fed results answer for, in the same order as the grant codes passed with
     * them.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    @Test
    public void contentWaitsForStorageAccessAndLoadsOnceGranted() {
        // setup runs the screen through create, start and resume, so its permission request has
        // already been made.
        ActPush screen = Robolectric.buildActivity(ActPush.class).setup().get();
        // No web view yet means the content layout has not been inflated while access is pending.
        assertNull("content shown before access", screen.findViewById(R.id.webview));
        // Only write access is checked; the request may hold other permissions too.
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Grants at application level, so any later permission check agrees with the granted
        // result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // Code 0 is PackageManager.PERMISSION_GRANTED, one per permission in PERMS.
        screen.onRequestPermissionsResult(16060, PERMS, new int[] {0, 0, 0});
        // Runs whatever the screen posted to the main thread in response, such as loading its
        // content.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.findViewById(R.id.webview));
    }

    @Test
    public void lastingDenialClosesTheScreenAndOffersTheSettingsPage() {
        // The settings intent is registered before the screen starts, so it can resolve when the
        // dialog button is pressed later.
        Application app = RuntimeEnvironment.getApplication();
        settingsAppHandles(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", app.getPackageName(), null)));
        ActPush screen = Robolectric.buildActivity(ActPush.class).setup().get();
        // Denied with "don't ask again": no rationale can be shown any more.
        screen.onRequestPermissionsResult(16060, PERMS, new int[] {-1, -1, -1});
        // Code -1 is PackageManager.PERMISSION_DENIED for each permission; idling lets the screen
        // react.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen closes itself rather than staying open without access.
        assertTrue(screen.isFinishing());

        // The dialog may outlive the finishing screen, so it is taken from the shadow's record of
        // the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no settings dialog", dialog);
        // android.R.id.message is the standard message view of an AlertDialog.
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The expected text is the ask-again template with the storage rationale inserted into it.
        assertEquals(app.getString(R.string.permission_rationale_ask_again,
                app.getString(R.string.permission_rationale_rw_storage)), text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click handler's posted work, including the start of the settings activity, run.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call pops one recorded start, oldest first.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        // (the permission request itself is recorded as a started activity first)
        while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            // Skips starts with other actions; the loop ends at null if no settings start was
            // recorded.
            settings = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("settings page not opened", settings);
        // Uri.fromParts with scheme "package" gives "package:<name>", so this checks that the page
        // opened is this app's own.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /** The device's Settings app, which answers this intent (Robolectric has none). */
    private static void settingsAppHandles(Intent intent) {
        // A minimal ResolveInfo; only the activity's package and class name are filled in.
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.Settings";
        // addResolveInfoForIntent makes the package manager's lookups for this exact intent return
        // the entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
