package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.TextView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.browse.ActDocumentList;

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
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.scan.ScanManager;

/** Job 26: the "convert" deeplink's list shows the scanned documents, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ConvertDocumentListTest {

    @Test
    public void listsScannedDocumentsNewestFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        dir.mkdirs();
        // Most of the first commit's extension lists are blank (""), so names without an extension are
        // the documents the scan finds today.
        int minutes = 0;
        for (String name : new String[] {"Old", "New"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write("x".getBytes());
            }
            f.setLastModified(1_700_000_000_000L + 60_000L * minutes++);
        }
        // the list reads the last storage scan (the home screen starts one)
        ScanManager.getInstance().startScan();
        SearchDocumentTest.settle();

        ActDocumentList screen = Robolectric.buildActivity(ActDocumentList.class).setup().get();
        SearchDocumentTest.settle();
        List<String> names = new ArrayList<>();
        for (Object item : PhoneDocumentTest.adapter(screen).getSection(99)) names.add(((FileEntry) item).getName());
        assertEquals(List.of("New", "Old"), names);

        // the bar names the screen and its back arrow closes it
        assertEquals(screen.getString(R.string.pdf_document_convert), ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        screen.findViewById(R.id.backSkip).performClick();
        assertTrue(screen.isFinishing());
    }
}
