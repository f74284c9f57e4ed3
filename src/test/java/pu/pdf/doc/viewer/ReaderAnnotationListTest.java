/*
 * Tests the reader's annotation list and the annotation info bottom sheet under Robolectric with
 * native graphics. Each test uses PDFBox to build a three-page PDF with a highlight on page 1 and
 * a note on page 2. It opens the PDF in the reader and opens the list through the more menu, then
 * acts on rows, row menus, the filter popup or the sheet, calling ReaderOpenTest.settle after each
 * step. Checks read the list adapter and its view holders, the shown page, and dialogs found
 * through ShadowDialog. Where a change must reach the PDF itself, the reader is finished and
 * settled twice before the file is reloaded with PDFBox. Helpers from ReaderOpenTest,
 * ReaderTitleBarTest and ReaderBookmarkTest open the reader, find the menu and send real taps.
 */
package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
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
import pu.pdf.doc.viewer.annotation.panel.AnnotationListFragment;
import pu.pdf.doc.viewer.annotation.popup.holder.AnnotationViewHolder;
import pu.pdf.doc.viewer.annotation.popup.holder.ReplyViewHolder;
import pu.pdf.doc.viewer.binding.AnnotationDialogBinding;
import pu.pdf.doc.viewer.binding.AnnotationInfoBinding;
import pu.pdf.doc.viewer.binding.ListBaseBinding;
import pu.pdf.doc.viewer.binding.PanelBindingBase;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;

/**
 * Job 37: the more menu's annotation list shows the PDF's annotations; a row opens the annotation
 * info sheet on its annotation, whose next moves on to the following one; deleting one removes it
 * from the saved PDF; a reply is saved and listed under its parent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderAnnotationListTest {
    /**
     * A fresh directory per test, so each test's edits to a.pdf start from a new sample.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The three-page sample with a highlight on page 1 and a note on page 2. */
    private File makePdf() throws Exception {
        // Starts from the shared three-page sample, then reloads it, adds the annotations and
        // saves over the same file.
        File f = ReaderOpenTest.makePdf(tmp.newFile("a.pdf"));
        try (PDDocument doc = Loader.loadPDF(f)) {
            PDAnnotationHighlight hl = new PDAnnotationHighlight();
            // PDRectangle takes x, y, width and height, so this spans 100–220 by 590–620; the quad
            // points list the same corners: top-left (100,620), top-right (220,620), bottom-left
            // (100,590), bottom-right (220,590).
            hl.setRectangle(new PDRectangle(100, 590, 120, 30));
            hl.setQuadPoints(new float[]{100, 620, 220, 620, 100, 590, 220, 590});
            hl.setContents("marked");
            // Page indexes here are zero-based, so getPage(0) is the list's page 1 and getPage(1)
            // is page 2.
            doc.getPage(0).getAnnotations().add(hl);
            PDAnnotationText note = new PDAnnotationText();
            note.setRectangle(new PDRectangle(300, 300, 20, 20));
            note.setContents("a note");
            doc.getPage(1).getAnnotations().add(note);
            doc.save(f);
        }
        return f;
    }

    /** Opens the more menu's annotation list and returns its rows, as the window lays them out. */
    private static RecyclerView openList(ActPDFEditor reader) throws Exception {
        // Index 3 of the more menu list is the annotation list entry.
        ReaderTitleBarTest.moreMenu(reader).get(3).performClick(); // "Annotation list"
        ReaderOpenTest.settle();
        // The list fragment is found by type among the added fragments; if none was added this
        // returns null and the caller fails on its first use of the result.
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnnotationListFragment) return ((AnnotationListFragment) f).getBinding().recyclerList;
        }
        return null;
    }

    @Test
    public void listShowsAnnotationsAndDeleteRemovesOne() throws Exception {
        File pdf = makePdf();
        ActPDFEditor reader = ReaderOpenTest.openFromList(pdf).get();
        RecyclerView rows = openList(reader);
        // One row per annotation: the highlight first, then the note.
        assertEquals(2, rows.getAdapter().getItemCount());

        // delete the first row's annotation (its menu's delete)
        ((AnnotationViewHolder) rows.findViewHolderForAdapterPosition(0)).onDelete();
        ReaderOpenTest.settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        // The deletion is checked in the saved file, so the reader is finished and settled twice
        // before PDFBox reads it back.
        reader.finish();
        ReaderOpenTest.settle();
        ReaderOpenTest.settle();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            // Page 1 loses its only annotation while page 2's note is untouched.
            assertEquals(0, doc.getPage(0).getAnnotations().size());
            assertEquals("a note", doc.getPage(1).getAnnotations().get(0).getContents());
        }
    }

    @Test
    public void rowTapOpensInfoSheetAtItsAnnotationAndNextMovesOn() throws Exception {
        ActPDFEditor reader = ReaderOpenTest.openFromList(makePdf()).get();
        // Moves the reader to page 3 first, so showing page 1 afterwards proves that the row's tap
        // navigated.
        ReaderHostManager.getInstance().getRenderView().getReadMgr()
                .setListener(DestinationRequest.obtain().withPageIndex(3), null);
        ReaderOpenTest.settle();
        openList(reader).getChildAt(0).performClick(); // the highlight on page 1
        ReaderOpenTest.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ReaderOpenTest.shownPage());
        // The sheet's binding is recovered from its rv_info_list view; its first row always shows
        // the current annotation.
        ListBaseBinding sheet = DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.rv_info_list));
        // tap sends a real down and up through the window, not performClick, so the sheet's own
        // touch handling runs.
        ReaderBookmarkTest.tap(sheet.imageTwo); // the sheet's next: the note on page 2
        assertEquals(2, ReaderOpenTest.shownPage());
        AnnotationViewHolder row = (AnnotationViewHolder) sheet.recyclerList.findViewHolderForAdapterPosition(0);
        assertEquals("a note", row.getBinding().tvSubtitle.getText().toString());
    }

    /** Issue 53: deleting the shown annotation shows the next one on its page, and next then moves on. */
    @Test
    public void infoSheetDeleteShowsTheFollowingOneAndNextMovesOn() throws Exception {
        File pdf = makePdf();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            PDAnnotationText note = new PDAnnotationText();
            // A second note on page 1, at y 200 below the highlight's 590–620 band, so page 1 now
            // has two annotations and the list three rows.
            note.setRectangle(new PDRectangle(300, 200, 20, 20));
            note.setContents("low note");
            doc.getPage(0).getAnnotations().add(note);
            doc.save(pdf);
        }
        RecyclerView rows = openList(ReaderOpenTest.openFromList(pdf).get());
        // Row 1's text is read before the sheet opens, so the expectation follows the list's own
        // order rather than a fixed string.
        String following = ((AnnotationViewHolder) rows.findViewHolderForAdapterPosition(1)).getBinding().tvSubtitle.getText().toString();
        rows.getChildAt(0).performClick();
        ReaderOpenTest.settle();
        ListBaseBinding sheet = DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.rv_info_list));
        // Deletes the annotation the sheet shows, the one from row 0; the sheet's first row must
        // then show the annotation that followed it.
        ReaderBookmarkTest.tap(sheet.imageOne); // the sheet's delete
        AnnotationViewHolder row = (AnnotationViewHolder) sheet.recyclerList.findViewHolderForAdapterPosition(0);
        assertEquals(following, row.getBinding().tvSubtitle.getText().toString());
        ReaderBookmarkTest.tap(sheet.imageTwo); // next: the note on page 2
        row = (AnnotationViewHolder) sheet.recyclerList.findViewHolderForAdapterPosition(0);
        assertEquals("a note", row.getBinding().tvSubtitle.getText().toString());
    }

    /** Issue 59: switching the highlight filter off hides the highlight, and the note stays. */
    @Test
    public void highlightFilterOffHidesOnlyTheHighlight() throws Exception {
        RecyclerView rows = openList(ReaderOpenTest.openFromList(makePdf()).get());
        ((PanelBindingBase) DataBindingUtil.findBinding(rows)).bottomImage.performClick(); // the filter
        ReaderOpenTest.settle();
        View scroll = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) ((ViewGroup) scroll).getChildAt(0)).getChildAt(4).performClick(); // "Highlight"
        ReaderOpenTest.settle();
        // Only the note's row survives the filter.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("a note", ((AnnotationViewHolder) rows.findViewHolderForAdapterPosition(0)).getBinding().tvSubtitle.getText().toString());
    }

    /**
     * Issue 42: the note's edit form reads "Edit Note", and its discard prompt shows its title.
     * Issue 45: the form starts with the note's text, and Save writes the edit.
     */
    @Test
    public void noteEditFormAndDiscardPromptShowTheirTitles() throws Exception {
        RecyclerView rows = openList(ReaderOpenTest.openFromList(makePdf()).get());
        ((AnnotationViewHolder) rows.findViewHolderForAdapterPosition(1)).getBinding().ivIconLeft.performClick();
        ReaderOpenTest.settle();
        View menu = ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        ((AnnotationInfoBinding) DataBindingUtil.getBinding(menu)).secondText.performClick(); // "Edit"
        ReaderOpenTest.settle();
        // The form's root is the first child of the dialog's content view, and its binding is
        // fetched from that root.
        View form = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        AnnotationDialogBinding edit = DataBindingUtil.getBinding(form);
        assertEquals("Edit Note", edit.deleteButton.getText().toString()); // the binding's name for the title
        assertEquals("a note", edit.contentEdit.getText().toString());
        // Back on the form opens a discard prompt whose title must be visible, not merely set.
        edit.clearButton.performClick(); // back
        ReaderOpenTest.settle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertTrue(title.isShown());
        assertEquals("Discard the changes to this note?", title.getText().toString());
        // Cancel dismisses only the prompt and keeps the form, so the edit can continue.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick(); // the prompt's Cancel
        // Appending keeps the loaded text, so the saved subtitle must read "a note, trimmed".
        edit.contentEdit.append(", trimmed");
        edit.dialogTitle.performClick(); // the form's save
        ReaderOpenTest.settle();
        assertEquals("a note, trimmed", ((AnnotationViewHolder) rows.findViewHolderForAdapterPosition(1)).getBinding().tvSubtitle.getText().toString());
    }

    @Test
    public void replyIsSavedLinkedToItsParentAndListedUnderIt() throws Exception {
        File pdf = makePdf();
        ActPDFEditor reader = ReaderOpenTest.openFromList(pdf).get();
        RecyclerView rows = openList(reader);
        // the highlight row's menu icon, then the menu's "reply"
        ((AnnotationViewHolder) rows.findViewHolderForAdapterPosition(0)).getBinding().ivIconLeft.performClick();
        ReaderOpenTest.settle();
        View menu = ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        ((AnnotationInfoBinding) DataBindingUtil.getBinding(menu)).thirdText.performClick();
        ReaderOpenTest.settle();
        View form = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        AnnotationDialogBinding edit = DataBindingUtil.getBinding(form);
        edit.contentEdit.setText("agreed");
        edit.dialogTitle.performClick(); // the form's save
        ReaderOpenTest.settle();
        // The three rows are the highlight, its reply and the note; position 1 holds the reply,
        // listed right under its parent.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("agreed", ((ReplyViewHolder) rows.findViewHolderForAdapterPosition(1)).getBinding().replyMark.getText().toString());

        reader.finish();
        ReaderOpenTest.settle();
        ReaderOpenTest.settle();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            List<PDAnnotation> annots = doc.getPage(0).getAnnotations();
            // The reply is stored on the parent's page, after the highlight.
            PDAnnotation reply = annots.get(1);
            assertEquals("agreed", reply.getContents());
            // assertSame shows that the reply's IRT entry refers to the highlight's own dictionary
            // object, not to an equal copy.
            assertSame(annots.get(0).getCOSObject(), reply.getCOSObject().getDictionaryObject(COSName.IRT));
            // The reply takes its parent's rectangle, 100–220 by 590–620; the rectangles are
            // compared through their string forms.
            assertEquals(annots.get(0).getRectangle().toString(), reply.getRectangle().toString());
        }
    }
}
