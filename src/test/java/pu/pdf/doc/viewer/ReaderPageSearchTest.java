/*
 * Builds a five-page PDF with the word on pages 3 and 5, opens it in the reader, and runs the
 * title bar's search on it. The test finds the SearchFragment, types the query into its bar, fires
 * the keyboard's search action, then steps forward and back through the hits. After each action it
 * calls settle before reading any state. shownHit reads the search overlay's private fields by
 * reflection, so renaming those fields breaks this test even though no compiler error appears.
 */
package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.binding.InputBarBinding;
import pu.pdf.doc.editor.m.search.SearchFragment;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.search.BaseSearchOverlay;

/** Job 30, page view: the title bar's search shows the first hit, then steps to the next and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderPageSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Five A4 pages; "zebra" stands once on page 3 and once on page 5. */
    private File makePdf() throws Exception {
        // The rule's folder holds the file and deletes it after the test; doc.save overwrites the
        // empty file newFile creates.
        File f = tmp.newFile("s.pdf");
        try (PDDocument doc = new PDDocument()) {
            // The loop counts from 1 so each page's text names its own page; only pages 3 and 5
            // get the lowercase word, while the test types "Zebra", so the assertions expect the
            // search to ignore case.
            for (int i = 1; i <= 5; i++) {
                PDPage p = new PDPage(PDRectangle.A4);
                doc.addPage(p);
                try (PDPageContentStream cs = new PDPageContentStream(doc, p)) {
                    cs.beginText();
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                    // Text offsets are from the page's bottom-left, so baseline y 600 on an A4
                    // page (842 pt tall) puts the line in the upper part of each page.
                    cs.newLineAtOffset(100, 600);
                    cs.showText(i == 3 || i == 5 ? "Page " + i + " has a zebra" : "Page " + i);
                    cs.endText();
                }
            }
            doc.save(f);
        }
        return f;
    }

    /** The page of the hit the search overlay highlights, and how many rects it draws. */
    private static String shownHit() throws Exception {
        // Returns a string such as "page 3, 1 rect"; the test expects matchIndex to equal the
        // hit's page number, 3 or 5, and the highlight list to hold one rect for the single-word
        // hit.
        Object overlay = ReaderHostManager.getInstance().getRenderView().getRender().getDecor(OverlayType.SEARCH);
        // getDeclaredField looks only in BaseSearchOverlay itself, so both fields must be declared
        // there; reading them from a subclass instance still works.
        Field page = BaseSearchOverlay.class.getDeclaredField("matchIndex");
        Field rects = BaseSearchOverlay.class.getDeclaredField("highlights");
        page.setAccessible(true);
        rects.setAccessible(true);
        return "page " + page.get(overlay) + ", " + ((List<?>) rects.get(overlay)).size() + " rect";
    }

    @Test
    public void searchShowsHitsNextAndPrevious() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(makePdf()).get();
        ReaderOpenTest.titleBar(reader).showSearch();
        ReaderOpenTest.settle();
        // Keeps the last SearchFragment found; if none is attached, search stays null and
        // getBinding throws.
        SearchFragment search = null;
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) search = (SearchFragment) f;
        }
        InputBarBinding bar = search.getBinding();
        bar.inputText.setText("Zebra");
        // Stands in for the keyboard's search key, which starts the search.
        bar.inputText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ReaderOpenTest.settle();
        assertEquals("page 3, 1 rect", shownHit());
        assertEquals(2, ReaderOpenTest.shownPage()); // laid out below the screen: scrolled until its line (page 3's top) shows

        bar.moreIcon.performClick(); // next
        ReaderOpenTest.settle();
        assertEquals("page 5, 1 rect", shownHit());

        // Unlike after the first search, the shown page is expected to be 3 once stepping back
        // from page 5.
        bar.confirmIcon.performClick(); // previous
        ReaderOpenTest.settle();
        assertEquals("page 3, 1 rect", shownHit());
        assertEquals(3, ReaderOpenTest.shownPage());
    }
}
