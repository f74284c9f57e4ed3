package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.search.BaseSearchOverlay;

/**
 * Job 30, in reading (reflow) mode: the title bar's search highlights the first "zebra" (page 2),
 * next goes on to the one of page 3, previous comes back.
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

    @Test
    public void reflowSearchShowsHitsNextAndPrevious() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(ReaderOpenTest.makePdf(tmp.newFile("s.pdf"))).get();
        ToolbarActions.getInstance().showReadingMode();
        ReaderOpenTest.settle();
        ReaderOpenTest.titleBar(reader).showSearch();
        ReaderOpenTest.settle();
        SearchFragment search = null;
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) search = (SearchFragment) f;
        }
        InputBarBinding bar = search.getBinding();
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
