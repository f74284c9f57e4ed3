package pu.pdf.doc.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.binding.StyleItemBinding;
import pu.pdf.doc.editor.binding.TextBoxBaseBinding;
import pu.pdf.doc.editor.font.FontMainFragment;
import pu.pdf.doc.editor.modes.edit.text.border.TextEditor;
import pu.pdf.doc.editor.textedit.EditorModeController;
import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.editor.textedit.TextEditorFragment;
import pu.pdf.doc.share.dialog.GuideDialog;
import pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.ReaderBookmarkTest;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;

/** Job 38: the edit tool (code 1002) opens the text editor, with its first-use guide, on a freshly opened,
 *  unmodified PDF; a tap picks the text block under it, a second one puts the caret there, typing edits it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class TextEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
    }

    /** The reader's onDestroy first clears the task stack (the edit tool 1002 is pushed only when the top
     *  task is not 1002 already); these tests leave the reader open, so only that step is done between
     *  tests. */
    @After
    public void tearDown() {
        TaskStack.getInstance().clear();
    }

    @Test
    public void editToolOpensTheTextEditorAndTypingEditsTheTappedBlock() throws Exception {
        File pdf = makePdf(tmp.newFile("edit.pdf"), PDRectangle.A4);
        ActPDFEditor editor = openEditor(pdf, 1002);
        assertTrue(waitFor(() -> fragment(editor, TextEditorFragment.class) != null));
        assertTrue(TaskStack.getInstance().peek() instanceof EditorModeController);
        assertNotNull(DocumentManager.getInstance().getDocument());
        // First use of the tool: the edit guide is shown (no pay prompt, nothing is edited yet).
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog);
        // Issue 39: the edit rows stand in an opaque bar under the status strip, not on the page's text
        TextBoxBaseBinding bars = fragment(editor, TextEditorFragment.class).getBinding();
        assertEquals(PixelFormat.OPAQUE, bars.mLayoutTop.getBackground().getOpacity());
        assertTrue(bars.mLayoutTop.getTop() >= bars.mLayoutBox.getPaddingTop());
        // Issue 45: that bar holds the rows, so the page window starts below them (page 1's top lines show)
        assertTrue(DrawWindowController.getInstance().getCachedRect().top >= bars.mLayoutBox.getTop() + bars.mLayoutTop.getBottom());

        // A tap on the line "Page 1" (60, 300 pt on the A4 page shown 320 px wide from y 72) picks that text block.
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        tap(page, 48);                                   // the page view stays usable after the tap
        TextEditOverlay blocks = EditorAccess.getTextEditor();
        assertNotNull(blocks);
        assertEquals("Page 1", ((TextEditor) blocks.getTextBinding()).getText());
        // Issue 42: a finger's tap on the bar (here the hidden style slot) stays on it: the page keeps its pick
        Object picked = blocks.getTextBinding();
        ReaderBookmarkTest.tap(bars.mImageView3);
        assertEquals(picked, EditorAccess.getTextEditor().getTextBinding());
        assertNotNull(ReaderHostManager.getInstance().getRenderView().getScrollMgr());
        assertFalse(DocumentManager.getInstance().getDocument().isEditMode());   // nothing changed yet

        // A second tap puts the caret in the block (at its end); typing goes into the block's text.
        tap(page, 50);
        TextEditor block = (TextEditor) EditorAccess.getTextEditor().getTextBinding();
        assertTrue(page.onCreateInputConnection(new EditorInfo()).commitText("X", 1));
        idle(600);
        assertEquals("Page 1X", block.getText());
    }

    /** Typing into a block is undone and redone by the tool's buttons. An unpaid user (billing stand-in: unpaid)
     *  who typed and taps "complete" gets the pay prompt (save dialog with the VIP button), the tool stays open
     *  and the file on disk is not touched; leaving the prompt takes the typed text back. */
    @Test
    public void leavingTheToolAfterAnEditShowsThePayPromptForAnUnpaidUser() throws Exception {
        File pdf = makePdf(tmp.newFile("pay.pdf"), PDRectangle.A4);
        byte[] before = Files.readAllBytes(pdf.toPath());
        ActPDFEditor editor = openEditor(pdf, 1002);
        assertTrue(waitFor(() -> fragment(editor, TextEditorFragment.class) != null));
        ShadowDialog.getLatestDialog().dismiss();        // the first-use guide
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        tap(page, 48);
        tap(page, 50);
        assertTrue(page.onCreateInputConnection(new EditorInfo()).commitText("X", 1));
        idle(600);
        assertTrue(DocumentManager.getInstance().getDocument().isEditMode());   // the edit marked the document
        TextEditorFragment tool = fragment(editor, TextEditorFragment.class);
        tool.getBinding().mIconView.performClick();      // undo: the line reads "Page 1" again
        idle(600);
        assertEquals("Page1", pageText());
        tool.getBinding().mImageView2.performClick();    // redo
        idle(600);
        assertEquals("Page1X", pageText());

        tool.getBinding().mTitleView.performClick();     // "complete"
        idle(1000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof AlertDialog && prompt.isShowing());
        assertNotNull(findText(prompt.getWindow().getDecorView(),
                editor.getString(pu.pdf.doc.pay.R.string.pdf_pay_editor_save_dialog_title)));
        assertTrue(TaskStack.getInstance().peek() instanceof EditorModeController);   // not left yet
        assertArrayEquals(before, Files.readAllBytes(pdf.toPath()));
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // leave without paying
        idle(1000);
        assertEquals("Page1", pageText());               // the typed text is taken back
        editor.finish();
        idle(2000);
        try (PDDocument d = load(pdf)) {
            assertEquals("Page1", text(d, 1));
        }
    }

    /** In the block's style panel, "Italic" lights the italic icon, and not the strike-through one. */
    @Test
    public void italicInTheStylePanelLightsTheItalicIcon() throws Exception {
        ActPDFEditor editor = openEditor(makePdf(tmp.newFile("italic.pdf"), PDRectangle.A4), 1002);
        View panel = openStyle(editor).getView();
        ArrayList<View> italic = new ArrayList<>();
        panel.findViewsWithText(italic, "Italic", View.FIND_VIEWS_WITH_TEXT);
        ((View) italic.get(0).getParent()).performClick();   // the "Italic" row
        idle(600);
        assertNotNull(((ImageView) panel.findViewById(R.id.iv_text_italic)).getColorFilter());
        assertNull(((ImageView) panel.findViewById(R.id.iv_text_del_line)).getColorFilter());
    }

    /** The style row's minus steps the size down to the smallest one, where minus greys out and plus stays usable. */
    @Test
    public void minusGreysOutAtTheSmallestSize() throws Exception {
        ActPDFEditor editor = openEditor(makePdf(tmp.newFile("size.pdf"), PDRectangle.A4), 1002);
        FontMainFragment fonts = openStyle(editor);
        StyleItemBinding row = fragment(editor, TextEditorFragment.class).getBinding().mIncludedBox;
        TextView size = fonts.getBinding().fontSizeText;
        for (int i = 0; i < 40 && !"8".equals(size.getText().toString()); i++) {
            Thread.sleep(500);                           // a button takes one tap per half second (ClickThrottleListener)
            row.imageThird.performClick();               // minus
            idle(600);
        }
        assertEquals("8", size.getText().toString());
        assertFalse(row.imageThird.isEnabled());
        assertTrue(row.imageFourth.isEnabled());
        Thread.sleep(500);
        size.performClick();                             // the font name list keeps both
        idle(600);
        assertFalse(row.imageThird.isEnabled());
        assertTrue(row.imageFourth.isEnabled());
    }

    /** A colour swatch of the style panel (no diameter attribute) fills its size with its colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourSwatchDrawsItsCircle() {
        CheckMarkView swatch = new CheckMarkView(RuntimeEnvironment.getApplication());
        int size = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        swatch.measure(size, size);
        Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        swatch.draw(new Canvas(shot));
        assertEquals(swatch.getMainColor(), shot.getPixel(30, 20));
    }

    /** Picks the block "Page 1" and opens its menu's "Style": the font panel under the edit bars. */
    private static FontMainFragment openStyle(ActPDFEditor editor) throws Exception {
        assertTrue(waitFor(() -> fragment(editor, TextEditorFragment.class) != null));
        ShadowDialog.getLatestDialog().dismiss();        // the first-use guide
        tap((View) ReaderHostManager.getInstance().getRenderView(), 48);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> style = new ArrayList<>();
        menu.findViewsWithText(style, "Style", View.FIND_VIEWS_WITH_TEXT);
        style.get(0).performClick();
        idle(1000);
        return (FontMainFragment) fragment(editor, TextEditorFragment.class).getChildFragmentManager()
                .findFragmentByTag(FontMainFragment.class.getName());
    }

    private static String pageText() {
        return PageService.getInstance().getPage(1).getTextPage().getText(0, 99).replaceAll("\\s", "");
    }

    private static void tap(View page, int x) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 360, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 360, 0));
        idle(1000);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
