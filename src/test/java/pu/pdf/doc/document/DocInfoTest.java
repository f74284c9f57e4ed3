/*
 * Opens ActKDocInfoAction on three paths in turn and checks what it shows: a three-page PDF with
 * an author set, a short text file, and a path with no file. Each open builds a new activity from
 * an intent that names the file by its absolute path. Text fields are read back through the text
 * helper.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.io.FileOutputStream;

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

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.shell.fileinfo.ActKDocInfoAction;

/** Job 20: the file information sheet shows name, path, author and page count of a PDF. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DocInfoTest {
    /**
     * Gives each test run a fresh folder, removed afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sheetDescribesAPdfAndAPlainFile() throws Exception {
        File pdf = tmp.newFile("minutes.pdf");
        // The document is saved and closed by try-with-resources before the sheet reads it. Its
        // page count of 3 and its author are what the assertions below expect.
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 3; i++) doc.addPage(new PDPage());
            doc.getDocumentInformation().setAuthor("Ada");
            doc.save(pdf);
        }
        ActKDocInfoAction sheet = open(pdf);
        assertFalse(sheet.isFinishing());
        assertEquals("minutes.pdf", text(sheet, R.id.pdf_doc_info_heading));
        assertEquals(pdf.getPath(), text(sheet, R.id.pdf_doc_info_path));
        assertEquals("Ada", text(sheet, R.id.pdf_doc_info_author));
        // The page row is compared as the exact text "3 pages", so it depends on how the sheet
        // formats the count.
        assertEquals("3 pages", text(sheet, R.id.pdf_doc_info_pages));

        // not a PDF: author and page rows are hidden, path still shown
        File txt = tmp.newFile("notes.txt");
        // The text file gets content, so the sheet sees a real, non-empty file that is not a PDF.
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("hello".getBytes());
        }
        sheet = open(txt);
        assertEquals(View.GONE, sheet.findViewById(R.id.paf_doc_page_layout).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.author_layout).getVisibility());
        assertEquals(txt.getPath(), text(sheet, R.id.pdf_doc_info_path));

        // a vanished file closes the sheet
        assertTrue(open(new File(tmp.getRoot(), "gone.pdf")).isFinishing());
    }

    /**
     * Sends need_open_file as true and the path under fill_path. setup() runs the full lifecycle,
     * so a finish call during creation already shows in isFinishing.
     */
    private static ActKDocInfoAction open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActKDocInfoAction.class)
                .putExtra("need_open_file", true)
                .putExtra("fill_path", file.getAbsolutePath());
        return Robolectric.buildActivity(ActKDocInfoAction.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(ActKDocInfoAction sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }
}
