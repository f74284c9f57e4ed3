package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.select.TextMarkupSelectionController;

/**
 * Job 33: text selected at a point of the page; the selection menu's Copy puts the page's text on
 * the clipboard, its highlight marks the text in the saved PDF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTextSelectTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Selects the text under a view point as the reader's select controller does on a press, then
     * shows the selection menu as the handle controller does on release; returns the menu item.
     */
    private static View selectAndOpenMenu(float x, float y, int itemId) throws Exception {
        PDFRenderView view = ReaderHostManager.getInstance().getRenderView();
        TextMarkupSelectionController select = new TextMarkupSelectionController();
        select.startInsert(select.getCharPositions(x, y, false), true);
        view.getMenuUtil().reset();
        ReaderOpenTest.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(itemId);
    }

    @Test
    public void selectedTextIsCopied() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(ReaderOpenTest.makePdf(tmp.newFile("t.pdf"))).get();
        // "First page" stands at x 100, baseline 600 of the A4 page 1 (page x 130, y 234 under this point)
        View copy = selectAndOpenMenu(70, 126, android.R.id.copy);
        copy.performClick();
        ReaderOpenTest.settle();
        ClipboardManager cb = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("First page", cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void highlightOfSelectionIsSaved() throws Exception {
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("m.pdf"));
        ActPDFEditor reader = ReaderOpenTest.openFromList(pdf).get();
        // -997: the menu's highlight icon; the point lies on "First page" of page 1
        selectAndOpenMenu(70, 126, -997).performClick();
        ReaderOpenTest.settle();
        reader.finish();
        ReaderOpenTest.settle();
        ReaderOpenTest.settle();

        try (PDDocument doc = Loader.loadPDF(pdf)) {
            List<PDAnnotation> annots = doc.getPage(0).getAnnotations();
            assertEquals(1, annots.size());
            assertEquals("Highlight", annots.get(0).getSubtype());
            float[] quad = ((PDAnnotationTextMarkup) annots.get(0)).getQuadPoints();
            // the quad covers the words: x from 100, around the baseline at y 600
            assertTrue(quad[0] < 105 && quad[1] > 600 && quad[5] < 600);
        }
    }
}
