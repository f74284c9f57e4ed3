/*
 * Builds a one-page PDF holding a single red image, opens it in the editor, taps the image,
 * deletes it and then completes the edit. Every step reads shared singletons (DocumentManager,
 * PageService, TaskStack, ReaderHostManager), so the document must finish loading before the image
 * count is read or the task is pushed. The test ends by checking that completing shows a dialog
 * and leaves the picture task on top of the stack.
 */
package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.awt.image.BufferedImage;
import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import pu.pdf.doc.editor.picture.PictureEditorManager;
import pu.pdf.doc.editor.picture.PictureEditorPageFragment;
import pu.pdf.doc.editor.picture.PicturePageEditFragment;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;

/** Job 41: edit the images of a page: select the picture of a real PDF, delete it; the pay check on completing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PictureEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
    }

    /** An A4 page with one 200 x 150 pt red picture at (100, 500). */
    private File pdfWithPicture() throws Exception {
        // The temporary folder rule deletes this file after the test.
        File pdf = tmp.newFile("picture.pdf");
        try (PDDocument d = new PDDocument()) {
            PDPage p = new PDPage(PDRectangle.A4);
            d.addPage(p);
            // The 40 x 30 pixel image is stretched to 200 x 150 pt by drawImage, so each pixel
            // covers 5 x 5 pt.
            BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 40; x++) {
                for (int y = 0; y < 30; y++) {
                    red.setRGB(x, y, 0xff0000);
                }
            }
            // The try block closes the content stream before d.save, so the drawing is written
            // into the page.
            try (PDPageContentStream cs = new PDPageContentStream(d, p)) {
                cs.drawImage(LosslessFactory.createFromImage(d, red), 100, 500, 200, 150);
            }
            d.save(pdf);
        }
        return pdf;
    }

    private static int livePictures() {
        // This dereferences the current document, so it may only run once getDocument() is
        // non-null; page 1 is the only page of the test file.
        return DocumentManager.getInstance().getDocument().getPageEditor().getImageCount(PageService.getInstance().getPage(1));
    }

    @Test
    public void selectedPictureIsDeletedAndCompletingAsksUnpaidUsersToPay() throws Exception {
        ActPDFEditor editor = openEditor(pdfWithPicture(), 1000);
        // This wait keeps livePictures from reading a document that has not loaded yet.
        assertTrue(waitFor(() -> DocumentManager.getInstance().getDocument() != null));
        idle(1000);
        assertEquals(1, livePictures());
        // The picture editing task, as the text editor's mode switch pushes it.
        PictureEditorPageFragment task = new PictureEditorPageFragment(true);
        TaskStack.getInstance().push(task);
        assertTrue(waitFor(() -> fragment(editor, PicturePageEditFragment.class) != null));
        // Issue 39: the picture editing bar is opaque over the page
        assertEquals(PixelFormat.OPAQUE, fragment(editor, PicturePageEditFragment.class).getBinding().titleBarLayout.getBackground().getOpacity());

        // A tap on the picture (page 595 x 842 pt shown 308 px wide from (4, 32)) selects it.
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        // The scale is 308 / 595 = 0.5176 px per pt, so x = 4 + 200 × 0.5176 ≈ 107.5 px, the
        // horizontal centre of the picture (100 to 300 pt). PDF y counts up from the bottom, so y
        // 575 pt (inside 500 to 650) lies 267 pt below the top, giving y = 32 + 138.2 ≈ 170.2 px.
        float x = 4 + 200 * 0.5176f, y = 32 + (842 - 575) * 0.5176f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(700);
        // Selecting alone must not mark the document as modified.
        assertFalse(DocumentManager.getInstance().getDocument().isEditMode());

        PictureEditorManager.getInstance().resetEditor();     // the picture menu's "delete"
        idle(500);
        // Only the deletion switches the document to edit mode and brings the image count from 1
        // to 0.
        assertTrue(DocumentManager.getInstance().getDocument().isEditMode());   // modified
        assertEquals(0, livePictures());

        fragment(editor, PicturePageEditFragment.class).onCompleteEdit();
        idle(600);
        // Editing is a paid feature and billing answers unpaid: the save prompt holds the task open.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        // assertSame checks the very same task object, so it proves the task was not popped while
        // the prompt is open.
        assertSame(task, TaskStack.getInstance().peek());
    }
}
