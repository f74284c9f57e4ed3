/*
 * Robolectric tests of the share flow. installActivity puts fake handlers into the application's
 * shadow package manager: three PDF ACTION_SEND targets and a chooser in package "android". Each
 * test registers these before it opens a sheet or builds a ShareManager. The sheet tests then
 * reach a share sheet, either from an open reader or through BaseShareActionActivity with a route
 * string. pick taps a labelled slot and returns the send intent wrapped in the recorded
 * ACTION_CHOOSER start. The ShareManager tests skip the sheet and read the chooser from the
 * calling activity's shadow.
 */
package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.io.InputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.shell.toolbar.ActShareDialog;
import pu.pdf.doc.editor.shell.toolbar.ActShareDialogNewPanel;
import pu.pdf.doc.share.ui.activity.BaseShareActionActivity;
import pu.pdf.doc.share.ui.widgets.sharedialog.ShareManager;

/** Job 19: "share" in the reader opens the share sheet; picking an app sends it the file's content URI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Each test gets fresh files that are removed afterwards, so names like "a.pdf" can repeat
     * across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An installed app that takes ACTION_SEND of a PDF. */
    private static void installShareTarget(String pkg, String label) {
        // Declares the target for ACTION_SEND of application/pdf in the default category, which is
        // the kind of intent a PDF share sends.
        installActivity(new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("application/pdf"), pkg, label);
    }

    /**
     * Builds a ResolveInfo for package pkg with activity pkg + ".Send" and registers it for the
     * intent handles, so resolving handles returns this entry. For example, "org.example.notes"
     * gets the activity "org.example.notes.Send".
     */
    public static void installActivity(Intent handles, String pkg, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Send";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        // loadLabel returns nonLocalizedLabel when it is set, so the sheet shows this exact text,
        // and pick matches on it.
        ri.nonLocalizedLabel = label;
        ri.isDefault = true;
        // The filter carries only the action; the type and category live in the intent handles,
        // which the entry is registered under.
        ri.filter = new IntentFilter(handles.getAction());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(handles, ri);
    }

    /**
     * Resolves a view id from its resource name, because the slot ids shareN and layoutN are built
     * from a loop index.
     */
    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /** Taps the sheet's slot labelled so (label shareN, tapped on layoutN); returns the intent sent through the chooser. */
    private static Intent pick(Activity sheet, String label) {
        // Walks slots 0 to 4 and takes the first whose shareN text equals label; the click then
        // goes to layoutN, the slot's container. If "Example Notes" sits in share1, layout1 is
        // tapped.
        View slot = null;
        for (int i = 0; i < 5 && slot == null; i++) {
            TextView text = sheet.findViewById(id(sheet, "share" + i));
            // contentEquals compares the characters whatever CharSequence type getText returns.
            if (label.contentEquals(text.getText())) slot = sheet.findViewById(id(sheet, "layout" + i));
        }
        assertNotNull(slot);
        slot.performClick();
        // Robolectric records started activities without launching them; this pops the first start
        // after the click, which must be the chooser.
        Intent chooser = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent that reaches the picked app travels inside the chooser as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void installApps() {
        installShareTarget("org.example.mail", "Example Mail");
        installShareTarget("org.example.notes", "Example Notes");
        installShareTarget("org.example.print", "Example Print");
        // the system's chooser, which a device has
        installActivity(new Intent(Intent.ACTION_CHOOSER), "android", "Chooser");
    }

    @Test
    public void pickingAnAppSendsTheFileByContentUri() throws Exception {
        installApps();
        // The check on three pages further down relies on makePdf writing a three-page document.
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("shared.pdf"));
        ActPDFEditor reader = ReaderOpenTest.openFromList(pdf).get();
        // Opens the title bar's overflow menu, anchored on the decor view, so that the share item
        // can be clicked by its label.
        ReaderOpenTest.titleBar(reader).onMoreClicked(reader.getWindow().getDecorView());
        SaveAsTest.clickMenuItem(reader.getString(R.string.public_share));
        ReaderOpenTest.settle();

        // The reader starts the sheet as a separate activity, so the test builds that activity
        // itself from the recorded intent.
        Intent open = shadowOf(reader).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(ActShareDialogNewPanel.class.getName(), open.getComponent().getClassName());
        // Building with the same intent hands the sheet the extras the reader put on it.
        Activity sheet = Robolectric.buildActivity(ActShareDialogNewPanel.class, open).setup().get();
        ReaderOpenTest.settle();

        Intent send = pick(sheet, "Example Notes");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // The send intent names the chosen package's component, so the choice made on the sheet is
        // carried through the chooser.
        assertEquals("org.example.notes", send.getComponent().getPackageName());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI is served by the app's provider under the authority package name +
        // ".fileProvider".
        assertEquals(reader.getPackageName() + ".fileProvider", uri.getAuthority());
        // Reading through the content resolver shows the URI resolves; PDFBox parsing three pages
        // shows the bytes are the shared document.
        try (InputStream in = reader.getContentResolver().openInputStream(uri);
             PDDocument doc = Loader.loadPDF(in.readAllBytes())) {
            assertEquals(3, doc.getNumberOfPages());
        }
    }

    /** The older sheet (link sharing switched off) adds a subject naming the file and the app link. */
    @Test
    public void olderSheetAddsSubjectAndText() throws Exception {
        installApps();
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("minutes.pdf"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // This route opens the older sheet, ActShareDialog, as the next assertion checks.
        BaseShareActionActivity.openShareActivity(caller, "/pdf/toolbar/ShareDialogActivity", pdf.getPath());
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(ActShareDialog.class.getName(), open.getComponent().getClassName());
        Activity sheet = Robolectric.buildActivity(ActShareDialog.class, open).setup().get();

        Intent send = pick(sheet, "Example Mail");
        assertEquals("org.example.mail", send.getComponent().getPackageName());
        // The subject is the share-title string resource formatted with the file name, here
        // "minutes.pdf".
        assertEquals(sheet.getString(R.string.pdf_document_share_title, "minutes.pdf"), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /** Issue 53: with a single share app the sheet still offers it. */
    @Test
    public void singleShareAppIsOffered() throws Exception {
        installShareTarget("org.example.mail", "Example Mail");
        // The chooser is still registered because pick expects its ACTION_CHOOSER start even with
        // one target.
        installActivity(new Intent(Intent.ACTION_CHOOSER), "android", "Chooser");
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("one.pdf"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseShareActionActivity.openShareActivity(caller, "/pdf/toolbar/ShareDialogActivity", pdf.getPath());
        Activity sheet = Robolectric.buildActivity(ActShareDialog.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("org.example.mail", pick(sheet, "Example Mail").getComponent().getPackageName());
    }

    /** Files added one by one are all sent. */
    @Test
    public void everyAddedFileIsSent() throws Exception {
        // Only the chooser is installed: ShareManager starts it directly, with no sheet and no
        // targets involved.
        installActivity(new Intent(Intent.ACTION_CHOOSER), "android", "Chooser");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Two added files turn the send into ACTION_SEND_MULTIPLE with a stream list of two.
        new ShareManager.Builder(caller).setMimeType("application/pdf").addFile(tmp.newFile("a.pdf"))
                .addFile(tmp.newFile("b.pdf")).build().createDefaultDialog();
        // ShareManager starts the chooser from the activity it was given, so the start is read
        // from caller's shadow.
        Intent send = shadowOf(caller).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    /** Extras handed to the dialog travel on the share intent. */
    @Test
    public void dialogExtrasAreSent() throws Exception {
        installActivity(new Intent(Intent.ACTION_CHOOSER), "android", "Chooser");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("note", "from the reader");
        new ShareManager.Builder(caller).setMimeType("application/pdf").addFile(tmp.newFile("a.pdf"))
                .build().createDialogWithExtras(extras);
        Intent send = shadowOf(caller).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("from the reader", send.getStringExtra("note"));
    }

    /** A plain-text share sends the text. */
    @Test
    public void plainTextIsSent() throws Exception {
        installActivity(new Intent(Intent.ACTION_CHOOSER), "android", "Chooser");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareManager.Builder(caller).setMimeType("text/plain").setText("see page 3").build().createDefaultDialog();
        Intent send = shadowOf(caller).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("see page 3", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** "More" opens the grid of every target, with Cancel on screen below it. */
    @Test
    public void moreShowsTheTargetsAndCancel() throws Exception {
        installApps();
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("more.pdf"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseShareActionActivity.openShareActivity(caller, "/pdf/toolbar/ShareDialogActivity", pdf.getPath());
        Activity sheet = Robolectric.buildActivity(ActShareDialog.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The loop does not stop early; it clicks every slot labelled with the "more" string.
        for (int i = 0; i < 5; i++) {
            TextView text = sheet.findViewById(id(sheet, "share" + i));
            if (sheet.getString(R.string.public_more).contentEquals(text.getText())) sheet.findViewById(id(sheet, "layout" + i)).performClick();
        }
        ReaderOpenTest.settle();
        // The grid of targets opens as a Dialog, fetched as the most recent one shown.
        Dialog more = ShadowDialog.getLatestDialog();
        ViewGroup grid = more.findViewById(R.id.gridView);
        // A child height above zero shows the grid was laid out, not just inflated.
        assertTrue(grid.getChildCount() > 0 && grid.getChildAt(0).getHeight() > 0);
        View cancel = more.findViewById(R.id.cancel);
        int[] at = new int[2];
        cancel.getLocationOnScreen(at);
        // Cancel is on screen when its top plus its height stays within the display height, for
        // example top 1800 + height 120 = 1920 ≤ 1920.
        assertTrue(cancel.getHeight() > 0 && at[1] + cancel.getHeight() <= sheet.getResources().getDisplayMetrics().heightPixels);
    }
}
