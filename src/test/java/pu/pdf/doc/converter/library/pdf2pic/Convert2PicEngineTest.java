/*
 * Renders each selected page of a two-page A4 PDF to its own saved picture and checks the first
 * picture's pixels. The test writes a PDF with one filled box, opens it as a PDFDocument, and
 * hands it to both Convert2PicManager and PdfRenderManager before it asks for pages 0 and 1.
 * generateAll reports back through a listener; a latch wakes the test on either a result or an
 * error. A black pixel at the box's mapped centre and a white one below it show that the picture
 * holds a fitted, centred render of the page.
 */
package pu.pdf.doc.converter.library.pdf2pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import cn.norvavio.base.AppContext;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.PdfRenderManager;

/**
 * Job 94 (engine part): Convert2PicEngine turns the pages of a PDF into one picture each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Convert2PicEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void everySelectedPageBecomesAPicture() throws Exception {
        // two A4 pages; page 1 has a black box at PDF x 100-200, y 700-750
        File pdf = tmp.newFile("two.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage p1 = new PDPage(PDRectangle.A4);
            doc.addPage(p1);
            try (PDPageContentStream cs = new PDPageContentStream(doc, p1)) {
                // PDF coordinates start at the bottom-left, so the box spans x 100 to 200 and y
                // 700 to 750, near the top of the 842-point-high page.
                cs.addRect(100, 700, 100, 50);
                cs.fill();
            }
            doc.addPage(new PDPage(PDRectangle.A4));
            doc.save(pdf);
        }
        Context context = RuntimeEnvironment.getApplication();
        // The app context is initialised before the document is opened.
        AppContext.init(context);
        PDFDocument document = PDFDocument.open(pdf.getPath());
        Convert2PicManager manager = Convert2PicManager.getInstance();
        manager.init(context, document, pdf.getPath());
        // The render manager is given the same document as the conversion manager.
        PdfRenderManager.getInstance().setDocument(document);
        ConvertOptions options = manager.getRenderParams();
        // Both page indexes are zero-based; saving is switched on so the result carries file paths
        // that can be decoded below.
        options.setPageIndexes(Arrays.asList(0, 1));
        options.setNeedSave(true);

        // Either callback counts the latch down once, so the wait ends on success or on failure.
        CountDownLatch done = new CountDownLatch(1);
        final List<?>[] result = new List<?>[1];
        final int[] error = {0};
        manager.generateAll(options, context, pdf.getPath(), new ConvertListener.ConvertListenerAdapter() {
            @Override
            public void onResult(ConvertListener.ConvertResult r) {
                result[0] = r.getTargetFiles();
                done.countDown();
            }

            @Override
            public void onError(int code) {
                error[0] = code;
                done.countDown();
            }
        });
        // A false return from await means neither callback came within 60 seconds.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertEquals(0, error[0]);
        assertEquals(2, result[0].size());

        Bitmap first = BitmapFactory.decodeFile(((File) result[0].get(0)).getPath());
        assertNotNull(first);
        // The picture width is expected to be 876; the height is read from the bitmap rather than
        // assumed.
        assertEquals(876, first.getWidth());
        // the page is fitted and centred: find the box centre (PDF 150, 842 - 725) in the picture
        float scale = Math.min(876f / 595f, first.getHeight() / 842f);
        // The page is scaled by the smaller of the two fit ratios and centred. For a picture 1240
        // high, scale = min(1.4723, 1.4727) = 1.4723, so x = 0 + 150 × 1.4723 ≈ 220.
        int x = (int) ((876 - 595 * scale) / 2 + 150 * scale);
        // In the same 1240-high example, y = (1240 − 1239.7) / 2 + 117 × 1.4723 ≈ 172; the 117 is
        // 842 − 725, the box centre measured from the top.
        int y = (int) ((first.getHeight() - 842 * scale) / 2 + 117 * scale);
        // OR-ing in 0xff000000 forces full alpha, so only the colour channels are compared.
        assertEquals(Color.BLACK, first.getPixel(x, y) | 0xff000000);
        // The same column at mid-height lies below the box, so it must show the page's white
        // background.
        assertEquals(Color.WHITE, first.getPixel(x, first.getHeight() / 2) | 0xff000000);
        // The manager is a singleton, so it is disposed here to release the document it holds.
        manager.dispose();
    }
}
