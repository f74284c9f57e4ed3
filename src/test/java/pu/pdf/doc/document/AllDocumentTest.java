/*
 * Fills a Docs folder in Robolectric's external storage with four one-byte files and opens
 * ActSendAllDocument for document type 1. It then reads the adapter's sections: section 99 holds
 * the listed files and section 1 the folder categories. It uses the settle and adapter helpers of
 * the neighbouring tests.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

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

import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileBrowse.allDocument.ActSendAllDocument;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.item2.TextItem;

/** Job 14: "all documents" lists the storage's documents of the asked type, newest first, under the folder categories. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AllDocumentTest {

    @Test
    public void listsScannedDocumentsOfTheType() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        // The assertion needs mkdirs to return true, which holds only because each test starts
        // with empty storage.
        assertTrue(dir.mkdirs());
        // Most of the first commit's extension lists are blank (""), so documents without an extension
        // are the type-1 ones today; "photo.jpg" is of no listed type.
        long t = 1_700_000_000_000L;
        // Only "Older" gets an earlier time, one minute before t (t − 60,000 ms). The other three
        // share t, so only its last place is fixed, and "Newer" and "Same time" are checked with
        // containsAll. "photo.jpg" is left out, so 3 files are expected.
        for (String name : new String[] {"Older", "Newer", "Same time", "photo.jpg"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write("x".getBytes());
            }
            f.setLastModified(name.equals("Older") ? t - 60_000 : t);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActSendAllDocument.class)
                .putExtra("_converter_file_suffix", 1);
        ActSendAllDocument screen = Robolectric.buildActivity(ActSendAllDocument.class, intent).setup().get();
        // Lets the document listing finish before the adapter is read.
        SearchDocumentTest.settle();

        BaseDocumentAdapter adapter = PhoneDocumentTest.adapter(screen);
        List<String> files = new ArrayList<>();
        for (Object item : adapter.getSection(99)) files.add(((FileEntry) item).getName());
        assertEquals(3, files.size());
        assertEquals("Older", files.get(2));
        assertTrue(files.containsAll(List.of("Newer", "Same time")));
        // The first item of section 1 is a TextItem carrying the phone-storage title string.
        assertEquals(screen.getString(R.string.home_mobile_directory_title), ((TextItem) adapter.getSection(1).get(0)).message);
    }
}
