package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;

import pdf.doc.viewer.shell.annotation.AnnotationFragment;
import pu.pdf.doc.viewer.binding.AnnotationPanelBaseBinding;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

/**
 * Job 36: the typewriter tool puts typed text on the page (undone and redone by the panel's buttons); it is
 * saved as a FreeText annotation, and a box left empty leaves none.
 * Jobs 27/46: closing the reader after the tool saves the document, and the reader is then destroyed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ReaderTypewriterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void typedTextIsSavedAsFreeText() throws Exception {
        File pdf = makePdf(tmp.newFile("tw.pdf"), PDRectangle.A4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPDFEditor.class)
                .putExtra("FILEPATH", pdf.getPath()).putExtra("tool_document", 1009);
        ActivityController<ActPDFEditor> reader = Robolectric.buildActivity(ActPDFEditor.class, intent).setup();
        ActPDFEditor editor = reader.get();
        assertTrue(waitFor(() -> fragment(editor, AnnotationFragment.class) != null));
        AnnotationPanelBaseBinding b = fragment(editor, AnnotationFragment.class).getBinding();
        b.layoutTitle.performClick();               // the typewriter tool
        idle(600);

        // a tap on the page places the typewriter there; the keyboard then types into the pad
        View layer = ReaderHostManager.getInstance().getHost().getAnnotationView();
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        idle(1000);
        b.sketchPad.onCreateInputConnection(new EditorInfo()).commitText("Hello zebra", 1);
        idle(300);
        Thread.sleep(300);                          // the tool ignores taps closer than 300 ms (wall clock)
        t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 400, 0));
        idle(1000);                                 // a second box, empty and focused
        b.imageBack.performClick();                 // undo: the typed box goes, and the empty one
        idle(600);
        assertTrue(PageService.getInstance().getPage(1).getRootAnnotations().isEmpty());
        b.textValue.performClick();                 // redo: it is back
        idle(600);
        assertEquals(1, PageService.getInstance().getPage(1).getRootAnnotations().size());
        Thread.sleep(300);
        t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 400, 0));
        idle(1000);                                 // a second box, left empty
        b.imageAction1.performClick();              // complete: the panel closes and the text is kept
        idle(600);
        editor.finish();                            // closing saves in place
        assertTrue(waitFor(() -> {
            try (PDDocument d = load(pdf)) {
                return !d.getPage(0).getAnnotations().isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));
        reader.pause().stop().destroy();
        assertTrue(editor.isDestroyed());
        try (PDDocument d = load(pdf)) {
            List<PDAnnotation> annots = d.getPage(0).getAnnotations();
            assertEquals(1, annots.size());
            assertEquals("FreeText", annots.get(0).getSubtype());
            assertEquals("Hello zebra", annots.get(0).getContents());
        }
    }
}
