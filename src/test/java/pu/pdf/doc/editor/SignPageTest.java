package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.io.FileOutputStream;

import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.i.SignList;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.editor.fillsign.FillSignFragment;
import pu.pdf.doc.editor.fillsign.FillSignPresenter;
import pu.pdf.doc.editor.sign.login.SignLoginViewModel;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.sign.storage.SignPaths;

/** Job 44: sign a page (the reader's tool row, "Sign"): the saved signature is placed, the pay check on committing, saved as an image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignPageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
    }

    /** The signature the user drew earlier, where ActSignLogic keeps it (see SignatureTest). */
    private static void saveSignature() throws Exception {
        Bitmap sign = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        Paint pen = new Paint();
        pen.setColor(Color.BLUE);
        pen.setStrokeWidth(6);
        new Canvas(sign).drawLine(10, 60, 190, 20, pen);
        SignPaths.picDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SignPaths.picDir, "create_signature.png"))) {
            sign.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int pageImages(File pdf) {
        try (PDDocument saved = load(pdf)) {
            int images = 0;
            for (COSName name : saved.getPage(0).getResources().getXObjectNames()) {
                if (saved.getPage(0).getResources().getXObject(name) instanceof PDImageXObject) {
                    images++;
                }
            }
            return images;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The shown text view with the given text (a tool's label), or null. */
    private static View label(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = label(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger from (x, y) to (x + dx, y + dy) on the window. */
    private static void drag(View window, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(200);
    }

    /** Where a corner handle of the placed signature is drawn (fx, fy: 0 left/top, 1 right/bottom). */
    private static float[] handle(SignDrawable sign, float fx, float fy) {
        PDFRenderView_Logic view = ReaderHostManager.getInstance().getRenderView();
        RectF r = ((PageNavigator) view.getBaseLogic()).mapRect(sign.getPageIndex(), sign.getBounds());
        r.inset(-10 * view.getScrollMgr().getBounceRatio(), -10 * view.getScrollMgr().getBounceRatio());
        float[] p = {r.left + fx * r.width(), r.top + fy * r.height()};
        Matrix m = new Matrix();
        m.setRotate(sign.getRotation(), r.centerX(), r.centerY());
        m.mapPoints(p);
        return p;
    }

    @Test
    public void savedSignatureIsPlacedAndSavedOnThePage() throws Exception {
        saveSignature();
        File pdf = makePdf(tmp.newFile("sign.pdf"), PDRectangle.A4);
        ActPDFEditor editor = openEditor(pdf, 1000);     // the plain reader
        // a finger on the label "Sign" of the reader's tool row opens the tool
        View window = editor.getWindow().getDecorView();
        assertTrue(waitFor(() -> label(window, editor.getString(R.string.pdf_sign)) != null));
        View sign = label(window, editor.getString(R.string.pdf_sign));
        // Issue 39: the tool row's bar is opaque, so the page's text does not run through its words
        assertEquals(PixelFormat.OPAQUE, window.findViewById(R.id.bottom_item).getBackground().getOpacity());
        // ... and its labels take at most two lines, so the page number button above it is not covered
        int[] at = new int[2];
        window.findViewById(R.id.bottom_item).getLocationInWindow(at);
        int bar = at[1];
        View number = label(window, "1/1");
        number.getLocationInWindow(at);
        assertTrue(at[1] + number.getHeight() <= bar);
        // Issue 42 (convert), 45 (page management): the labels read whole: not cut short, their lines broken only between words
        for (String label : new String[]{editor.getString(R.string.pdf_pay_member_subscribe_save_convert), editor.getString(R.string.pdf_page_manager)}) {
            Layout lines = ((TextView) label(window, label)).getLayout();
            for (int i = 0; i < lines.getLineCount(); i++) {
                assertEquals(0, lines.getEllipsisCount(i));
                assertTrue(lines.getLineEnd(i) == label.length() || label.charAt(lines.getLineEnd(i) - 1) == ' ');
            }
        }
        sign.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        assertTrue(waitFor(() -> fragment(editor, FillSignFragment.class) != null));
        FillSignFragment panel = fragment(editor, FillSignFragment.class);
        FillSignPresenter task = (FillSignPresenter) TaskStack.getInstance().peek();
        SignLoginViewModel signatures = ViewModelProviders.of(panel).get(SignLoginViewModel.class);
        assertTrue(signatures.hasSignature.get());       // the drawer offers the saved signature

        signatures.onSignatureClick(panel.getView());     // tap it: it is placed on the page
        idle(300);
        assertTrue(signatures.hasChanges.get());
        // it is drawn with its handles, which scale, turn and delete it
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(frame));
        SignList signs = PageService.getInstance().getPage(1).getRenderTextCache();
        SignDrawable placed = signs.getItems().get(0);
        // the selection tint lets the page and the strokes show through
        RectF r = ((PageNavigator) ReaderHostManager.getInstance().getRenderView().getBaseLogic()).mapRect(placed.getPageIndex(), placed.getBounds());
        int paper = frame.getPixel((int) r.left + 2, (int) r.top + 2);
        assertTrue(Color.red(paper) > 200);
        assertNotEquals(paper, frame.getPixel((int) r.centerX(), (int) r.centerY()));
        float width = placed.getBounds().width();
        float[] p = handle(placed, 1, 1);                // bottom right: scale
        drag(window, p[0], p[1], 30, 15);
        assertTrue(placed.getBounds().width() > width);
        p = handle(placed, 0, 1);                        // bottom left: rotate
        drag(window, p[0], p[1], 40, 40);
        assertTrue(placed.getRotation() != 0);
        signatures.onSignatureClick(panel.getView());     // a second one, deleted (top right)
        idle(300);
        window.draw(new Canvas(frame));
        p = handle(signs.getItems().get(1), 1, 0);
        drag(window, p[0], p[1], 0, 0);
        assertEquals(1, signs.getItems().size());

        panel.getBinding().mTitleView.performClick();    // commit
        idle(600);
        // Signing is a paid feature and billing answers unpaid: the save prompt holds the task open.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertSame(task, TaskStack.getInstance().peek());
        // What the pay flow calls once the purchase went through (PrivilegeHelper -> onRetry).
        prompt.dismiss();
        task.onRetry();
        idle(600);

        editor.finish();                                 // closing saves in place
        assertTrue(waitFor(() -> pageImages(pdf) > 0));
        assertEquals(1, pageImages(pdf));
        try (PDDocument saved = load(pdf)) {
            assertEquals("Page1", text(saved, 1));
        }
    }

    /** Issue 53: a written date longer than ten letters (the sign panel's date item) is drawn whole, not cut at the picture's sides. */
    @Test
    public void longWrittenDateIsDrawnWhole() {
        Bitmap date = pu.pdf.doc.viewer.sign.io.SignFiles.createTextBitmap("16 December 2026, Berlin");
        for (int y = 0; y < date.getHeight(); y++) {
            assertEquals(0, Color.alpha(date.getPixel(0, y)));
            assertEquals(0, Color.alpha(date.getPixel(date.getWidth() - 1, y)));
        }
    }
}
