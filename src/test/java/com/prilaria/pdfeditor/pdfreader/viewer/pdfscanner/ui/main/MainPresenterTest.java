/*
 * Checks the start-up routing of the home activity for two kinds of hand-off intents. Storage and
 * network permissions are granted before each test, so routing is not held for a permission
 * request. One test saves a real one-page PDF and passes its path with a caller name as extras.
 * Home must start the reader with that path and caller, then drop the extra. The other passes
 * conversion task and file extras and expects the conversion status page.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.shell.convert.ActConvertStatus;

/** Jobs 4/6: the home screen's start chain (MainPresenter providers, routeOnStart) hands a file from the splash to the reader and a finished conversion to its status page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class MainPresenterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void externalFileFromSplashOpensInReader() throws Exception {
        File pdf = tmp.newFile("sent.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        // The caller name travels as "componentNameclassName" and reaches the reader as
        // "pdf_refer".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActMain.class)
                .putExtra("external_file", pdf.getPath())
                .putExtra("componentNameclassName", "com.other.app");
        // Building the activity with this intent makes the start chain read the extras during
        // setup; the idle lets posted routing run.
        ActMain main = Robolectric.buildActivity(ActMain.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActPDFEditor.class.getName(), next.getComponent().getClassName());
        assertEquals(pdf.getPath(), next.getStringExtra("FILEPATH"));
        assertEquals("com.other.app", next.getStringExtra("pdf_refer"));
        // handed over once: the next resume does not open it again
        assertFalse(main.getIntent().hasExtra("external_file"));
    }

    @Test
    public void finishedConversionExtrasOpenConvertStatus() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActMain.class)
                .putExtra("convert_task_key", 0)
                .putExtra("convert_file_key", "/sdcard/a.docx");
        ActMain main = Robolectric.buildActivity(ActMain.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the activity's own shadow, so the status page must be started by the home
        // activity itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActConvertStatus.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/a.docx", next.getStringExtra("convert_file_key"));
    }
}
