/*
 * Opens the file "more" sheet activity on a real file under external storage. It checks what
 * rename, star and delete do to the disk, to the recent-reading history and to the result intent
 * the sheet hands back. A second test skips the sheet: it renames the file itself and feeds the
 * all-documents fragment the result intent, then reads the list's first row. Helpers start the
 * sheet from a path and size, find its binding through the rename row and drain the main looper;
 * idle and clickClosingSheet are also called from other test classes.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.document.binding.ShareOptionsBinding;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileBrowse.allDocument.ActSendAllDocument;
import pu.pdf.doc.document.fileBrowse.allDocument.AllDocumentFragment;
import pu.pdf.doc.document.shares.ActNewShareAction;
import pu.pdf.doc.document.shares.ActShareAction;

/** Job 18: the file "more" sheet renames a file, stars it and deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ShareActionTest {

    @Test
    public void renameStarAndDeleteFromTheSheet() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        // mkdirs returns false when the folder already exists, so this also asserts that the test
        // starts with no Docs folder.
        assertTrue(dir.mkdirs());
        File file = new File(dir, "report.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The header line is the whole content, 9 bytes, and that length is what open() passes
            // as fill_size.
            out.write("%PDF-1.4\n".getBytes());
        }

        RecentReadingManager.putReadingRecordsToHistory(file.getPath().hashCode(), file.getName(), file.getPath());

        // rename "report.pdf" to "q3": the extension is kept, the recent list follows
        ActivityController<ActNewShareAction> sheet = open(file);
        ShareOptionsBinding binding = binding(sheet.get());
        binding.shareIconThree.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.alert_input);
        // The dialog prefills the name without ".pdf"; the typed "q3" comes back as q3.pdf, so the
        // sheet adds the extension again.
        assertEquals("report", input.getText().toString());
        input.setText("q3");
        clickClosingSheet(dialog.getButton(Dialog.BUTTON_POSITIVE));
        File renamed = new File(dir, "q3.pdf");
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        // getResultIntent reads what the sheet passed to setResult: action 1 with the
        // destination's absolute path for a rename.
        Intent result = shadowOf(sheet.get()).getResultIntent();
        assertNotNull(result);
        assertEquals(1, result.getIntExtra("more_result_action", 0));
        assertEquals(renamed.getAbsolutePath(), result.getStringExtra("more_result_dest_path"));
        // Index 0 is the record seeded above, which now carries the renamed path.
        assertEquals(renamed.getPath(), RecentReadingManager.getReadingHistoryData().get(0).mPath);

        // star it: closing the sheet reports the new state
        sheet = open(renamed);
        binding(sheet.get()).shareIcon.performClick();
        idle();
        // The sheet sends its result only when it finishes; the extra holds the starred state
        // after one toggle, so it reads true.
        sheet.get().finish();
        assertEquals(Activity.RESULT_OK, shadowOf(sheet.get()).getResultCode());
        assertTrue(shadowOf(sheet.get()).getResultIntent().getBooleanExtra("more_starred_status", false));

        // delete it after confirming
        sheet = open(renamed);
        // the ninth bound view (the info layout, the sheet's last row) carries the delete click
        ViewGroup rows = (ViewGroup) binding(sheet.get()).getRoot();
        // getChildAt(count - 1) reaches that row without an id.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        clickClosingSheet(confirm.getButton(Dialog.BUTTON_POSITIVE));
        assertFalse(renamed.exists());
        // Action 2 in the result marks the delete.
        assertEquals(2, shadowOf(sheet.get()).getResultIntent().getIntExtra("more_result_action", 0));
    }

    /** A file renamed from the share sheet moves to the top of "all documents" under its new path. */
    @Test
    public void allDocumentsListsARenamedFileUnderItsNewPath() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        assertTrue(dir.mkdirs());
        // most extension lists are blank (""), so a document without an extension is a type-1 one
        File file = new File(dir, "Report");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("x".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActSendAllDocument.class)
                .putExtra("_converter_file_suffix", 1);
        ActSendAllDocument screen = Robolectric.buildActivity(ActSendAllDocument.class, intent).setup().get();
        // Lets the screen's first scan finish, so the rename result is applied to a filled list.
        SearchDocumentTest.settle();

        // the sheet renames the file and answers with the old and the new path
        File renamed = new File(dir, "Q3");
        // The test renames the file on disk itself and only delivers the answer the sheet would
        // give, with the old and the new absolute path.
        assertTrue(file.renameTo(renamed));
        // Every AllDocumentFragment held by the activity receives the result.
        for (Object fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AllDocumentFragment) {
                ((AllDocumentFragment) fragment).onActivityResult(ActShareAction.REQUEST_CODE, Activity.RESULT_OK, new Intent()
                        .putExtra(ActShareAction.EXTRA_ORIGIN_PATH, file.getAbsolutePath())
                        .putExtra(ActShareAction.EXTRA_NEW_PATH, renamed.getAbsolutePath()));
            }
        }
        // The first item of section 99 must be the renamed file, under its new path and name.
        FileEntry top = (FileEntry) PhoneDocumentTest.adapter(screen).getSection(99).get(0);
        assertEquals(renamed.getAbsolutePath(), top.getPath());
        assertEquals("Q3", top.getName());
    }

    /**
     * Closing a sheet hides it with setState(STATE_HIDDEN); material 1.2.1 (the pom's version)
     * throws "Illegal state argument: 5" for a sheet that is not hideable, where later versions
     * ignore the call. Only that error is let through here; the work before it is checked.
     */
    static void clickClosingSheet(View button) {
        // The catch also covers idle(), since the hide call can run from a posted message rather
        // than inside performClick; any other IllegalArgumentException is rethrown.
        try {
            button.performClick();
            idle();
        } catch (IllegalArgumentException e) {
            if (!"Illegal state argument: 5".equals(e.getMessage())) throw e;
        }
    }

    private static ActivityController<ActNewShareAction> open(File file) throws InterruptedException {
        // fill_path and fill_size are the extras the sheet is started with; setup() runs it
        // through create, start and resume before the looper is drained.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActNewShareAction.class)
                .putExtra("fill_path", file.getAbsolutePath())
                .putExtra("fill_size", file.length());
        ActivityController<ActNewShareAction> controller =
                Robolectric.buildActivity(ActNewShareAction.class, intent).setup();
        idle();
        return controller;
    }

    private static ShareOptionsBinding binding(ActNewShareAction activity) {
        // findBinding searches upward from the rename row to the view its binding is attached to,
        // so the lookup works whether that row is the root or a child.
        return DataBindingUtil.findBinding(activity.findViewById(R.id.renameLayout));
    }

    static void idle() {
        // Ten rounds of draining the main looper, each followed by a 30 ms sleep (about 300 ms in
        // all), give background threads time to post results and let those posts run before the
        // next assert.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }
}
