/*
 * Launches the home activity under Robolectric and checks what it shows and which activity it
 * starts next. Permissions are granted through the application shadow before launch. After the
 * main looper is idled so posted work runs, started activities are read back from that shadow.
 * Some tests give the home intent splash extras with an action and a deeplink URI and expect the
 * matching tool screen. Others answer the storage permission request by hand, remove the network,
 * or seed a signed-in account and poll until the avatar is set.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;


import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.MainBinding;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.browse.ActDocumentList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import pu.pdf.doc.document.tooldocument.DocumentOpener;
import pu.pdf.doc.document.tooldocument.new_document.ActToolDocument;
import pu.pdf.doc.document.tooldocument.new_document.ActToolNewDocument;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.database.items.userItems.UserInfoItem;
import pu.pdf.doc.share.user.UserInfoManager;

/** Job 6: the home screen shows its tabs and top tool buttons; a tool button opens its picker (after storage
 * permission); a splash deeplink opens its tool; with no network it opens without its banner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ActMainTest {
    @Before
    public void setUp() throws Exception {
    }

    private ActMain launch() {
        // setup() drives the activity to resumed; the idle below lets work posted during start-up
        // run before any assertion.
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void homeShowsTabsAndToolButtonStartsPicker() {
        // storage granted by the user; INTERNET is granted at install (Robolectric grants nothing)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActMain main = launch();
        MainBinding binding = main.getBinding();
        // With nothing set up beforehand, the home shows exactly two tabs, Recent then Starred.
        assertEquals(2, binding.tabLayout.getTabCount());
        assertEquals(main.getString(R.string.text_main_recent), binding.tabLayout.getTabAt(0).getText());
        assertEquals(main.getString(R.string.text_main_starred), binding.tabLayout.getTabAt(1).getText());
        // openfile, annotate, convert, fillform, sign, scan, edit
        ViewGroup buttons = binding.flowScrollView.getContainer();
        // Seven buttons in the order listed above; index 0 is Open file and index 2 is Convert,
        // which the next test relies on.
        assertEquals(7, buttons.getChildCount());
        assertEquals("Open file", ((TextView) buttons.getChildAt(0).findViewById(R.id.text)).getText().toString());

        // With storage already granted, the click starts the picker directly instead of asking for
        // permission.
        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The application shadow is queried, so the check holds whichever context the home screen
        // used to start the picker.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActToolNewDocument.class.getName(), next.getComponent().getClassName());
        // "tool_document" names the picker's tool and "pdf_refer" tags which button sent the user
        // there.
        assertEquals("open_file", next.getStringExtra("tool_document"));
        assertEquals("openfile", next.getStringExtra("pdf_refer"));
    }

    @Test
    public void convertButtonStartsConvertPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup buttons = launch().getBinding().flowScrollView.getContainer();
        assertEquals("Convert", ((TextView) buttons.getChildAt(2).findViewById(R.id.text)).getText().toString());
        buttons.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActToolNewDocument.class.getName(), next.getComponent().getClassName());
        // Only the referrer differs from the open-file case: "main_convert" marks the Convert
        // button as the source.
        assertEquals("main_convert", next.getStringExtra("pdf_refer"));
    }

    @Test
    public void toolButtonWaitsForStoragePermissionThenStartsPicker() {
        // Only INTERNET is granted, so a tool click must ask for storage first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ActMain main = launch();
        main.getBinding().flowScrollView.getContainer().getChildAt(0).performClick();
        // The click produces a permission request instead of a start; its request code and
        // permission list are kept to answer it below.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        // Nothing with a component has been started yet: the click is held until the permission
        // result comes back.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

        // the user allows storage access: the held click goes on
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // A new int array is all zeros, which equals PERMISSION_GRANTED for each entry, so this
        // mimics the user allowing every requested permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActToolNewDocument.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void convertDeeplinkFromSplashOpensDocumentList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The splash passes its own action and data as extras; the URI path selects the tool, here
        // convert.
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), ActMain.class)
                .putExtra("splash_intent_action", Intent.ACTION_VIEW)
                .putExtra("splash_intent_data", Uri.parse("pdfeditor://open/convert"));
        // The splash intent goes in at build time so the start-up routing reads these extras.
        ActMain main = Robolectric.buildActivity(ActMain.class, fromSplash).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActDocumentList.class.getName(), next.getComponent().getClassName());
        // The convert route sends action 2; the default of 0 would mean the extra was missing.
        assertEquals(2, next.getIntExtra("action", 0));
        // handled once: a later onStart does not open it again
        assertFalse(main.getIntent().hasExtra("splash_intent_action"));
    }

    @Test
    public void editorDeeplinkPickOpensEditor() {
        // No permissions are granted in this test, yet the editor deeplink must still start the
        // picker.
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), ActMain.class)
                .putExtra("splash_intent_action", Intent.ACTION_VIEW)
                .putExtra("splash_intent_data", Uri.parse("pdfeditor://open/editor"));
        ActMain main = Robolectric.buildActivity(ActMain.class, fromSplash).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActToolDocument.class.getName(), picker.getComponent().getClassName());
        // the picker hands its tool to the opener with the picked file
        DocumentOpener.getInstance().openFileByAction(picker.getStringExtra("tool_document"), main,
                new File("/sdcard/a.pdf"), "deeplink", "");
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the pick opened nothing", editor);
        // The editor receives the integer tool code 1002, while the picker received its tool as a
        // string extra; 0 is the fallback for a missing extra.
        assertEquals(1002, editor.getIntExtra("tool_document", 0));
    }

    @Test
    public void homeOpensWithNoNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);   // no network
        ActMain main = launch();
        assertEquals(2, main.getBinding().tabLayout.getTabCount());
        // The banner must be GONE; INVISIBLE would fail this check.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.view_loading_banner).getVisibility());   // no banner
    }

    /** Jobs 6/63: after sign-in, an account with no picture shows the default avatar on home. */
    @Test
    public void signedInAccountWithoutPictureShowsDefaultAvatar() throws Exception {
        // A user record with an id but no picture, plus a session id and account email in the
        // cloud prefs, makes home treat the account as signed in.
        UserInfoItem user = new UserInfoItem();
        user.setUserid("u-7");
        UserInfoManager.getInstance().updateUserInfo(user, null);
        CloudPrefs.getInstance().setWpsSid("sid-1");
        CloudPrefs.getInstance().setAccountEmail("u-7");
        ActMain main = launch();
        android.graphics.drawable.Drawable avatar = main.getBinding().rippleImageView.getDrawable();
        // The avatar may be set asynchronously, so the test polls up to 250 rounds of a 20 ms
        // sleep and a looper idle, about five seconds, until the drawable comes from the default
        // avatar resource.
        for (int i = 0; i < 250 && (avatar == null || shadowOf(avatar).getCreatedFromResId() != R.drawable.ic_editor_mine); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            avatar = main.getBinding().rippleImageView.getDrawable();
        }
        // Checked again after the loop so a timeout fails on the resource id instead of passing
        // silently.
        assertEquals(R.drawable.ic_editor_mine, shadowOf(avatar).getCreatedFromResId());
    }
}
