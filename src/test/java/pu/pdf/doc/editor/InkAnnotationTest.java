package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.viewer.ReaderBookmarkTest.tap;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pdf.doc.viewer.shell.annotation.AnnotationFragment;
import pdf.doc.viewer.shell.annotation.AnnotationViewModel;
import pu.pdf.doc.viewer.binding.AnnotationDialogBinding;
import pu.pdf.doc.viewer.binding.AnnotationPanelBaseBinding;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

/** Job 34: the annotate tool (code 1009) draws an ink stroke with the pen, undo/redo, saved as an Ink annotation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class InkAnnotationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
    }

    /**
     * One finger stroke through the reader's window (its panels lie over the page) from the
     * annotation layer's point (x0, y0), 5 px right and 4 px down per move; no moves make a tap.
     */
    private static void stroke(View layer, float x0, float y0, int moves) {
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int j = Math.min(i, moves);
            layer.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, at[0] + x0 + j * 5, at[1] + y0 + j * 4, 0));
        }
        idle(300);
    }

    private static AnnotationViewModel presenter(AnnotationPanelBaseBinding b) throws Exception {
        java.lang.reflect.Field f = AnnotationPanelBaseBinding.class.getDeclaredField("presenter");
        f.setAccessible(true);
        return (AnnotationViewModel) f.get(b);
    }

    private static void click(View v) {
        v.performClick();
        idle(600);
    }

    private static List<PDAnnotation> savedAnnotations(File pdf) throws Exception {
        try (PDDocument saved = load(pdf)) {
            return saved.getPage(0).getAnnotations();
        }
    }

    private AnnotationPanelBaseBinding openPen(File pdf) throws Exception {
        ActPDFEditor editor = openEditor(pdf, 1009);
        assertTrue(waitFor(() -> fragment(editor, AnnotationFragment.class) != null));
        AnnotationPanelBaseBinding b = fragment(editor, AnnotationFragment.class).getBinding();
        click(b.layoutRight);                       // the pen (ink) tool
        assertTrue(presenter(b).inkSelected.get());
        return b;
    }

    @Test
    public void penStrokeUndoRedoIsSavedAsInk() throws Exception {
        File pdf = makePdf(tmp.newFile("ink.pdf"), PDRectangle.A4);
        AnnotationPanelBaseBinding b = openPen(pdf);
        View layer = ReaderHostManager.getInstance().getHost().getAnnotationView();
        assertFalse(presenter(b).saveAllowed.get());

        stroke(layer, 100, 150, 20);
        assertTrue(presenter(b).saveAllowed.get());   // undo becomes possible
        click(b.imageBack);                          // undo
        assertFalse(presenter(b).saveAllowed.get());
        click(b.textValue);                          // redo
        assertTrue(presenter(b).saveAllowed.get());
        click(b.imageAction1);                       // complete: the strokes become an annotation
        assertTrue(closeAndWait(b, () -> hasAnnotations(pdf)));

        List<PDAnnotation> annotations = savedAnnotations(pdf);
        assertEquals(1, annotations.size());
        assertTrue(annotations.get(0) instanceof PDAnnotationInk);
        float[][] paths = ((PDAnnotationInk) annotations.get(0)).getInkList();
        assertEquals(1, paths.length);
        assertTrue(paths[0].length >= 4);            // at least two points (x, y pairs)
        try (PDDocument saved = load(pdf)) {
            assertEquals("Page1", text(saved, 1));   // the page itself is kept
        }
    }

    @Test
    public void undoneStrokeIsNotSaved() throws Exception {
        File pdf = makePdf(tmp.newFile("undone.pdf"), PDRectangle.A4);
        AnnotationPanelBaseBinding b = openPen(pdf);
        stroke(ReaderHostManager.getInstance().getHost().getAnnotationView(), 100, 150, 20);
        click(b.imageBack);                          // undo
        click(b.imageAction1);                       // complete
        ((ActPDFEditor) b.getRoot().getContext()).finish();
        for (int i = 0; i < 20; i++) {              // as long as the saved stroke above takes
            idle(100);
            Thread.sleep(100);
        }
        assertTrue(savedAnnotations(pdf).isEmpty());
    }

    /**
     * Job 36: a tap with the note tool asks for the note's text, and the saved note keeps it. Issue 39: the
     * dialog is opaque, a bar (back, title, Save on one row) over an input as wide as the dialog less its margins.
     */
    @Test
    public void noteTapAsksForItsTextAndKeepsIt() throws Exception {
        File pdf = makePdf(tmp.newFile("note.pdf"), PDRectangle.A4);
        ActPDFEditor editor = openEditor(pdf, 1009);
        assertTrue(waitFor(() -> fragment(editor, AnnotationFragment.class) != null));
        AnnotationPanelBaseBinding b = fragment(editor, AnnotationFragment.class).getBinding();
        click(b.layoutList);                         // the note tool
        stroke(ReaderHostManager.getInstance().getHost().getAnnotationView(), 100, 150, 0);
        idle(600);
        View form = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        AnnotationDialogBinding text = DataBindingUtil.getBinding(form);
        assertEquals(PixelFormat.OPAQUE, form.getBackground().getOpacity());
        assertEquals("New Note", text.deleteButton.getText().toString());   // the title
        View bar = text.clearButton, title = text.deleteButton, save = text.dialogTitle;   // the binding's names
        assertTrue(title.getLeft() >= bar.getRight() && save.getLeft() >= title.getRight());
        assertTrue(title.getTop() < bar.getBottom() && save.getTop() < bar.getBottom());
        int[] barAt = new int[2], inputAt = new int[2];
        bar.getLocationOnScreen(barAt);
        text.contentEdit.getLocationOnScreen(inputAt);
        assertTrue(inputAt[1] >= barAt[1] + bar.getHeight());
        assertTrue(text.contentEdit.getWidth() >= form.getWidth() - 48);
        text.contentEdit.setText("Zebra note");
        click(text.dialogTitle);                     // the form's save
        click(b.imageAction1);                       // complete
        assertTrue(closeAndWait(b, () -> hasAnnotations(pdf)));
        List<PDAnnotation> annotations = savedAnnotations(pdf);
        assertTrue(annotations.get(0) instanceof PDAnnotationText);
        assertEquals("Zebra note", annotations.get(0).getContents());
    }

    /**
     * Issue 36: after the note tool, and after a picked tool is tapped again, the tool row is still there to pick another.
     * Issue 39: the picked highlighter's icon shows another colour than it does unpicked.
     */
    @Test
    public void toolsCanBePickedAfterNoteAndAfterUnpicking() throws Exception {
        ActPDFEditor editor = openEditor(makePdf(tmp.newFile("pick.pdf"), PDRectangle.A4), 1009);
        assertTrue(waitFor(() -> fragment(editor, AnnotationFragment.class) != null));
        AnnotationPanelBaseBinding b = fragment(editor, AnnotationFragment.class).getBinding();
        tap(b.layoutList);                           // the note tool
        tap(b.layoutRight);                          // the pen
        assertTrue(presenter(b).inkSelected.get());
        tap(b.layoutRight);                          // the pen again: no tool
        int unpicked = shownColour(b.imageAction3);
        tap(b.layoutAction);                         // the highlighter
        assertTrue(presenter(b).highlightSelected.get());
        assertNotEquals(unpicked, shownColour(b.imageAction3));
    }

    private static int shownColour(ImageView icon) {
        return ((GradientDrawable) icon.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /** Issue 36: a committed stroke is drawn whole on the page, also below page point 470 (the screen's height in pixels). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void committedStrokeIsDrawnWhole() throws Exception {
        AnnotationPanelBaseBinding b = openPen(makePdf(tmp.newFile("whole.pdf"), PDRectangle.A4));
        stroke(ReaderHostManager.getInstance().getHost().getAnnotationView(), 20, 200, 40);   // (20, 200) to (220, 360)
        click(b.imageAction1);                       // complete
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        assertTrue(waitFor(() -> {                   // the stroke's point (195, 340), page point 500 or more
            page.draw(new Canvas(shot));
            for (int dx = -4; dx <= 4; dx++) {
                if (Color.red(shot.getPixel(195 + dx, 340)) < 128) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Closes the reader, which saves a modified document in place, and waits up to 20 s for the condition. */
    private static boolean closeAndWait(AnnotationPanelBaseBinding b, java.util.function.BooleanSupplier condition)
            throws Exception {
        ((ActPDFEditor) b.getRoot().getContext()).finish();
        return waitFor(condition);
    }

    private static boolean hasAnnotations(File pdf) {
        try {
            return !savedAnnotations(pdf).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
