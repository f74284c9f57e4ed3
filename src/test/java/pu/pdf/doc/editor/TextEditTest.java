package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.modes.edit.text.border.TextEditor;
import pu.pdf.doc.editor.textedit.EditorModeController;
import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.editor.textedit.TextEditorFragment;
import pu.pdf.doc.share.dialog.GuideDialog;
import pu.pdf.doc.share.router.RouteTables;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;

/** Job 38: the edit tool (code 1002) opens the text editor, with its first-use guide, on a freshly opened,
 *  unmodified PDF; a tap picks the text block under it, a second one puts the caret there, typing edits it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class TextEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        RouteTables.register();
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

        // A tap on the line "Page 1" (60, 300 pt on the A4 page shown 308 px wide) picks that text block.
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 48, 309, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 48, 309, 0));
        idle(1000);                                      // the page view stays usable after the tap
        TextEditOverlay blocks = EditorAccess.getTextEditor();
        assertNotNull(blocks);
        assertEquals("Page 1", ((TextEditor) blocks.getTextBinding()).getText());
        assertNotNull(ReaderHostManager.getInstance().getRenderView().getScrollMgr());
        assertFalse(DocumentManager.getInstance().getDocument().isEditMode());   // nothing changed yet

        // A second tap puts the caret in the block (at its end); typing goes into the block's text.
        t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 309, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 309, 0));
        idle(1000);
        TextEditor block = (TextEditor) EditorAccess.getTextEditor().getTextBinding();
        assertTrue(page.onCreateInputConnection(new EditorInfo()).commitText("X", 1));
        idle(600);
        assertEquals("Page 1X", block.getText());
    }
}
