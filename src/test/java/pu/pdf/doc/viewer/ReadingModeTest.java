/*
 * Opens a sample PDF and calls ToolbarActions.showReadingMode twice. The mode reported by
 * ReadModeManager is expected to go from 1 (page view) to 2 (reflowed reading mode) and back, so
 * each call toggles the mode. The second test checks that the page view's attached bottom bar
 * becomes collectable once reading mode replaces it.
 */
package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.ref.WeakReference;

import pu.pdf.doc.editor.shell.toolbar.edittools.ToolbarActions;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.attached.AttachedViewManager;
import pu.pdf.doc.viewer.state.ReadModeManager;

/** Job 29: the toolbar's reading mode reflows the document, and leaving it returns to page view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingModeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readingModeReflowsAndReturns() throws Exception {
        ReaderOpenTest.openFromList(ReaderOpenTest.makePdf(tmp.newFile("r.pdf")));
        assertEquals(1, ReadModeManager.getInstance().getMode());
        ToolbarActions.getInstance().showReadingMode();
        ReaderOpenTest.settle();
        assertEquals(2, ReadModeManager.getInstance().getMode());
        // In reading mode the selection helper's settings carry a reflow object; the test requires
        // only that it is not null.
        assertNotNull(ReaderHostManager.getInstance().getRenderView().getReadMgrExpand()
                .getSelectionHelper().getSettings().getReflow());

        ToolbarActions.getInstance().showReadingMode();
        ReaderOpenTest.settle();
        assertEquals(1, ReadModeManager.getInstance().getMode());
    }

    /** Entering reading mode: the page view's bottom bar, replaced by the reflow one, is not kept alive. */
    @Test
    public void replacedBottomBarIsReleased() throws Exception {
        ReaderOpenTest.openFromList(ReaderOpenTest.makePdf(tmp.newFile("b.pdf")));
        // The weak reference does not keep the bar alive, so it clears only when nothing else
        // holds the bar.
        WeakReference<Object> old = new WeakReference<>(AttachedViewManager.getInstance().getAttachedView());
        assertNotNull(old.get());
        ToolbarActions.getInstance().showReadingMode();
        ReaderOpenTest.settle();
        // System.gc is only a request, so the loop retries up to 20 times with 50 ms sleeps (about
        // one second) before the assertion.
        for (int i = 0; i < 20 && old.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(old.get());
        // A second toggle returns to page view so the test ends in the mode it started in.
        ToolbarActions.getInstance().showReadingMode();   // back to page view
        ReaderOpenTest.settle();
    }
}
