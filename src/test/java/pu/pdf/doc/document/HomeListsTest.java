/*
 * Checks the home Recent and Starred lists by building a real file in emulated external storage
 * and opening it through DocumentOpener. The list is then read back through a FileListFragment
 * hosted in a plain AppCompatActivity. The shown helper swaps a fresh fragment into the activity's
 * content view for each read, waits with SearchDocumentTest.settle, and finds the adapter with
 * PhoneDocumentTest.adapter. So every read reflects what is stored at that moment, not an earlier
 * list. The second test seeds a history record for a file it then deletes, and expects loading
 * Recent to purge that record.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.tabs.files.FileListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pu.pdf.doc.document.binding.ShareOptionsBinding;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.shares.ActNewShareAction;
import pu.pdf.doc.document.tooldocument.DocumentOpener;

/** Job 17: a file opened in the reader shows in the home Recent list; starring it shows it in Starred. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class HomeListsTest {

    @Test
    public void openedFileIsRecentAndStarredFileIsStarred() throws Exception {
        // Storage and network permissions are granted up front so permission checks in the list
        // and opener code pass without prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        // mkdirs answers false when the folder already exists or cannot be made, so this also
        // asserts that storage starts without Docs.
        assertTrue(dir.mkdirs());
        File file = new File(dir, "report.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a PDF header line is written, because the tests check which paths are listed,
            // not what the file holds.
            out.write("%PDF-1.4\n".getBytes());
        }

        // shown() replaces this activity's content with the list fragment, so no home screen
        // layout is needed.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Recent must start empty, so the row that appears next can only come from the open call
        // below.
        assertEquals(List.of(), shown(home, true));
        // Opening through DocumentOpener is the step that records the file as recent; the source
        // string and the empty last argument are passed as given.
        DocumentOpener.getInstance().openReader(home, file, false, "main_home", "");
        // After one open, Recent holds exactly this path and Starred nothing, so opening alone
        // does not star a file.
        assertEquals(List.of(file.getPath()), shown(home, true));
        assertEquals(List.of(), shown(home, false));

        // star it from the row's "more" sheet
        Intent more = new Intent(home, ActNewShareAction.class).putExtra("fill_path", file.getAbsolutePath())
                .putExtra("fill_size", file.length());
        // The sheet gets the file's absolute path and byte length through the fill_path and
        // fill_size extras.
        ActNewShareAction sheet = Robolectric.buildActivity(ActNewShareAction.class, more).setup().get();
        SearchDocumentTest.settle();
        // The binding is reached through the renameLayout view; in this test, a click on its
        // shareIcon is the starring action.
        ShareOptionsBinding options = DataBindingUtil.findBinding(sheet.findViewById(R.id.renameLayout));
        options.shareIcon.performClick();
        SearchDocumentTest.settle();
        // A fresh fragment is built for the Starred read, so the path must come from stored state,
        // not a cached list.
        assertEquals(List.of(file.getPath()), shown(home, false));
    }

    @Test
    public void deletedFileLeavesRecentAndHistory() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "gone.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n".getBytes());
        }
        // The record is keyed by the path's hashCode and carries the name and path; the file is
        // deleted before any list loads.
        RecentReadingManager.putReadingRecordsToHistory(file.getPath().hashCode(), file.getName(), file.getPath());
        assertTrue(file.delete());

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Loading Recent drops the missing file, and that load must run first: the history check
        // on the next line relies on it.
        assertEquals(List.of(), shown(home, true));
        assertTrue(RecentReadingManager.getReadingHistoryData().isEmpty());
    }

    private static List<String> shown(AppCompatActivity home, boolean recent) throws Exception {
        // commitNow attaches the fragment at once, so settle can wait on the loads it starts; true
        // asks for Recent, false for Starred.
        home.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FileListFragment.newInstance(recent)).commitNow();
        SearchDocumentTest.settle();
        BaseDocumentAdapter adapter = PhoneDocumentTest.adapter(home);
        List<String> paths = new ArrayList<>();
        // Section 99 holds the file rows in these adapters; each one is a FileEntry whose path is
        // collected in adapter order.
        for (Object item : adapter.getSection(99)) paths.add(((FileEntry) item).getPath());
        return paths;
    }
}
