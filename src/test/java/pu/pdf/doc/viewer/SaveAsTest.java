package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.shell.toolbar.edittools.ToolbarActions;
import pu.pdf.doc.editor.textedit.EditorModeController;
import pu.pdf.doc.editor.textedit.TextEditorFragment;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.viewer.cloud.SaveAsViewModel;
import pu.pdf.doc.viewer.cloud.SaveNewPageFragment;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.core.save.SaveController;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.scrollcache.ScrollMemoryStore;

/** Job 47: "save as" from the reader's more menu writes a copy of the open PDF to a local folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void clickMenuItem(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ViewGroup list = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (text.contentEquals(row.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Opens a PDF (by default three pages) in the reader and picks "save as" in its more menu. */
    private ActPDFEditor openSaveAsPage() throws Exception {
        return openSaveAsPage(ReaderOpenTest.makePdf(tmp.newFile("report.pdf")));
    }

    private ActPDFEditor openSaveAsPage(File pdf) throws Exception {
        // a device where files are reached by path (no SAF picker for the copy)
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        ActPDFEditor reader = ReaderOpenTest.openFromList(pdf).get();
        ReaderOpenTest.titleBar(reader).onMoreClicked(reader.getWindow().getDecorView());
        clickMenuItem(reader.getString(R.string.public_save_as));
        ReaderOpenTest.settle();
        return reader;
    }

    /** Types the name on the save-as page and taps save. */
    private static void saveAs(ActPDFEditor reader, String name) throws Exception {
        SaveNewPageFragment page = reader.findFragment(SaveNewPageFragment.class);
        assertNotNull(page);
        find(page.getView(), EditText.class).setText(name);
        page.getView().findViewById(R.id.bt_save).performClick();
        for (int i = 0; i < 5; i++) ReaderOpenTest.settle();
    }

    private static int pages(File f) throws Exception {
        try (PDDocument doc = Loader.loadPDF(f)) {
            return doc.getNumberOfPages();
        }
    }

    @Test
    public void saveAsWritesReadableCopyToLocalFolder() throws Exception {
        ActPDFEditor reader = openSaveAsPage();
        // Issue 39: the page fills the reader's content and is opaque, so the PDF does not show through it
        View root = reader.findFragment(SaveNewPageFragment.class).getBinding().getRoot();
        assertEquals(((View) root.getParent()).getHeight(), root.getHeight());
        assertEquals(PixelFormat.OPAQUE, root.getBackground().getOpacity());
        // Issue 42: a finger's tap on its blank lower part stays on it: the reader's page number button
        // beneath opens no "go to page" dialog
        ReaderBookmarkTest.tap(find(reader.findViewById(R.id.pdf_render_attached_view), Button.class));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        saveAs(reader, "copy");

        File saved = new File(CloudCacheConfig.DEFAULT_SAVE_DIR, "copy.pdf");
        assertTrue(saved.getPath(), saved.exists());
        assertEquals(3, pages(saved));
        assertTrue(new File(tmp.getRoot(), "report.pdf").exists());
        // the reader goes on with the saved copy
        assertEquals(saved.getAbsolutePath(), DocumentManager.getInstance().getSourcePath());
    }

    /** A name already taken in the folder gets a number; the file that was there stays. */
    @Test
    public void saveAsNeverOverwritesAnExistingFile() throws Exception {
        ActPDFEditor reader = openSaveAsPage();
        File existing = new File(CloudCacheConfig.DEFAULT_SAVE_DIR, "taken.pdf");
        existing.getParentFile().mkdirs();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(existing);
        }
        saveAs(reader, "taken");

        assertEquals(1, pages(existing));
        assertEquals(3, pages(new File(CloudCacheConfig.DEFAULT_SAVE_DIR, "taken(1).pdf")));
    }

    /**
     * A page whose crop box is empty is laid out with no size (here page 1, in view above a short
     * page 2): the read position saved when the reader reloads the copy passes over it (its offsets
     * were -Infinity, which Gson refused).
     */
    @Test
    public void saveAsKeepsReadPositionPastAnEmptyPage() throws Exception {
        File pdf = tmp.newFile("empty.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage empty = new PDPage();
            empty.setCropBox(new PDRectangle(0, 0, 0, 0));
            doc.addPage(empty);
            doc.addPage(new PDPage(new PDRectangle(200, 100)));
            doc.save(pdf);
        }
        ActPDFEditor reader = openSaveAsPage(pdf);
        saveAs(reader, "empty copy");

        assertEquals(2, ScrollMemoryStore.loadScrollMemory(pdf.getAbsolutePath()).normalData.pageNum);
    }

    /** Edits page 1 of a three-page PDF and lets the pay page close unpaid: the trial save-as page opens. */
    private ActPDFEditor openTrialSaveAs() throws Exception {
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        ActPDFEditor reader = ReaderOpenTest.openFromList(ReaderOpenTest.makePdf(tmp.newFile("edit.pdf"))).get();
        // the user draws on page 1, then opens the text editor
        PDFPage page = DocumentManager.getInstance().getDocument().getPage(1);
        PDFAnnotation ink = page.createAnnotation(page.addAnnot(PDFAnnotation.AnnotationType.Ink));
        ink.appendInkTrace(new PointF[]{new PointF(300, 300), new PointF(350, 320)});
        ink.commitInkTrace();
        ToolbarActions.getInstance().showEdit();
        ReaderOpenTest.settle();
        assertTrue(TaskStack.getInstance().peek() instanceof EditorModeController);
        // the pay page (request 10086) comes back without a purchase
        reader.findFragment(TextEditorFragment.class).onResultReady(10086, Activity.RESULT_CANCELED, null);
        ReaderOpenTest.settle();
        return reader;
    }

    /**
     * An edited document whose pay page closes unpaid is offered a trial copy: the save-as page
     * opens with the trial option; the copy starts with a cover page and its pages carry the "saved by" stamp.
     */
    @Test
    public void unpaidEditSavesTrialCopyWithCoverAndSavedByStamp() throws Exception {
        ActPDFEditor reader = openTrialSaveAs();
        saveAs(reader, "trial");
        File saved = new File(CloudCacheConfig.DEFAULT_SAVE_DIR, "trial.pdf");
        assertTrue(saved.getPath(), saved.exists());
        String stamp = reader.getString(R.string.pdf_save_as_by_editor);
        try (PDDocument doc = Loader.loadPDF(saved)) {
            assertEquals(4, doc.getNumberOfPages());
            // the cover: the cover picture with the two links written on it
            PDPage cover = doc.getPage(0);
            assertTrue(cover.getResources().getXObjectNames().iterator().hasNext());
            List<String> lines = new ArrayList<>();
            for (PDAnnotation a : cover.getAnnotations()) lines.add(a.getContents());
            assertEquals(Arrays.asList(reader.getString(R.string.public_google_play_editor_url),
                    reader.getString(R.string.public_action_pay_member_url)), lines);
            PDFTextStripper text = new PDFTextStripper();
            for (int p = 2; p <= 4; p++) {
                text.setStartPage(p);
                text.setEndPage(p);
                assertTrue("page " + p, text.getText(doc).contains(stamp));
            }
        }
    }

    /** A save-as page closed while its save listener is registered (a save under way) takes the listener off the controller. */
    @Test
    public void clearedSaveAsModelLeavesNoListenerOnTheSaveController() {
        SaveAsViewModel model = new SaveAsViewModel(RuntimeEnvironment.getApplication());
        DocumentSaver.SaveListener listener = ReflectionHelpers.getField(model, "progressListener");
        SaveController.getInstance().addListener(listener);
        ReflectionHelpers.callInstanceMethod(model, "onCleared");
        assertFalse(ReflectionHelpers.<List<?>>getField(SaveController.getInstance(), "listeners").contains(listener));
    }
}
