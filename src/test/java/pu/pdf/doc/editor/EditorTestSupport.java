package pu.pdf.doc.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.text.PDFTextStripper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the editor tests: a real PDF, the reader opened on it as the program opens it, waits. */
final class EditorTestSupport {
    private EditorTestSupport() {
    }

    /** One page per size, each with the line "Page N" (N from 1); text() gives it back without spaces: "PageN". */
    static File makePdf(File f, PDRectangle... sizes) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < sizes.length; i++) {
                PDPage p = new PDPage(sizes[i]);
                doc.addPage(p);
                try (PDPageContentStream cs = new PDPageContentStream(doc, p)) {
                    cs.beginText();
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 20);
                    cs.newLineAtOffset(60, 300);
                    cs.showText("Page " + (i + 1));
                    cs.endText();
                }
            }
            doc.save(f);
        }
        return f;
    }

    /** Opens the reader on the file with the given tool code (extra "tool_document"), as DocumentOpener does. */
    static ActPDFEditor openEditor(File pdf, int tool) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPDFEditor.class);
        intent.putExtra("FILEPATH", pdf.getPath());
        intent.putExtra("tool_document", tool);
        return Robolectric.buildActivity(ActPDFEditor.class, intent).setup().get();
    }

    /** Runs the main looper (and lets worker threads run) until the condition holds or 20 s pass. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(ActPDFEditor editor, Class<T> type) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    static String text(PDDocument doc, int page) throws Exception {
        PDFTextStripper stripper = new PDFTextStripper();
        stripper.setStartPage(page);
        stripper.setEndPage(page);
        return stripper.getText(doc).replaceAll("\\s", "");
    }

    static PDDocument load(File f) throws Exception {
        return Loader.loadPDF(f);
    }
}
