package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.binding.InputBarBinding;
import pu.pdf.doc.editor.m.search.SearchFragment;
import pu.pdf.doc.editor.shell.toolbar.edittools.ToolbarActions;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.search.BaseSearchOverlay;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;

/**
 * Job 30: the title bar's search shows the first "zebra" (page 2) on screen; in reading (reflow) mode
 * it highlights it, next goes on to the one of page 3, previous comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A copy of the rects the search overlay highlights now. */
    @SuppressWarnings("unchecked")
    private static List<RectF> highlighted() throws Exception {
        Object overlay = ReaderHostManager.getInstance().getRenderView().getRender().getDecor(OverlayType.SEARCH);
        Field rects = BaseSearchOverlay.class.getDeclaredField("highlights");
        rects.setAccessible(true);
        return new ArrayList<>((List<RectF>) rects.get(overlay));
    }

    /** Opens the title bar's search and returns its bar. */
    private static InputBarBinding openSearch(ActPDFEditor reader) throws Exception {
        ReaderOpenTest.titleBar(reader).showSearch();
        ReaderOpenTest.settle();
        SearchFragment search = null;
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) search = (SearchFragment) f;
        }
        return search.getBinding();
    }

    @Test
    public void searchShowsHitsNextAndPrevious() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(ReaderOpenTest.makePdf(tmp.newFile("s.pdf"))).get();
        InputBarBinding bar = openSearch(reader);
        bar.inputText.setText("Zebra");
        bar.inputText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ReaderOpenTest.settle();
        // Issue 42: the page window runs from the search bar down to the screen's bottom, so the first
        // hit, drawn with page 2's scale at the page's place in the page view, is scrolled onto the screen
        PDFRenderView view = ReaderHostManager.getInstance().getRenderView();
        PageLayout pages = (PageLayout) view.getBaseLogic();
        PageItem page = pages.getPage(2);
        float[] values = pages.getMatrixValues();
        values[Matrix.MTRANS_X] = page.left;
        values[Matrix.MTRANS_Y] = page.top;
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        RectF hit = new RectF(highlighted().get(0));
        matrix.mapRect(hit);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        hit.offset(at[0], at[1]);
        bar.inputLayout.getLocationInWindow(at);
        assertTrue(hit.top >= at[1] + bar.inputLayout.getHeight());
        assertTrue(hit.bottom <= reader.getWindow().getDecorView().getHeight());
        bar.backButton.performClick();
        ReaderOpenTest.settle();

        ToolbarActions.getInstance().showReadingMode();
        ReaderOpenTest.settle();
        bar = openSearch(reader);
        // Issue 39: the search row stands in the top bar onThemeChanged paints, so the page does not show through it
        assertTrue(bar.clearButtonLayout.getParent() == bar.inputLayout);
        assertEquals(PixelFormat.OPAQUE, bar.inputLayout.getBackground().getOpacity());
        bar.inputText.setText("Zebra");
        bar.inputText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ReaderOpenTest.settle();
        List<RectF> first = highlighted();
        assertEquals(1, first.size());

        bar.moreIcon.performClick(); // next
        ReaderOpenTest.settle();
        List<RectF> next = highlighted();
        assertEquals(1, next.size());
        assertTrue(next.get(0).top > first.get(0).bottom); // the line of page 3, below page 2's

        bar.confirmIcon.performClick(); // previous
        ReaderOpenTest.settle();
        assertEquals(first, highlighted());
    }
}
