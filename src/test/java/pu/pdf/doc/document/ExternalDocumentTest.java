/*
 * Builds a fake SD card in a temporary folder, with cover.pdf at its root and letter.pdf in Docs.
 * It registers the card and the emulated shared storage as volumes with the StorageManager shadow.
 * The screen is started through ActExternalDocument.start, and the activity is built from the
 * intent it sends. Section 1 of the adapter holds the folder names and section 99 the file names.
 * The test checks both at the card's root, after a click on the first row, which is the Docs
 * folder, and after each back press. The second back press, at the root, must close the page.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.StorageVolumeBuilder;

import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalDocument;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.item2.TextItem;

/**
 * Job 13, the card browser: with a removable card mounted next to the shared storage, the SD-card
 * page opens at the card's root, lists its folder and PDF, walks into the folder and back up.
 * (Tapping a PDF row opens nothing in this tree: FileItemPresenter.openLocalFile asks
 * MimeTypes.isCategoryFour, whose extension list came blank, so no name counts as a PDF.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ExternalDocumentTest {

    /**
     * Holds the fake card, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void browsesTheCardFoldersDownAndUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // The folder name matches the volume id given to the removable volume below, so the
        // volume's path points at it.
        File card = tmp.newFolder("ABCD-1234");
        File docs = new File(card, "Docs");
        docs.mkdirs();
        File cover = new File(card, "cover.pdf");
        File letter = new File(docs, "letter.pdf");
        for (File pdf : new File[] {cover, letter}) {
            try (PDDocument doc = new PDDocument()) {
                doc.addPage(new PDPage());
                doc.save(pdf);
            }
        }
        // Both volumes are mounted. Only the second is marked removable, and it is the one whose
        // root the page should open.
        StorageManager storage = app.getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("ABCD-1234", card, "SD card",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());

        // as HomeListAdapter does for the SD-card entry once a card tree is granted
        ActExternalDocument.start(app, null);
        // Read from the application's shadow because start was called with the application as
        // context.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route started nothing", intent);
        ActExternalDocument screen = Robolectric.buildActivity(ActExternalDocument.class, intent).setup().get();
        // The assertions after each move read this same reference, so they rely on the screen
        // updating this adapter rather than replacing it.
        BaseDocumentAdapter adapter = PhoneDocumentTest.adapter(screen);
        SearchDocumentTest.settle();
        assertEquals(List.of("Docs"), folders(adapter));
        assertEquals(List.of("cover.pdf"), files(adapter));

        // The only folder row, Docs, is the first child of the laid-out list, so clicking it walks
        // down one level.
        rows(screen).getChildAt(0).performClick();
        SearchDocumentTest.settle();
        assertEquals(List.of(), folders(adapter));
        assertEquals(List.of("letter.pdf"), files(adapter));

        // The first back press returns from Docs to the card's root, so both sections must match
        // the first listing again.
        screen.onBackPressed();
        SearchDocumentTest.settle();
        assertEquals(List.of("Docs"), folders(adapter));
        assertEquals(List.of("cover.pdf"), files(adapter));
        screen.onBackPressed();
        assertTrue("back at the card's root did not close the page", screen.isFinishing());
    }

    /**
     * Finds the first RecyclerView in the window whose adapter is a document adapter. It measures
     * and lays it out at 1080×1920, so its rows exist as children for getChildAt.
     */
    private static RecyclerView rows(android.app.Activity screen) {
        for (RecyclerView list : Views.all(screen.getWindow().getDecorView(), RecyclerView.class)) {
            if (list.getAdapter() instanceof BaseDocumentAdapter) {
                list.measure(1080, 1920);
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("no document list");
    }

    /**
     * Every item in section 1 is cast to TextItem, so any other item type fails the test with
     * ClassCastException.
     */
    private static List<String> folders(BaseDocumentAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object item : adapter.getSection(1)) out.add(((TextItem) item).message);
        return out;
    }

    /**
     * Section 99 items are cast to FileEntry and listed by name.
     */
    private static List<String> files(BaseDocumentAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object item : adapter.getSection(99)) out.add(((FileEntry) item).getName());
        return out;
    }
}
