package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.viewer.annotation.panel.AnnotationListFragment;
import pu.pdf.doc.viewer.annotation.popup.holder.AnnotationViewHolder;

/** Job 37: the more menu's annotation list shows the PDF's annotations; deleting one removes it from the saved PDF. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderAnnotationListTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The three-page sample with a highlight on page 1 and a note on page 2. */
    private File makePdf() throws Exception {
        File f = ReaderOpenTest.makePdf(tmp.newFile("a.pdf"));
        try (PDDocument doc = Loader.loadPDF(f)) {
            PDAnnotationHighlight hl = new PDAnnotationHighlight();
            hl.setRectangle(new PDRectangle(100, 590, 120, 30));
            hl.setQuadPoints(new float[]{100, 620, 220, 620, 100, 590, 220, 590});
            hl.setContents("marked");
            doc.getPage(0).getAnnotations().add(hl);
            PDAnnotationText note = new PDAnnotationText();
            note.setRectangle(new PDRectangle(300, 300, 20, 20));
            note.setContents("a note");
            doc.getPage(1).getAnnotations().add(note);
            doc.save(f);
        }
        return f;
    }

    @Test
    public void listShowsAnnotationsAndDeleteRemovesOne() throws Exception {
        File pdf = makePdf();
        ActPDFEditor reader = ReaderOpenTest.openFromList(pdf).get();
        ReaderTitleBarTest.moreMenu(reader).get(3).performClick(); // "Annotation list"
        ReaderOpenTest.settle();
        AnnotationListFragment list = null;
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnnotationListFragment) list = (AnnotationListFragment) f;
        }
        RecyclerView rows = list.getBinding().recyclerList;
        assertEquals(2, rows.getAdapter().getItemCount());

        // lay the list out as a screen would, then delete the first row's annotation (its menu's delete)
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 470);

        ((AnnotationViewHolder) rows.findViewHolderForAdapterPosition(0)).onDelete();
        ReaderOpenTest.settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        reader.finish();
        ReaderOpenTest.settle();
        ReaderOpenTest.settle();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals(0, doc.getPage(0).getAnnotations().size());
            assertEquals("a note", doc.getPage(1).getAnnotations().get(0).getContents());
        }
    }
}
