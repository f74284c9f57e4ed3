package pu.pdf.doc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pu.pdf.doc.editor.EditorTestSupport.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.Arrays;

import androidx.databinding.DataBindingUtil;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import pu.pdf.doc.editor.binding.DocumentListBinding;
import pu.pdf.doc.editor.binding.ImageItemBinding;
import pu.pdf.doc.editor.m.f.c.thumbnail.PageThumbnailAdapter;
import pu.pdf.doc.editor.pageadjust.PageAdjustManager;
import pu.pdf.doc.editor.shell.pageadjust.adjust.event.PageExtractTask;
import cn.norvavio.moffice.pdf.core.tools.IPDFProgressInfo;
import pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailPreviewFragment;
import pu.pdf.doc.viewer.cloud.SaveNewPageFragment;
import pu.pdf.doc.viewer.document.DocumentManager;

/** Job 45: page management (tool code 1012) on a real PDF, checked on the saved file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PageManageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void clickItem(DocumentListBinding b, int position) {
        b.recyclerList.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(600);
    }

    private static void click(View v) {
        v.performClick();
        idle(600);
    }

    @Test
    public void rotateDeleteInsertMoveThenSaveOnClose() throws Exception {
        File pdf = makePdf(tmp.newFile("pages.pdf"), PDRectangle.A4, PDRectangle.LETTER, PDRectangle.A5);
        ActPDFEditor editor = openEditor(pdf, 1012);
        assertTrue(waitFor(() -> fragment(editor, ThumbnailPreviewFragment.class) != null));
        ThumbnailPreviewFragment pages = fragment(editor, ThumbnailPreviewFragment.class);
        DocumentListBinding b = pages.getBinding();
        PageThumbnailAdapter adapter = pages.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // Issue 33: the grid hides the reader's page behind it, and each page number stands under its thumbnail
        assertEquals(PixelFormat.OPAQUE, b.getRoot().getBackground().getOpacity());
        ImageItemBinding first = DataBindingUtil.getBinding(b.recyclerList.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(first.tvLabel.getTop() >= first.ivPrimary.getBottom());

        clickItem(b, 0);               // select page 1 (A4)
        // Issue 36 item 2: a picked page shows as picked
        assertEquals(editor.getColor(R.color.colorAccent), first.tvLabel.getCurrentTextColor());
        click(b.fifthFrame);           // rotate it
        clickItem(b, 0);               // unselect
        clickItem(b, 2);               // select page 3 (A5)
        click(b.secondFrame);          // delete it
        click(b.firstFrame);           // blank page at the end, sized like the last page (Letter)
        assertEquals(3, adapter.getItemCount());
        adapter.onItemMoved(0, 2);     // drag page 1 one row down (behind the blank), as DragCallback reports it
        click(b.footerLayout);         // complete: page management is a paid feature, unpaid users get the pay page
        assertTrue(b.getViewModel().paymentRequired.get());
        assertEquals(3, DocumentManager.getInstance().getPageCount());
        // The billing stand-in answers unpaid: apply the queued changes as the paid path does.
        assertNotNull(PageAdjustManager.getInstance().getHelper().submitActions(null));
        assertTrue(waitFor(() -> DocumentManager.getInstance().getDocument().isEditMode()));

        editor.finish();               // closing saves the modified document in place
        assertTrue(waitFor(() -> {
            try (PDDocument d = load(pdf)) {
                return d.getPage(2).getRotation() == 90;
            } catch (Exception e) {
                return false;
            }
        }));
        try (PDDocument saved = load(pdf)) {
            assertEquals("Page2", text(saved, 1));
            assertEquals(612f, saved.getPage(0).getMediaBox().getWidth(), 1f);
            assertEquals(0, saved.getPage(0).getRotation());
            assertEquals("", text(saved, 2));
            assertEquals(612f, saved.getPage(1).getMediaBox().getWidth(), 1f);
            assertEquals(792f, saved.getPage(1).getMediaBox().getHeight(), 1f);
            assertEquals("Page1", text(saved, 3));
            assertEquals(90, saved.getPage(2).getRotation());
        }
    }

    /** Issue 27 item 8b: each thumbnail shows its own page (page 1 black, page 2 white, page 3 black top half). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachThumbnailShowsItsOwnPage() throws Exception {
        File pdf = tmp.newFile("shades.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int page = 1; page <= 3; page++) {       // many plain drawing steps per page, so pages take a while to draw
                PDPage p = new PDPage(PDRectangle.A4);
                doc.addPage(p);
                try (PDPageContentStream cs = new PDPageContentStream(doc, p, PDPageContentStream.AppendMode.OVERWRITE, false)) {
                    for (int y = 0; y < 842; y += 6) {
                        for (int x = 0; x < 595; x += 6) {
                            cs.setNonStrokingColor(page == 1 || page == 3 && y >= 421 ? 0f : 1f);
                            cs.addRect(x, y, 6, 6);
                            cs.fill();
                        }
                    }
                }
            }
            doc.save(pdf);
        }
        ActPDFEditor editor = openEditor(pdf, 1012);
        assertTrue(waitFor(() -> fragment(editor, ThumbnailPreviewFragment.class) != null));
        DocumentListBinding b = fragment(editor, ThumbnailPreviewFragment.class).getBinding();
        ImageView[] views = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            views[i] = DataBindingUtil.<ImageItemBinding>getBinding(b.recyclerList.findViewHolderForAdapterPosition(i).itemView).ivPrimary;
        }
        assertTrue(waitFor(() -> Arrays.stream(views).allMatch(v -> v.getDrawable() instanceof BitmapDrawable)));
        idle(600);
        float[] dark = new float[3];                    // share of dark pixels in each page's thumbnail
        for (int i = 0; i < 3; i++) {
            Bitmap bmp = ((BitmapDrawable) views[i].getDrawable()).getBitmap();
            int[] px = new int[bmp.getWidth() * bmp.getHeight()];
            bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            dark[i] = Arrays.stream(px).filter(c -> Color.red(c) < 128).count() / (float) px.length;
        }
        assertTrue(Arrays.toString(dark), dark[0] > 0.9f && dark[1] < 0.1f && dark[2] > 0.3f && dark[2] < 0.7f);
        editor.finish();
    }

    @Test
    public void extractWritesThePickedPagesToANewPdf() throws Exception {
        File pdf = makePdf(tmp.newFile("pick.pdf"), PDRectangle.A4, PDRectangle.LETTER, PDRectangle.A5);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000); // free space
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPDFEditor.class)
                .putExtra("FILEPATH", pdf.getPath()).putExtra("tool_document", 1012);
        ActivityController<ActPDFEditor> controller = Robolectric.buildActivity(ActPDFEditor.class, intent).setup();
        ActPDFEditor editor = controller.get();
        assertTrue(waitFor(() -> fragment(editor, ThumbnailPreviewFragment.class) != null));
        ThumbnailPreviewFragment pages = fragment(editor, ThumbnailPreviewFragment.class);
        clickItem(pages.getBinding(), 0);
        clickItem(pages.getBinding(), 2);
        // "Extract and save" passes the pay page first (unpaid here); then it extracts as this call does
        assertEquals(1, pages.getAdapter().extractSelectedPages(editor));
        assertTrue(waitFor(() -> fragment(editor, SaveNewPageFragment.class) != null));
        String out = fragment(editor, SaveNewPageFragment.class).getArguments().getString("save_new_page_original_path");
        try (PDDocument d = load(new File(out))) {
            assertEquals(2, d.getNumberOfPages());
            assertEquals("Page1", text(d, 1));
            assertEquals("Page3", text(d, 2));
        }
        controller.pause().stop().destroy(); // the reader closes, so the next test's reader is the one attached
    }

    /** The extracted copy is a PDF named after its source, not a ".temp" file. */
    @Test
    public void extractedCopyKeepsAPdfName() throws Exception {
        File pdf = makePdf(tmp.newFile("name.pdf"), PDRectangle.A4, PDRectangle.A4);
        PageExtractTask task = new PageExtractTask(RuntimeEnvironment.getApplication(), pdf.getPath(), null, Arrays.asList(2));
        String[] out = {null};
        task.setIPDFProgressInfo(new IPDFProgressInfo() {
            public void onProgressState(int state) {}
            public void onProgressRange(int max, int min) {}
            public void onProgressValue(int value) {}
            public void onProgressError(String msg) {}
            public void onSuccess(String path, long size) { out[0] = path; }
        });
        task.run();
        assertEquals("Extract_name.pdf", new File(out[0]).getName());
        try (PDDocument d = load(new File(out[0]))) {
            assertEquals(1, d.getNumberOfPages());
        }
    }
}
