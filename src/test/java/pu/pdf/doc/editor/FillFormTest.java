package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.editor.binding.ToolbarBaseBinding;
import pu.pdf.doc.editor.fillsign.FillSignFragment;
import pu.pdf.doc.editor.fillsign.FillSignPresenter;
import pu.pdf.doc.editor.session.EditSession;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;

/** Job 42: fill a form (tool code 1007): a check mark and a typed text box (toolbar undo/redo), taps on the form's fields, the pay check on completing, saved or rolled back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FillFormTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
    }

    private static void tap(View page, float x, float y) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    private static void click(View v) {
        v.performClick();
        idle(600);
    }

    /** The form-fill shapes (check, cross...) and typed texts the page holds, as "check" / "text:..." items. */
    private static List<String> pageItems(File pdf) throws Exception {
        List<String> items = new ArrayList<>();
        try (PDDocument saved = load(pdf)) {
            for (PDAnnotation a : saved.getPage(0).getAnnotations()) {
                String shape = a.getCOSObject().getNameAsString(COSName.getPDFName("KwoShape"));
                items.add(shape != null ? shape : a.getSubtype() + ":" + a.getContents());
            }
        }
        return items;
    }

    /**
     * Opens the fill tool, taps the form's fields with no tool and with each tool it then picks,
     * places a check at (100, 100) (undone and redone) and, if asked, types
     * "Hello" in a text box at (100, 250).
     */
    private ToolbarBaseBinding fill(File pdf, boolean typeText) throws Exception {
        ActPDFEditor editor = openEditor(pdf, 1007);
        assertTrue(waitFor(() -> fragment(editor, FillSignFragment.class) != null));
        ToolbarBaseBinding b = fragment(editor, FillSignFragment.class).getBinding();
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        PageLayout pages = (PageLayout) ReaderHostManager.getInstance().getRenderView().getBaseLogic();
        assertTrue(waitFor(() -> !pages.getVisiblePages().isEmpty()));   // the page window ends at the tool row
        assertFalse(b.mIconView.isEnabled());            // nothing to undo yet
        // Issue 39: undo, redo and done stand in the top bar, and it and the tool row are opaque over the page
        assertTrue(b.mIconView.getParent() == b.mLayoutBottom && b.mTitleView.getParent() == b.mLayoutBottom);
        assertEquals(PixelFormat.OPAQUE, b.mLayoutBottom.getBackground().getOpacity());
        assertEquals(PixelFormat.OPAQUE, b.mIncludedBar.getRoot().getBackground().getOpacity());

        tapFields(page);                                 // no tool picked
        click(b.mIncludedBar.saveLayout);                // check mark tool
        tapFields(page);
        assertFalse(b.mIconView.isEnabled());            // nothing was placed on the fields
        tap(page, 100, 100);                             // page point (186, 97 from the top): no form field there
        assertTrue(b.mIconView.isEnabled());             // undo is offered
        click(b.mIconView);                              // undo: the check goes
        assertTrue(b.mImageView2.isEnabled());
        click(b.mImageView2);                            // redo: it is back

        if (typeText) {
            click(b.mIncludedBar.undoLayout);            // text box tool
            tapFields(page);
            tap(page, 100, 250);
            Thread.sleep(500);                           // the page is drawn again with the new box
            idle(100);
            int before = dark(page);
            page.onCreateInputConnection(new EditorInfo()).commitText("Hello", 1);
            assertTrue(waitFor(() -> dark(page) > before));   // the typed text is drawn in its box
        }
        return b;
    }

    /** Taps the form's check box and its text field, which take the tap and change nothing. */
    private static void tapFields(View page) {
        tap(page, 170, 385);
        tap(page, 200, 450);
    }

    @Test
    public void checkAndTextAreSavedOnceThePayFlowAgrees() throws Exception {
        assertEquals(List.of("Widget:null", "Widget:null", "check", "FreeText:Hello"), completeAndSave(true));
    }

    @Test
    public void toolbarUndoTakesTypedTextBack() throws Exception {
        assertEquals(List.of("Widget:null", "Widget:null", "check"), completeAndSave(false));
    }

    private List<String> completeAndSave(boolean redoText) throws Exception {
        File pdf = withFormFields(makePdf(tmp.newFile("form.pdf"), PDRectangle.A4));
        ToolbarBaseBinding b = fill(pdf, true);
        Thread.sleep(500);                               // a button takes one click in 500 ms
        click(b.mIconView);                              // toolbar undo: the typed text goes
        if (redoText) {
            Thread.sleep(500);
            click(b.mImageView2);                        // toolbar redo: it is back
        }
        FillSignPresenter task = (FillSignPresenter) TaskStack.getInstance().peek();

        click(b.mTitleView);                             // complete
        // Filling is a paid feature and billing answers unpaid: the save prompt holds the task open.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertSame(task, TaskStack.getInstance().peek());
        // What the pay flow calls once the purchase went through (PrivilegeHelper -> onRetry).
        prompt.dismiss();
        task.onRetry();
        idle(600);
        assertFalse(TaskStack.getInstance().peek() == task);

        ((ActPDFEditor) b.getRoot().getContext()).finish();   // closing saves in place
        assertTrue(waitFor(() -> {
            try {
                return pageItems(pdf).contains("check");
            } catch (Exception e) {
                return false;
            }
        }));
        try (PDDocument saved = load(pdf)) {
            assertEquals("Page1", text(saved, 1));
            PDAcroForm form = saved.getDocumentCatalog().getAcroForm();
            assertEquals("", form.getField("name").getValueAsString());
            assertEquals("Off", form.getField("agree").getValueAsString());
        }
        return pageItems(pdf);
    }

    /** How many black pixels the view shows. */
    private static int dark(View v) {
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        int n = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                n += Color.luminance(shot.getPixel(x, y)) < 0.1f ? 1 : 0;
            }
        }
        return n;
    }

    /** The page with a form text field "name" across its lower part and a check box "agree" above it. */
    private static File withFormFields(File pdf) throws Exception {
        try (PDDocument doc = load(pdf)) {
            PDAcroForm form = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(form);
            PDTextField field = new PDTextField(form);
            field.setPartialName("name");
            field.getWidgets().get(0).setRectangle(new PDRectangle(20, 60, 550, 50));
            doc.getPage(0).getAnnotations().add(field.getWidgets().get(0));
            form.getFields().add(field);
            PDCheckBox box = new PDCheckBox(form);
            box.setPartialName("agree");
            box.getWidgets().get(0).setRectangle(new PDRectangle(300, 200, 30, 30));
            doc.getPage(0).getAnnotations().add(box.getWidgets().get(0));
            form.getFields().add(box);
            doc.save(pdf);
        }
        return pdf;
    }

    @Test
    public void leavingThePayPromptRollsTheFillingBack() throws Exception {
        File pdf = withFormFields(makePdf(tmp.newFile("away.pdf"), PDRectangle.A4));
        ToolbarBaseBinding b = fill(pdf, true);          // a check and a typed text box
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        tap(page, 100, 430);                             // the text box tool just above the form field
        int before = dark(page);
        page.onCreateInputConnection(new EditorInfo()).commitText("Hello", 1);
        assertTrue(waitFor(() -> dark(page) > before));  // the typed text is drawn on the page
        click(b.mIncludedBar.zoomLayout);                // another tool (cross): the field's edit is committed
        assertTrue(EditSession.getInstance().getUndoRedoStack().canUndo());   // the typing can be undone

        click(b.mTitleView);                             // complete
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        click(prompt.getButton(AlertDialog.BUTTON_NEGATIVE));   // leave without paying
        assertFalse(TaskStack.getInstance().peek() instanceof FillSignPresenter);

        ((ActPDFEditor) b.getRoot().getContext()).finish();
        for (int i = 0; i < 20; i++) {
            idle(100);
            Thread.sleep(100);
        }
        assertEquals(List.of("Widget:null", "Widget:null"), pageItems(pdf));
        try (PDDocument saved = load(pdf)) {
            assertEquals("", saved.getDocumentCatalog().getAcroForm().getField("name").getValueAsString());
        }
    }
}
