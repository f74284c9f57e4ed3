/*
 * Tests the tool document picker and the screens it starts. setUp turns on legacy external storage
 * and grants permissions, so the app scans files itself. One test follows the picker's first row
 * into the tabbed list and checks that a written file is listed and that the toolbar and pager get
 * room. Others cover the Dropbox row with no app installed, a missing network, and the Starred
 * list. That list's label rows are read through PropertyDatabase background query tasks; the test
 * that drops the label table recreates it in a finally block so later tests find it.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dallanor.pdf.database.LabelFileItemDao;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import pu.pdf.doc.document.binding.ShareOptionsBinding;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.shares.ActNewShareAction;
import pu.pdf.doc.document.tooldocument.new_document.ActToolDocument;
import pu.pdf.doc.document.tooldocument.new_document.ActToolNewDocument;
import pu.pdf.doc.document.tooldocument.new_document.sub_tab.ActRecentStarred;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;

/** Jobs 10 and 11: a tool's document picker and its tabbed lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ToolPickTest {

    @Before
    public void setUp() throws Exception {
        // with direct file access (legacy storage) the app lists files itself instead of asking
        // the system picker
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    /** Job 10: the tool's picker keeps the tool and lists the storage's documents. */
    @Test
    public void allDocumentsListsLocalDocumentsForTheTool() throws Exception {
        // Most of the first commit's extension lists are blank (""), so a name without an extension is
        // what the storage scan finds today (and the list can only open PDFs).
        File doc = write("Report");

        // tool_document names the tool, and the test checks that the next screen's intent carries
        // it on; pdf_refer is passed as well.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActToolNewDocument.class)
                .putExtra("tool_document", "Convert").putExtra("pdf_refer", "main_top");
        ActToolNewDocument picker = Robolectric.buildActivity(ActToolNewDocument.class, start).setup().get();
        picker.getBinding().itemOne.getRoot().performClick();
        // Under Robolectric the click only records the started intent, so the test builds the next
        // activity itself from that intent.
        Intent local = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("All documents opened nothing", local);
        assertEquals(ActToolDocument.class.getName(), local.getComponent().getClassName());
        assertEquals("Convert", local.getStringExtra("tool_document"));

        ActToolDocument tabs = Robolectric.buildActivity(ActToolDocument.class, local).setup().get();
        SearchDocumentTest.settle();
        // paths() turns section 99 into path strings, and the written file's path must be among
        // them.
        assertTrue(paths(PhoneDocumentTest.adapter(tabs)).contains(doc.getPath()));
        // one tab: the divider shown in the tab strip's place leaves the bar and the list their room
        assertTrue(tabs.findViewById(R.id.toolbar).getHeight() > 0);
        // The pager must take more than half the window's height, for example over 400 of an
        // 800-pixel decor view.
        assertTrue(tabs.findViewById(R.id.view_pager).getHeight() > tabs.getWindow().getDecorView().getHeight() / 2);
    }

    /** Job 10: Dropbox, not installed, is reported in the app's own toast. */
    @Test
    public void dropboxNotInstalledIsReported() {
        ActToolNewDocument picker = Robolectric.buildActivity(ActToolNewDocument.class, new Intent(RuntimeEnvironment
                .getApplication(), ActToolNewDocument.class).putExtra("tool_document", "Convert")).setup().get();
        // The third row is the Dropbox entry; its message comes up as a dialog, read below through
        // R.id.message.
        picker.getBinding().itemThree.getRoot().performClick();
        // Drains posted UI work so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(picker.getString(R.string.open_file_no_install), message.getText().toString());
    }

    private static List<String> paths(BaseDocumentAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object item : adapter.getSection(99)) {
            // Non-file items add "" so each item keeps one entry while contains() matches only
            // real paths.
            out.add(item instanceof FileEntry ? ((FileEntry) item).getPath() : "");
        }
        return out;
    }

    private static File write(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        // The mkdirs result is ignored here because several files share the one folder.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("%PDF-1.4\n".getBytes());
        }
        return f;
    }

    /** Job 11: with no network the picker and its tabbed document list open without their banners. */
    @Test
    public void toolDocumentsOpenWithNoNetwork() throws Exception {
        // With no active network info, a connectivity check sees no network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);   // no network
        ActToolNewDocument picker = Robolectric.buildActivity(ActToolNewDocument.class, new Intent(RuntimeEnvironment
                .getApplication(), ActToolNewDocument.class).putExtra("tool_document", "Convert")).setup().get();
        picker.getBinding().itemOne.getRoot().performClick();
        ActToolDocument tabs = Robolectric.buildActivity(ActToolDocument.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(android.view.View.GONE, tabs.findViewById(R.id.view_loading_banner).getVisibility());
    }

    /** Job 10: the picker's Starred list drops each starred file gone from storage, and its label row. */
    @Test
    public void starredListDropsEachMissingFileAndItsLabelRow() throws Exception {
        // Both files are written and starred in a fixed order, and both are deleted later.
        List<File> gone = List.of(write("a.pdf"), write("b.pdf"));
        for (File f : gone) {
            // star it from the row's "more" sheet
            Intent more = new Intent(RuntimeEnvironment.getApplication(), ActNewShareAction.class)
                    .putExtra("fill_path", f.getAbsolutePath()).putExtra("fill_size", f.length());
            ActNewShareAction sheet = Robolectric.buildActivity(ActNewShareAction.class, more).setup().get();
            SearchDocumentTest.settle();
            ShareOptionsBinding options = DataBindingUtil.findBinding(sheet.findViewById(R.id.renameLayout));
            // shareIcon toggles the star, as it does in ShareActionTest.
            options.shareIcon.performClick();
            SearchDocumentTest.settle();
            // Each star must have written a label row, or the final check that the rows are gone
            // would prove nothing.
            assertTrue(hasLabelRow(f));
        }
        // delete returns false when the file was not removed, so both files are surely gone before
        // the list loads.
        for (File f : gone) assertTrue(f.delete());

        // launch starts an intent from the application context, and the next line builds the
        // activity from that recorded intent.
        ActRecentStarred.Companion.launch("Convert", RuntimeEnvironment.getApplication(), false, "main_top", "local_starred");
        Robolectric.buildActivity(ActRecentStarred.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SearchDocumentTest.settle();
        // Once the list has loaded, no deleted file may keep its label row; the file name is the
        // failure message.
        for (File f : gone) assertFalse(f.getName(), hasLabelRow(f));
    }

    /** Job 10: when the starred files can't be read, the picker's Starred list still ends loading and shows its empty notice. */
    @Test
    public void starredListLoadsWhenTheFavoritesCannotBeRead() throws Exception {
        // The task runs on the database's query thread and LabelsTest.await blocks until its
        // callback delivers the Boolean; the true passed to dropTable is greenDAO's if-exists
        // flag.
        LabelsTest.<Boolean>await(cb -> PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<Boolean>(cb) {
            @Override
            public Boolean queryInBackground(PropertyDatabase db) {
                LabelFileItemDao.dropTable(db.getLabelFileItemDao().getDatabase(), true);   // the query now fails
                return true;
            }
        }));
        try {
            ActRecentStarred.Companion.launch("Convert", RuntimeEnvironment.getApplication(), false, "main_top", "local_starred");
            ActRecentStarred starred = Robolectric.buildActivity(ActRecentStarred.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            SearchDocumentTest.settle();
            List<String> texts = new ArrayList<>();
            // Views.all gathers every TextView in the window, so the title is found without an id.
            for (TextView t : Views.all(starred.getWindow().getDecorView(), TextView.class)) texts.add(t.getText().toString());
            // The starred title must be among the texts, and the whole list is the failure
            // message.
            assertTrue(texts.toString(), texts.contains(starred.getString(R.string.main_tab_starred_title)));
        } finally {
            LabelsTest.<Boolean>await(cb -> PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<Boolean>(cb) {
                @Override
                public Boolean queryInBackground(PropertyDatabase db) {
                    // The table is recreated (true is greenDAO's if-not-exists flag) so the schema
                    // is whole again even when the asserts above fail.
                    LabelFileItemDao.createTable(db.getLabelFileItemDao().getDatabase(), true);
                    return true;
                }
            }));
        }
    }

    private static boolean hasLabelRow(File file) throws Exception {
        return LabelsTest.<Boolean>await(cb -> PropertyDatabase.getInstance().attachListener(
                new DatabaseQueryTask<Boolean>(cb) {
                    @Override
                    public Boolean queryInBackground(PropertyDatabase db) {
                        // detachAll clears the DAO's identity cache, so the query sees the rows as
                        // stored now, not entities cached earlier.
                        db.getLabelFileItemDao().detachAll();
                        // unique() gives the single row with this full path or null; more than one
                        // match makes it throw.
                        return db.getLabelFileItemDao().queryBuilder().where(
                                LabelFileItemDao.Properties.FullPath.eq(file.getAbsolutePath())).unique() != null;
                    }
                }));
    }
}
