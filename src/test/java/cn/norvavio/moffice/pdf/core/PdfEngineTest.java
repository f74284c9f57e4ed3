/*
 * Runs the PDF engine wrapper end to end on small files that PDFBox writes into a temporary
 * folder. It covers opening and page sizes, rendering into a bitmap, text search, and annotations
 * that survive a save. It also covers page rotate, delete and insert, a cancelled save followed by
 * a working one, batched display updates, and refusal and password handling. Each test opens its
 * own document from makePdf, so tests share no state. Saves go to new files that are checked by
 * opening them again. Native graphics mode makes bitmap pixel reads reflect what render actually
 * drew.
 */
package cn.norvavio.moffice.pdf.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.base.exception.BaseSubException;
import cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Job 93: the engine wrapper (PDFDocument, PDFPage and friends) on the stand-in engine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfEngineTest {
    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Page 1 (A4) has a black box at x 100-200, y 700-750 and the words; page 2 is Letter. */
    private File makePdf(String userPassword) throws Exception {
        // newFile only creates an empty file; doc.save below overwrites it with the PDF.
        File f = tmp.newFile();
        try (PDDocument doc = new PDDocument()) {
            PDPage p1 = new PDPage(PDRectangle.A4);
            doc.addPage(p1);
            try (PDPageContentStream cs = new PDPageContentStream(doc, p1)) {
                // addRect takes x, y, width, height in PDF units with the origin at the bottom
                // left, so the box spans x 100-200 and y 700-750.
                cs.addRect(100, 700, 100, 50);
                cs.fill();
                cs.beginText();
                cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                // The text baseline starts at x 100, y 600, set in 24 pt Helvetica.
                cs.newLineAtOffset(100, 600);
                cs.showText("Hello engine world");
                cs.endText();
            }
            doc.addPage(new PDPage(PDRectangle.LETTER));
            // A user password encrypts the file; the owner password is "owner" and modification is
            // withheld, so opening with the user password grants no owner rights (see isOwner
            // below).
            if (userPassword != null) {
                AccessPermission readOnly = new AccessPermission();
                readOnly.setCanModify(false);
                doc.protect(new StandardProtectionPolicy("owner", userPassword, readOnly));
            }
            doc.save(f);
        }
        return f;
    }

    @Test
    public void opensTwoPagePdfWithCountAndSizes() throws Exception {
        PDFDocument doc = PDFDocument.open(makePdf(null).getPath());
        assertEquals(2, doc.getPageCount());
        // getPage counts from 1, so page 1 is the A4 page and page 2 is Letter.
        PDFPage p1 = doc.getPage(1);
        // A4 is about 595 x 842 points and Letter 612 x 792; a 1-point tolerance absorbs A4's
        // fractional size.
        assertEquals(595f, p1.getRight(), 1f);
        assertEquals(842f, p1.getBottom(), 1f);
        assertEquals(792f, doc.getPage(2).getBottom(), 1f);
        doc.close();
    }

    @Test
    public void rendersPageIntoBitmap() throws Exception {
        PDFPage page = PDFDocument.open(makePdf(null).getPath()).getPage(1);
        // The bitmap matches the page size and the identity Matrix maps one point to one pixel.
        // Red fill shows any pixel render failed to paint.
        Bitmap bmp = Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        page.render(RenderParams.createDefault(bmp, new Matrix(), null, false, false));
        // PDF y 700-750 is 92-142 from the top of the page
        assertEquals(Color.BLACK, bmp.getPixel(150, 117) | 0xff000000);
        // Outside the box and the text, so white proves render painted the page background over
        // the red.
        assertEquals(Color.WHITE, bmp.getPixel(400, 400));
    }

    @Test
    public void searchFindsWordWithItsBox() throws Exception {
        PDFPage page = PDFDocument.open(makePdf(null).getPath()).getPage(1);
        cn.norvavio.moffice.pdf.core.search.PDFPageSearch search = page.getPageSearch();
        // "ENGINE" matches the lowercase word on the page, so with these arguments search ignores
        // case.
        assertTrue(search.findStart("ENGINE", 0, -1, 0));
        assertTrue(search.findNext());
        RectF[] rects = search.getRects();
        assertEquals(1, rects.length);
        // "Hello " in 24 pt Helvetica is (722+556+222+222+556+278)/1000*24 ≈ 61.3 points wide, so
        // "engine" starts near x 161.
        assertTrue(rects[0].left > 140 && rects[0].left < 200);
        // The box lies around baseline 600 in PDF units: one edge at or below the baseline, the
        // other more than 10 points above it for 24 pt letters.
        assertTrue(rects[0].top <= 600 && rects[0].bottom > 610);
        // The word occurs once, so a second findNext fails, and a word not on the page fails at
        // findStart.
        assertFalse(search.findNext());
        assertFalse(page.getPageSearch().findStart("absent", 0, -1, 0));
    }

    @Test
    public void inkAndHighlightSurviveSaveAndReopen() throws Exception {
        File f = makePdf(null);
        PDFDocument doc = PDFDocument.open(f.getPath());
        PDFPage page = doc.getPage(1);
        // addAnnot's result goes through createAnnotation to get the PDFAnnotation that is edited.
        PDFAnnotation ink = page.createAnnotation(page.addAnnot(PDFAnnotation.AnnotationType.Ink));
        ink.appendInkTrace(new PointF[]{new PointF(300, 300), new PointF(350, 320), new PointF(400, 300)});
        // The three appended points are committed as one trace; the reopened file reports the same
        // 3 points.
        ink.commitInkTrace();
        TextMarkupAnnotation hl = (TextMarkupAnnotation) page.createAnnotation(
                page.addAnnot(PDFAnnotation.AnnotationType.Highlight));
        // One RectF gives one quad, read back after reopening with left 100 and bottom 250.
        hl.setQuadPoints(Arrays.asList(new RectF(100, 220, 300, 250)));
        File out = new File(tmp.getRoot(), "annotated.pdf");
        assertTrue(doc.getIoHandler().save(out.getPath(), null, false));

        PDFPage again = PDFDocument.open(out.getPath()).getPage(1);
        List<PDFAnnotation.AnnotationType> types = new ArrayList<>();
        for (PDFAnnotation a : again.getRootAnnotations()) {
            types.add(a.getAnnotationType());
        }
        // The reopened page lists its root annotations in creation order: ink first, highlight
        // second.
        assertEquals(Arrays.asList(PDFAnnotation.AnnotationType.Ink, PDFAnnotation.AnnotationType.Highlight), types);
        assertEquals(3, again.getRootAnnotations().get(0).getInkTrace(0).length);
        RectF quad = ((TextMarkupAnnotation) again.getRootAnnotations().get(1)).getQuadPoints().get(0);
        assertEquals(100f, quad.left, 0.5f);
        assertEquals(250f, quad.bottom, 0.5f);
    }

    @Test
    public void rotateDeleteInsertPagesAndSave() throws Exception {
        PDFDocument doc = PDFDocument.open(makePdf(null).getPath());
        // rotatePage and deletePage take 0-based indexes: 0 is the A4 page and 1 the Letter page,
        // which is removed.
        doc.rotatePage(0);
        doc.deletePage(1);
        doc.createPage(1, 200, 300);
        File out = new File(tmp.getRoot(), "pages.pdf");
        // Marks the document edited before saving; the cancelled-save test does the same before
        // each attempt.
        doc.setEditing(true);
        assertTrue(doc.getIoHandler().save(out.getPath(), null, false));

        PDFDocument again = PDFDocument.open(out.getPath());
        assertEquals(2, again.getPageCount());
        // The reopened file shows the new 200-point-wide page first and the rotated A4 page
        // second.
        assertEquals(200f, again.getPage(1).getRight(), 0.5f);
        // the A4 page, turned a quarter, is now wider than high
        assertEquals(842f, again.getPage(2).getRight(), 1f);
        assertEquals(595f, again.getPage(2).getBottom(), 1f);
    }

    @Test
    public void typewriterTextKeepsItsBox() throws Exception {
        PDFPage page = PDFDocument.open(makePdf(null).getPath()).getPage(1);
        PDFAnnotation text = page.createAnnotation(page.addAnnot(PDFAnnotation.AnnotationType.TypeWriter));
        // A TypeWriter box set on the page must read back unchanged within half a point.
        text.setPageRect(new RectF(100, 200, 300, 250));
        RectF box = text.getPageRect();
        assertEquals(100f, box.left, 0.5f);
        assertEquals(250f, box.bottom, 0.5f);
    }

    @Test
    public void annotationDateReadsBack() throws Exception {
        PDFPage page = PDFDocument.open(makePdf(null).getPath()).getPage(1);
        MarkupAnnotation hl = (MarkupAnnotation) page.createAnnotation(
                page.addAnnot(PDFAnnotation.AnnotationType.Highlight));
        // Date.equals compares exact milliseconds, so the stored date must round-trip without
        // losing precision.
        Date when = new Date(1700000000000L);
        hl.setModificationDate(when);
        assertEquals(when, hl.getModificationDate());
    }

    @Test
    public void saveWorksAgainAfterACancelledSave() throws Exception {
        PDFDocument doc = PDFDocument.open(makePdf(null).getPath());
        DocumentSaver saver = doc.getIoHandler();
        // A one-element array lets the anonymous listener read a flag that the test changes
        // between saves.
        boolean[] cancel = {true};
        saver.setListener(new DocumentSaver.SaveListener() {
            public void onSaved(String path) {}
            public void onInterrupted() {}
            public void onError(int errorCode, String message) {}
            public void onProgress(float progress) {}
            public void onStart() {
                // Cancelling from onStart interrupts the first save, which then returns false.
                if (cancel[0]) saver.cancel();
            }
        });
        File out = new File(tmp.getRoot(), "again.pdf");
        doc.setEditing(true);
        assertFalse(saver.save(out.getPath(), null, false));
        cancel[0] = false;
        doc.setEditing(true);
        // The same saver and path succeed on the second try, so a cancel does not leave the saver
        // unusable.
        assertTrue(saver.save(out.getPath(), null, false));
    }

    @Test
    public void rectChangedInABatchIsSentWhenTheBatchEnds() throws Exception {
        PDFDocument doc = PDFDocument.open(makePdf(null).getPath());
        // Between beginBatch and endBatch the display update is held back, and edit mode only
        // turns on when endBatch sends it.
        doc.getDispatcher().beginBatch();
        doc.getPage(1).updateDisplay(new RectF(100, 100, 200, 150), true);
        assertFalse(doc.isEditMode());               // merged, not yet sent
        doc.getDispatcher().endBatch();
        assertTrue(doc.isEditMode());
    }

    @Test(expected = BaseSubException.class)
    public void fileThatIsNoPdfIsRefused() throws Exception {
        File f = tmp.newFile();
        // Plain text with no PDF header; open throws BaseSubException rather than returning a
        // document.
        java.nio.file.Files.write(f.toPath(), "not a pdf".getBytes());
        PDFDocument.open(f.getPath());
    }

    @Test
    public void encryptedPdfNeedsTheRightPassword() throws Exception {
        // An encrypted file still opens, but it is not usable until authenticate gets the user
        // password; then the 2 pages can be read, with user rights only.
        PDFDocument doc = PDFDocument.open(makePdf("secret").getPath());
        assertNotNull(doc);
        assertFalse(doc.isNativeValid());
        assertFalse(doc.authenticate("wrong"));
        assertTrue(doc.authenticate("secret"));
        assertEquals(2, doc.getPageCount());
        assertFalse(doc.isOwner());
    }
}
