/*
 * Robolectric tests of the reader's bottom tool sheet and its convert sheet. Each test first opens
 * a reader on a temporary PDF, so the shared singletons ViewerStateManager, DocumentManager and
 * ToolbarActions refer to an open document. Sheet activities are then built directly, their items
 * clicked, and the outcome checked: the viewer mode, whether the sheet finishes, and the intents
 * it starts. The viewer mode lives in a singleton and outlives each sheet, so the test sets it
 * back after checking.
 */
package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailPreviewFragment;
import pu.pdf.doc.editor.shell.convert.ActConvertStatus;
import pu.pdf.doc.editor.shell.convert.ActEditorConvertBottom;
import pu.pdf.doc.editor.shell.tool.ActEditorToolBottom;
import pu.pdf.doc.editor.shell.toolbar.edittools.ToolbarActions;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

/** Jobs 51 and 52: the reader's bottom edit-tool sheet and its convert sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolSheetTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Opens the reader the same way the list screen does, on a fresh PDF named tools.pdf.
     */
    private ActPDFEditor openReader() throws Exception {
        return ReaderOpenTest.openFromList(ReaderOpenTest.makePdf(tmp.newFile("tools.pdf"))).get();
    }

    /**
     * Builds and resumes the sheet, then lets posted work run so its views respond to clicks; the
     * intent is null for a sheet that needs no extras.
     */
    private static Activity sheet(Class<? extends Activity> type, Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        ReaderOpenTest.settle();
        return a;
    }

    /** Job 51: each item of the edit-tool sheet starts its tool. */
    @Test
    public void toolSheetItemsStartTheirTools() throws Exception {
        // The reader is kept because the page manager step adds its fragment to this activity, not
        // to the sheet.
        ActPDFEditor reader = openReader();

        Activity tools = sheet(ActEditorToolBottom.class, null);
        tools.findViewById(R.id.annotation).performClick();
        ReaderOpenTest.settle();
        // Annotation sets the global viewer mode to 1 and closes the sheet.
        assertEquals(1, ViewerStateManager.getInstance().getMode());
        assertTrue(tools.isFinishing());
        // Resetting to mode 0 keeps the annotation mode from leaking into the next steps.
        ViewerStateManager.getInstance().setMode(0);

        // Each step builds a new sheet, because the previous one has finished.
        tools = sheet(ActEditorToolBottom.class, null);
        tools.findViewById(R.id.rl_convert).performClick();
        ReaderOpenTest.settle();
        // Convert is started for a result, with request code 421, so the sheet can act on what the
        // convert sheet returns.
        ShadowActivity.IntentForResult convert = shadowOf(tools).getNextStartedActivityForResult();
        assertEquals(ActEditorConvertBottom.class.getName(), convert.intent.getComponent().getClassName());
        assertEquals(421, convert.requestCode);

        tools = sheet(ActEditorToolBottom.class, null);
        tools.findViewById(R.id.page_manager).performClick();
        ReaderOpenTest.settle();
        assertTrue(tools.isFinishing());
        assertNotNull(reader.findFragment(ThumbnailPreviewFragment.class));
    }

    /**
     * Job 52: "PDF to Word" goes through the pay gate (its badge shows) and, as the gate finds the
     * user a member (MemberUtils.isPayEnabled is true in the first commit), starts the conversion
     * of the open PDF.
     */
    @Test
    public void convertToWordStartsConversionOfOpenPdf() throws Exception {
        ActPDFEditor reader = openReader();
        // This call starts from the application context, so the start is read from the
        // application's shadow, not from an activity's.
        ToolbarActions.getInstance().openConvertActivity("edit_page_convert", null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActEditorConvertBottom.class.getName(), open.getComponent().getClassName());
        Activity convert = sheet(ActEditorConvertBottom.class, open);
        // The badge on the Word item shows that the item goes through the pay gate.
        assertEquals(View.VISIBLE, convert.findViewById(R.id.iv_pdf_doc).getVisibility());

        convert.findViewById(R.id.tv_to_word).performClick();
        ReaderOpenTest.settle();
        Intent status = shadowOf(convert).getNextStartedActivity();
        assertEquals(ActConvertStatus.class.getName(), status.getComponent().getClassName());
        assertEquals("pdf2docx", status.getStringExtra("convert_method_key"));
        // The file to convert is the document the reader has open, taken from DocumentManager; the
        // referrer passed in above travels along unchanged.
        assertEquals(DocumentManager.getInstance().getSourceFile().getAbsolutePath(), status.getStringExtra("convert_file_key"));
        assertEquals("edit_page_convert", status.getStringExtra("pdf_refer"));
    }
}
