package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.viewer.binding.OutlineBinding;
import pu.pdf.doc.viewer.binding.OutlineBindingBase;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.shell.outline.OutlineFragment;
import pu.pdf.doc.viewer.shell.outline.model.BookmarkItem;
import pu.pdf.doc.viewer.shell.outline.model.OutlineRepository;

/**
 * Job 31: on a PDF with an outline of its own, the title bar's outline panel lists it and jumps to
 * its pages, and "add bookmark" stores a named bookmark for the page shown, which the panel lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderBookmarkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The three-page sample with an outline entry "Chapter 3" that leads to page 3. */
    private File makePdf() throws Exception {
        File f = ReaderOpenTest.makePdf(tmp.newFile("b.pdf"));
        try (PDDocument doc = Loader.loadPDF(f)) {
            PDDocumentOutline outline = new PDDocumentOutline();
            PDOutlineItem chapter = new PDOutlineItem();
            chapter.setTitle("Chapter 3");
            chapter.setDestination(doc.getPage(2));
            outline.addLast(chapter);
            doc.getDocumentCatalog().setDocumentOutline(outline);
            doc.save(f);
        }
        return f;
    }

    /** Taps the title bar's outline icon and lets the window draw while its drawer slides in. */
    private static OutlineBinding openOutline(ActPDFEditor reader) throws Exception {
        ReaderOpenTest.titleBar(reader).showOutline();
        ReaderOpenTest.settle();
        View window = reader.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            window.draw(new Canvas(frame));
            ReaderOpenTest.settle();
        }
        OutlineBinding outline = ((OutlineFragment) reader.getSupportFragmentManager()
                .findFragmentByTag(OutlineFragment.class.getName())).getBinding();
        assertTrue(outline.drawerLayout.isDrawerOpen(GravityCompat.START));
        return outline;
    }

    /** The first row of a panel's list (the outline's or the bookmarks'). */
    private static View firstRow(Object list) {
        return ((OutlineBindingBase) list).mainList.getChildAt(0);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.desc)).getText().toString();
    }

    /** A finger's tap on the middle of the view, through the window. */
    public static void tap(View v) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ReaderOpenTest.settle();
    }

    @Test
    public void outlineOpensAndJumpsToItsPage() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(makePdf()).get();
        float zoom = scale();
        OutlineBinding outline = openOutline(reader);
        View row = firstRow(outline.bookmarkStub.getBinding());
        assertEquals("Chapter 3", text(row));
        row.performClick();
        ReaderOpenTest.settle();
        assertEquals(3, ReaderOpenTest.shownPage());
        // the entry names no zoom: the reader keeps its own
        assertEquals(zoom, scale(), 0.001f);
    }

    @Test
    public void addBookmarkForShownPage() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(makePdf()).get();
        ReaderHostManager.getInstance().getRenderView().getReadMgr()
                .setListener(DestinationRequest.obtain().withPageIndex(2), null);
        ReaderOpenTest.settle();
        ReaderOpenTest.titleBar(reader).addBookmark();
        ReaderOpenTest.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_input)).setText("Zebra");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReaderOpenTest.settle();

        java.util.List<BookmarkItem> items = new OutlineRepository(DocumentManager.getInstance().getDocument()).getBookmarkItems();
        assertEquals(1, items.size());
        assertEquals("Zebra", items.get(0).getTitle());
        assertEquals(2, items.get(0).getDestination().getPageNumber());

        // the outline panel's bookmark tab lists it; each tab opens by a tap on its icon
        OutlineBinding outline = openOutline(reader);
        tap(outline.sideImage);
        View row = firstRow(outline.catalogStub.getBinding());
        assertEquals("Zebra", text(row));
        tap(outline.topImage);
        assertEquals(View.VISIBLE, outline.bookmarkStub.getBinding().getRoot().getVisibility());
        assertEquals(View.GONE, outline.catalogStub.getBinding().getRoot().getVisibility());
        tap(outline.sideImage);

        // back on page 1, the bookmark leads to page 2 again
        ReaderHostManager.getInstance().getRenderView().getReadMgr()
                .setListener(DestinationRequest.obtain().withPageIndex(1), null);
        ReaderOpenTest.settle();
        row.performClick();
        ReaderOpenTest.settle();
        assertEquals(2, ReaderOpenTest.shownPage());
    }

    /** A long press on a bookmark and its menu's "Delete" take the bookmark out of the document. */
    @Test
    public void deleteFromMenuRemovesBookmark() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(makePdf()).get();
        OutlineRepository repo = new OutlineRepository(DocumentManager.getInstance().getDocument());
        assertTrue(repo.addBookmarkAtPosition(1, 0, new float[4], "Zebra"));
        OutlineBinding outline = openOutline(reader);
        tap(outline.sideImage);
        firstRow(outline.catalogStub.getBinding()).performLongClick();
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        menu.getChildAt(1).performClick(); // "Delete"
        ReaderOpenTest.settle();
        assertEquals(0, repo.getBookmarkItems().size());
        tap(outline.topImage); // the panel opens on the outline tab again in the next case
    }

    /** A bookmark the document fails to take out stays listed; the list is told of no removal. */
    @Test
    public void failedDeleteKeepsBookmarkRow() throws Exception {
        File f = makePdf();
        try (PDDocument doc = Loader.loadPDF(f)) {
            PDOutlineItem folder = new PDOutlineItem();
            folder.setTitle("WPS PDF BOOKMARKS");
            PDOutlineItem zebra = new PDOutlineItem();
            zebra.setTitle("Zebra");
            zebra.setDestination(doc.getPage(1));
            folder.addLast(zebra);
            doc.getDocumentCatalog().getDocumentOutline().addLast(folder);
            zebra.getCOSObject().removeItem(COSName.PARENT); // with no parent it can't be unlinked
            doc.save(f);
        }
        ActPDFEditor reader = ReaderOpenTest.openFromList(f).get();
        OutlineBinding outline = openOutline(reader);
        tap(outline.sideImage);
        RecyclerView list = ((OutlineBindingBase) outline.catalogStub.getBinding()).mainList;
        boolean[] removed = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = true;
            }
        });
        list.getChildAt(0).performLongClick();
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        menu.getChildAt(1).performClick(); // "Delete"
        ReaderOpenTest.settle();
        assertFalse(removed[0]);
        assertEquals("Zebra", text(list.getChildAt(0)));
        tap(outline.topImage); // the panel opens on the outline tab again in the next case
    }

    private static float scale() {
        return ((PageLayout) ReaderHostManager.getInstance().getRenderView().getBaseLogic()).getMatrixValues()[0];
    }
}
