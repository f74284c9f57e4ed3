package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.shell.outline.model.BookmarkItem;
import pu.pdf.doc.viewer.shell.outline.model.OutlineRepository;

/** Job 31: the title bar's "add bookmark" stores a bookmark for the page shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderBookmarkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void addBookmarkForShownPage() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(ReaderOpenTest.makePdf(tmp.newFile("b.pdf"))).get();
        ReaderHostManager.getInstance().getRenderView().getReadMgr()
                .setListener(DestinationRequest.obtain().withPageIndex(2), null);
        ReaderOpenTest.settle();
        ReaderOpenTest.titleBar(reader).addBookmark();
        ReaderOpenTest.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReaderOpenTest.settle();

        java.util.List<BookmarkItem> items = new OutlineRepository(DocumentManager.getInstance().getDocument()).getBookmarkItems();
        assertEquals(1, items.size());
        assertEquals(reader.getString(R.string.pdf_bookmark_add_default, 2), items.get(0).getTitle());
        assertEquals(2, items.get(0).getDestination().getPageNumber());
    }
}
