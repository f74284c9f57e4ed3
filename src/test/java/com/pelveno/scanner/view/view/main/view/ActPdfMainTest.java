/*
 * Tests the legacy home's file list, its item and option clicks, the Tools tab, a start with no
 * network, and a recreated instance. The list test puts an in-memory SQLite provider under the
 * MediaStore authority and a primary storage volume at the external storage root. It writes real
 * files there and inserts rows whose sizes, paths and dates leave exactly two entries after the
 * home's filtering. Because the list loads on a background task, the test polls for the adapter
 * while idling the main looper. It then lays the list out by hand so child views exist to read and
 * click.
 */
package com.pelveno.scanner.view.view.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelveno.scanner.view.utils.Helper;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.io.FileWriter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.StorageVolumeBuilder;

import pu.pdf.doc.document.shares.ActNewShareAction;
import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.shell.newpage.ActNewPdfPageBottom;

/** Job 8: the legacy home lists the PDFs MediaStore knows (newest first), opens one in the reader or its options, and switches to Tools;
 *  with no network it and its "+" sheet open without their ads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ActPdfMainTest {

    /** The device's MediaStore "files" table, as far as the home's query reads it. */
    public static class MediaFilesProvider extends ContentProvider {
        /**
         * Holds the one files table that every query and insert of this provider uses; it is
         * opened in onCreate.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lives only as long as this provider
            // instance.
            db = SQLiteDatabase.create(null);
            // Only the four columns the rows fill; SQLite throws on a query that projects any
            // other column.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort order pass through unchanged, so the home's own filter
            // and ordering run in SQLite; the uri is ignored.
            return db.query("files", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri with the new row id appended.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a real one-page PDF with PDFBox, so the file has a non-zero length and parses as a
     * PDF.
     */
    private static File pdf(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(f);
        }
        return f;
    }

    /**
     * Size and date are passed separately from the file, so a row can describe a file that is
     * missing or whose size differs on disk.
     */
    private static void row(Context c, File f, long size, long modified) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, f.getPath());
        v.put(MediaStore.MediaColumns.SIZE, size);
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        c.getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
    }

    @Test
    public void listsMediaStorePdfsAndOpensOneInReader() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        // Makes StorageManager report a primary mounted volume at the same root the test files are
        // written to.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", root, "Internal", android.os.UserHandle.CURRENT, "mounted")
                        .setIsPrimary(true).build());
        // Registers the test provider under MediaStore's authority, so the home's content resolver
        // queries reach it.
        Robolectric.setupContentProvider(MediaFilesProvider.class, MediaStore.AUTHORITY);

        File older = pdf(root, "older.pdf");
        File newer = pdf(root, "Newer.PDF");
        File empty = new File(root, "empty.pdf");
        empty.createNewFile();
        File notes = new File(root, "notes.txt");
        try (FileWriter w = new FileWriter(notes)) {
            w.write("not a pdf");
        }
        row(app, older, older.length(), 100);
        // The dates 100 and 300 make Newer.PDF the most recent surviving row, so it must be listed
        // first; its upper-case extension must still count as a PDF.
        row(app, newer, newer.length(), 300);
        row(app, empty, 0, 400);                              // zero size: skipped
        row(app, new File(root, "gone.pdf"), 1000, 500);      // deleted from disk: dropped
        row(app, notes, notes.length(), 600);                 // not a .pdf

        ActPdfMain main = Robolectric.buildActivity(ActPdfMain.class).setup().get();
        RecyclerView list = main.findViewById(Helper.findViewId(main, "rcv_pdf_file_home"));
        // At most 500 rounds of 10 ms, about five seconds of wall time; each round runs what the
        // task has posted back to the main thread.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {  // the list loads on an AsyncTask
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no PDF list was shown", list.getAdapter());
        // A measure and a layout into a fixed 1080x1920 frame make the RecyclerView create child
        // views; without them getChildAt has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Newer.PDF", ((TextView) list.getChildAt(0).findViewById(Helper.findViewId(main, "txt_title"))).getText());
        assertEquals("older.pdf", ((TextView) list.getChildAt(1).findViewById(Helper.findViewId(main, "txt_title"))).getText());
        // No file was marked favourite, so the star on the first item must be hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(Helper.findViewId(main, "img_star_favorite")).getVisibility());

        // Child 1 is older.pdf, because the newest file sits at index 0; a click on the row opens
        // the reader with the path under FILEPATH.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActPDFEditor.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getPath(), open.getStringExtra("FILEPATH"));
        // The option button inside a row opens the options screen instead of the reader, with the
        // path under fill_path.
        list.getChildAt(0).findViewById(Helper.findViewId(main, "btn_option_pdf_file")).performClick();
        Intent options = shadowOf(main).getNextStartedActivity();
        assertEquals(ActNewShareAction.class.getName(), options.getComponent().getClassName());
        assertEquals(newer.getPath(), options.getStringExtra("fill_path"));

        // The Tools tab is page 1 of vpg_home, and the title bar must switch to "Tools" along with
        // it.
        main.findViewById(Helper.findViewId(main, "btn_bottom_tools")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(Helper.findViewId(main, "vpg_home"))).getCurrentItem());
        assertEquals("Tools", ((TextView) main.findViewById(Helper.findViewId(main, "txt_title_app"))).getText());
    }

    @Test
    public void legacyHomeAndItsNewPdfSheetOpenWithNoNetwork() {
        // A null active network makes the device report itself offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);   // no network
        ActPdfMain main = Robolectric.buildActivity(ActPdfMain.class).setup().get();
        main.findViewById(Helper.findViewId(main, "img_btn_create")).performClick();   // "+"
        // Robolectric records started activities but does not launch them, so the sheet is built
        // from the recorded intent.
        ActNewPdfPageBottom sheet = Robolectric.buildActivity(ActNewPdfPageBottom.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // With no network, the sheet's native ad container must stay hidden.
        assertEquals(View.GONE, sheet.findViewById(Helper.findViewId(sheet, "view_container_native")).getVisibility());
    }

    @Test
    public void recreatedHomeStillSwitchesToToolsFromMore() {
        ActivityController<ActPdfMain> controller = Robolectric.buildActivity(ActPdfMain.class).setup();
        controller.recreate(); // as after a configuration change
        ActPdfMain main = controller.get();
        // Runs what the recreated instance posted during start-up before its views are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The More button on the new instance must still move the pager to page 1, so its click
        // handling has to be set up again after recreation.
        main.findViewById(Helper.findViewId(main, "btn_option_more")).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(Helper.findViewId(main, "vpg_home"))).getCurrentItem());
    }
}
