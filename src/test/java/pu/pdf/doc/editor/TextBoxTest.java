/*
 * Robolectric tests for the text editor's block panels, each opening a PDF with edit code 1002.
 * Each test waits for TextEditorFragment, dismisses the first-use guide, and pushes
 * TextBoxModeActions (0 merges, 1 splits) onto TaskStack, which brings up TextBoxFragment. It then
 * taps the page view to pick blocks, clicks the panel's titleText to apply, and counts the page's
 * text editors. The split test first merges, so it works on a two-line block. The third test
 * renders the window to find the focus border colour, then scrolls to the end to check that the
 * last page ends at the panel's bottom bar.
 */
package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.editor.access.EditorAccess;
import pu.pdf.doc.editor.modes.edit.text.border.TextEditor;
import pu.pdf.doc.editor.textbox.TextBoxFragment;
import pu.pdf.doc.editor.textbox.TextBoxModeActions;
import pu.pdf.doc.editor.textedit.TextEditorFragment;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;

/** Job 40: in the text editor, the merge panel (TextBoxModeActions 0) joins two tapped text blocks; the split panel (1) breaks a tapped block into its lines;
 *  the picked blocks are framed, the pages stay between the panel's bars; once a panel closes, a tap picks a text block
 *  for editing again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class TextBoxTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Pushed panels would otherwise stay on the shared TaskStack and be on top when the next
        // test opens the editor.
        TaskStack.getInstance().clear();
    }

    @Test
    public void mergePanelJoinsTwoPickedBlocksIntoOne() throws Exception {
        // twoLinePdf gives page 1 two separate text blocks, hence the count of 2 checked below.
        File pdf = twoLinePdf(tmp.newFile("merge.pdf"));
        ActPDFEditor editor = openEditor(pdf, 1002);
        assertTrue(waitFor(() -> fragment(editor, TextEditorFragment.class) != null));
        ShadowDialog.getLatestDialog().dismiss();        // the first-use guide
        TaskStack.getInstance().push(new TextBoxModeActions(0));   // as TextEditViewModel pushes it
        assertTrue(waitFor(() -> fragment(editor, TextBoxFragment.class) != null));
        assertEquals(2, EditorAccess.getPageEditor().getTextEditorCount(PageService.getInstance().getPage(1)));
        // Issue 36: the row ("Merge") stands in the top bar, whose background hides the page behind it
        android.widget.LinearLayout bar = fragment(editor, TextBoxFragment.class).getBinding().contentLayout;
        assertTrue(bar.getChildCount() == 1 && bar.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);

        View page = (View) ReaderHostManager.getInstance().getRenderView();
        // With the page shown 320 px wide, the 30 pt line step is about 16 px, the distance
        // between y 360 and y 376, so the two taps hit different lines.
        tap(page, 360);                                  // "Page 1"
        tap(page, 376);                                  // "Line two"
        View apply = fragment(editor, TextBoxFragment.class).getBinding().titleText;
        // The apply button is enabled only once the panel's pick rule is met; with one tap the
        // merge could not run.
        assertTrue(apply.isEnabled());                   // merge needs two picked blocks
        apply.performClick();
        idle(600);
        assertEquals(1, EditorAccess.getPageEditor().getTextEditorCount(PageService.getInstance().getPage(1)));

        // Closing the editor saves in place; the expected text has no spaces and keeps the line
        // order.
        editor.finish();
        idle(1000);
        try (PDDocument d = load(pdf)) {
            assertEquals("Page1Linetwo", text(d, 1));
        }
    }

    @Test
    public void splitPanelBreaksPickedBlockIntoItsLines() throws Exception {
        File pdf = twoLinePdf(tmp.newFile("split.pdf"));
        ActPDFEditor editor = openEditor(pdf, 1002);
        assertTrue(waitFor(() -> fragment(editor, TextEditorFragment.class) != null));
        ShadowDialog.getLatestDialog().dismiss();
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        // The split panel needs a block holding both lines, so the two lines are merged first and
        // that panel is popped.
        TaskStack.getInstance().push(new TextBoxModeActions(0));   // join the two lines first
        assertTrue(waitFor(() -> fragment(editor, TextBoxFragment.class) != null));
        tap(page, 360);
        tap(page, 376);
        fragment(editor, TextBoxFragment.class).getBinding().titleText.performClick();
        idle(600);
        TaskStack.getInstance().pop();
        idle(600);
        assertEquals(1, EditorAccess.getPageEditor().getTextEditorCount(PageService.getInstance().getPage(1)));

        TaskStack.getInstance().push(new TextBoxModeActions(1));   // as TextEditViewModel pushes the split panel
        assertTrue(waitFor(() -> fragment(editor, TextBoxFragment.class) != null));
        tap(page, 360);
        View apply = fragment(editor, TextBoxFragment.class).getBinding().titleText;
        assertTrue(apply.isEnabled());                   // split needs one picked block
        apply.performClick();
        idle(600);
        assertEquals(2, EditorAccess.getPageEditor().getTextEditorCount(PageService.getInstance().getPage(1)));

        TaskStack.getInstance().pop();                   // the panel closes: a tap picks a text block again
        idle(600);
        tap(page, 360);
        // After the split pops, a plain tap returns to the text editor's pick, and the picked
        // block holds only the first line.
        assertEquals("Page 1", ((TextEditor) EditorAccess.getTextEditor().getTextBinding()).getText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mergePanelFramesPickedBoxAndKeepsPagesAboveItsBottomBar() throws Exception {
        // Three A4 pages give enough height for the scroll test to reach a last page.
        ActPDFEditor editor = openEditor(makePdf(tmp.newFile("frame.pdf"), PDRectangle.A4, PDRectangle.A4, PDRectangle.A4), 1002);
        assertTrue(waitFor(() -> fragment(editor, TextEditorFragment.class) != null));
        ShadowDialog.getLatestDialog().dismiss();
        TaskStack.getInstance().push(new TextBoxModeActions(0));
        assertTrue(waitFor(() -> fragment(editor, TextBoxFragment.class) != null));
        // Lets the panel finish swapping out the text editor before the tap, so the frame is drawn
        // on the panel's overlay.
        idle(1000);
        // Issue 45: the replaced text editor lets go of the page before the panel adds its overlay, so the pick is framed
        View page = (View) ReaderHostManager.getInstance().getRenderView();
        tap(page, 360);                                  // "Page 1"
        View screen = editor.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        int[] px = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(px, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        // Any pixel in the focus border colour counts as the frame being drawn.
        assertTrue(java.util.Arrays.stream(px).filter(c -> c == editor.getColor(R.color.pdf_focus_text_editor_border_color)).count() > 0);

        // the bottom bar lies at the screen's bottom, so ten swipes up leave the last page between the bars
        for (int k = 0; k < 10; k++) {
            long t = SystemClock.uptimeMillis();
            // Each swipe moves from y 400 to y 100 in ten 30 px steps with pauses, then waits 1.5
            // s for the scroll to settle; ten swipes are enough to reach the end.
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 400, 0));
            for (int i = 1; i <= 10; i++) {
                page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 150, 400 - i * 30, 0));
                idle(30);
            }
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 150, 100, 0));
            idle(1500);
        }
        int[] bar = new int[2];
        fragment(editor, TextBoxFragment.class).getBinding().rootFrame.getLocationInWindow(bar);
        // The rootFrame's top equals the screen height, so the bound for the last page is the
        // screen's bottom edge.
        assertEquals(screen.getHeight(), bar[1]);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        RectF last = ((PageLayout) ReaderHostManager.getInstance().getRenderView().getBaseLogic()).getPages().getLast().bounds;
        // Page bounds are in the page view's coordinates, so at[1] is added. The last page must
        // start above the bar and reach it to within 1 px.
        assertTrue(last.top + at[1] < bar[1] && last.bottom + at[1] >= bar[1] - 1);
    }

    private static File twoLinePdf(File f) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            PDPage p = new PDPage(PDRectangle.A4);
            doc.addPage(p);
            try (PDPageContentStream cs = new PDPageContentStream(doc, p)) {
                cs.beginText();
                cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 20);
                // newLineAtOffset is relative, so the second line's baseline is at (60, 270) pt,
                // 30 pt below the first.
                cs.newLineAtOffset(60, 300);
                cs.showText("Page 1");
                cs.newLineAtOffset(0, -30);
                cs.showText("Line two");
                cs.endText();
            }
            doc.save(f);
        }
        return f;
    }

    private static void tap(View page, int y) {
        // A 50 ms press at x 48 reads as a tap, and the 1000 ms idle lets the pick settle before
        // the caller checks it.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 48, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 48, y, 0));
        idle(1000);
    }
}
