package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;

/**
 * Job 33: a long press on a word of the page selects it; the selection menu then shown puts the
 * text on the clipboard (Copy) or marks it in the saved PDF (highlight).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTextSelectTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Long-presses the page view at a view point as a finger does (down, held past the long-press
     * timeout, up); returns the item of the selection menu shown on release.
     */
    private static View longPressAndOpenMenu(float x, float y, int itemId) throws Exception {
        PDFRenderView view = ReaderHostManager.getInstance().getRenderView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ReaderOpenTest.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(itemId);
    }

    @Test
    public void selectedTextIsCopied() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(ReaderOpenTest.makePdf(tmp.newFile("t.pdf"))).get();
        // "First page" stands at x 100, baseline 600 of the A4 page 1 (page x 130, y 234 under this
        // point, below the 72 px title bar)
        View copy = longPressAndOpenMenu(70, 198, android.R.id.copy);
        copy.performClick();
        ReaderOpenTest.settle();
        ClipboardManager cb = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("First page", cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void highlightOfSelectionIsSaved() throws Exception {
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("m.pdf"));
        ActPDFEditor reader = ReaderOpenTest.openFromList(pdf).get();
        // -997: the menu's highlight icon; the point lies on "First page" of page 1
        longPressAndOpenMenu(70, 198, -997).performClick();
        ReaderOpenTest.settle();
        reader.finish();
        ReaderOpenTest.settle();
        ReaderOpenTest.settle();

        try (PDDocument doc = Loader.loadPDF(pdf)) {
            List<PDAnnotation> annots = doc.getPage(0).getAnnotations();
            assertEquals(1, annots.size());
            assertEquals("Highlight", annots.get(0).getSubtype());
            float[] quad = ((PDAnnotationTextMarkup) annots.get(0)).getQuadPoints();
            // the quad covers the words: x from 100, around the baseline at y 600
            assertTrue(quad[0] < 105 && quad[1] > 600 && quad[5] < 600);
        }
    }
}
