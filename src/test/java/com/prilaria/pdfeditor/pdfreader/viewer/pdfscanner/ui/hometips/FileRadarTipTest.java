/*
 * Drives the floating file tip activity under Robolectric. Each test launches it with an intent
 * that carries a file path and a display type, then reads the name view. The first test also saves
 * a one-page PDF and clicks the name's parent view, checking the reader intent the tip starts. It
 * then advances the main looper past the tip's timeout, so the activity must be finishing. The
 * second test only checks that the bottom variant shows the file name.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.hometips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.time.Duration;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pu.pdf.doc.editor.ActPDFEditor;

/** Job 25: the file-radar tip names the new file; tapping it opens the file in the reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class FileRadarTipTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so file names never clash
     * between runs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tipShowsNewFileAndTapOpensIt() throws Exception {
        File pdf = tmp.newFile("downloaded.pdf");
        // The PDF is saved with PDFBox so the file handed to the reader is a one-page PDF, not an
        // empty file; try-with-resources closes the document after the save.
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        // The tip reads the file from "path" and its layout from "type"; "float" picks the
        // floating variant, and the second test passes "bottom".
        Intent show = new Intent().putExtra("path", pdf.getPath()).putExtra("type", "float");
        // setup() runs create, start and resume, so the views exist before they are looked up.
        ActFloatTip tip = Robolectric.buildActivity(ActFloatTip.class, show).setup().get();
        TextView name = tip.findViewById(R.id.name);
        // The tip shows only the last path segment, not the full temporary path.
        assertEquals("downloaded.pdf", name.getText().toString());

        ((android.view.View) name.getParent()).performClick();
        // The tap must start the reader with the same path in "FILEPATH".
        Intent open = shadowOf(tip).getNextStartedActivity();
        assertEquals(ActPDFEditor.class.getName(), open.getComponent().getClassName());
        assertEquals(pdf.getPath(), open.getStringExtra("FILEPATH"));

        // after six seconds the tip fades out and closes by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Idling seven simulated seconds rather than six leaves the fade-out time to run before
        // finishing is checked.
        assertTrue(tip.isFinishing());
    }

    /** Issue 51: the bottom variant of the tip shows the file too. */
    @Test
    public void bottomTipShowsNewFile() throws Exception {
        // The file stays empty here: this variant is only checked for the name it shows, so no PDF
        // content is needed.
        File file = tmp.newFile("bottom.pdf");
        Intent show = new Intent().putExtra("path", file.getPath()).putExtra("type", "bottom");
        ActFloatTip tip = Robolectric.buildActivity(ActFloatTip.class, show).setup().get();
        assertEquals("bottom.pdf", ((TextView) tip.findViewById(R.id.name)).getText().toString());
    }
}
