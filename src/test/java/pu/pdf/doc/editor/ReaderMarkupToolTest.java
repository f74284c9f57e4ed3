package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pdf.doc.viewer.shell.annotation.AnnotationFragment;
import pu.pdf.doc.viewer.binding.AnnotationPanelBaseBinding;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;

/** Job 35: the underline tool of the annotation panel marks the text a finger runs over; saved as Underline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ReaderMarkupToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void draggedTextIsUnderlinedAndSaved() throws Exception {
        File pdf = makePdf(tmp.newFile("mk.pdf"), PDRectangle.A5);
        ActPDFEditor editor = openEditor(pdf, 1009);
        assertTrue(waitFor(() -> fragment(editor, AnnotationFragment.class) != null));
        AnnotationPanelBaseBinding b = fragment(editor, AnnotationFragment.class).getBinding();
        // Issue 36: the rows stand in the bars onThemeChanged paints opaque, so the page does not show through them
        assertTrue(b.layoutColors.getParent() == b.layoutSizes && b.imageList.getParent().getParent() == b.layoutTop);
        assertEquals(PixelFormat.OPAQUE, b.layoutSizes.getBackground().getOpacity());
        assertEquals(PixelFormat.OPAQUE, b.layoutTop.getBackground().getOpacity());
        b.layoutFooter.performClick();              // the underline tool
        idle(600);

        // "Page 1" stands at x 60, baseline 300 of the A5 page: in this layout view x 46-88, y about 220 under the page's top
        // the finger goes through the window, where the tool's colour panel must leave the page free
        View layer = ReaderHostManager.getInstance().getHost().getAnnotationView();
        View window = layer.getRootView();
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        at[1] += (int) ((PageLayout) ReaderHostManager.getInstance().getRenderView().getBaseLogic()).getPages().get(0).bounds.top;   // the page's top
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 220, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, at[0] + 50 + i * 3, at[1] + 220, 0));
            idle(30);
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, at[0] + 80, at[1] + 220, 0));
        idle(600);
        b.imageAction1.performClick();              // complete
        idle(600);
        editor.finish();                            // closing saves in place
        assertTrue(waitFor(() -> {
            try (PDDocument d = load(pdf)) {
                return !d.getPage(0).getAnnotations().isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));
        try (PDDocument d = load(pdf)) {
            List<PDAnnotation> annots = d.getPage(0).getAnnotations();
            assertEquals(1, annots.size());
            assertEquals("Underline", annots.get(0).getSubtype());
            float[] quad = ((PDAnnotationTextMarkup) annots.get(0)).getQuadPoints();
            assertTrue(quad[0] >= 55 && quad[0] < 70);   // it starts at the words, x 60
        }
    }
}
