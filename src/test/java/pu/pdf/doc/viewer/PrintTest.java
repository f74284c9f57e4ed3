package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pu.pdf.doc.editor.print.PdfPrintAdapter;
import pu.pdf.doc.editor.print.PrintCallback;

/** Job 49: the print adapter hands the document to the print framework's output. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final boolean[] finished = {false};

    private PdfPrintAdapter adapter(File pdf) {
        return new PdfPrintAdapter(pdf.getName(), pdf.getPath(), new PrintCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
    }

    /** The framework's first layout: old attributes still empty, A4 chosen. Returns "media changed". */
    private static boolean layout(PdfPrintAdapter adapter, PrintDocumentInfo[] info) {
        PrintAttributes a4 = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "300", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        boolean[] changed = {false};
        adapter.onLayout(new PrintAttributes.Builder().build(), a4, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo i, boolean c) {
                        info[0] = i;
                        changed[0] = c;
                    }
                }, new Bundle());
        return changed[0];
    }

    /** Writes to a real file descriptor as the spooler does; returns the outcome the adapter reported. */
    private static String write(PdfPrintAdapter adapter, File out, CancellationSignal signal) throws Exception {
        String[] outcome = {"none"};
        CountDownLatch done = new CountDownLatch(1);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, signal,
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            outcome[0] = "finished " + Arrays.toString(pages);
                            done.countDown();
                        }

                        @Override
                        public void onWriteFailed(CharSequence error) {
                            outcome[0] = "failed";
                            done.countDown();
                        }

                        @Override
                        public void onWriteCancelled() {
                            outcome[0] = "cancelled";
                            done.countDown();
                        }
                    });
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        return outcome[0];
    }

    @Test
    public void adapterWritesTheDocumentToThePrintOutput() throws Exception {
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("doc.pdf"));
        PdfPrintAdapter adapter = adapter(pdf);
        adapter.onStart();
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        assertTrue(layout(adapter, info));
        assertEquals("doc.pdf", info[0].getName());
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, info[0].getContentType());

        File out = new File(tmp.getRoot(), "spool.pdf");
        assertEquals("finished " + Arrays.toString(new PageRange[]{PageRange.ALL_PAGES}),
                write(adapter, out, new CancellationSignal()));
        try (PDDocument doc = Loader.loadPDF(out)) {
            assertEquals(3, doc.getNumberOfPages());
            assertTrue(new PDFTextStripper().getText(doc).contains("zebra"));
        }
        adapter.onFinish();
        assertTrue(finished[0]);
    }

    /** A cancel after a new paper size stops the write; a file gone since layout fails it. */
    @Test
    public void cancelledOrMissingDocumentIsReportedAndNothingWritten() throws Exception {
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("doc.pdf"));
        PdfPrintAdapter adapter = adapter(pdf);
        layout(adapter, new PrintDocumentInfo[1]);
        CancellationSignal cancelled = new CancellationSignal();
        cancelled.cancel();
        File out = new File(tmp.getRoot(), "spool.pdf");
        assertEquals("cancelled", write(adapter, out, cancelled));
        assertEquals(0, out.length());

        assertTrue(pdf.delete());
        assertEquals("failed", write(adapter, out, new CancellationSignal()));
        assertEquals(0, out.length());
    }
}
