/*
 * Drives the reader's print action and PdfPrintAdapter through the callback sequence the Android
 * print framework uses, all under Robolectric. The first test registers a fake print-manager
 * binder that captures the adapter handed to print. It then opens a generated PDF in the reader,
 * picks "Print" from the more menu, and calls onStart, onLayout, onWrite and onFinish on the
 * captured adapter in that order. It checks the spooled file with PDFBox and checks the temporary
 * print copy. The second test builds an adapter directly and checks that a cancelled signal or a
 * deleted source reports cancelled or failed and writes nothing. The layout and write helpers turn
 * the framework's callbacks into return values through single-element arrays and a latch.
 */
package pu.pdf.doc.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.IPrintManager;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.editor.binding.ToolbarBinding;
import pu.pdf.doc.editor.shell.toolbar.ToolBarFragment;
import pu.pdf.doc.editor.print.PdfPrintAdapter;
import pu.pdf.doc.editor.print.PrintCallback;
import pu.pdf.doc.share.storage.PathManager;

/** Job 49: the reader's print hands the document to the print framework, whose output gets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PrintTest {
    /**
     * Each test gets a fresh directory that is deleted afterwards, so the sample PDF and the spool
     * output never leak between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an adapter straight from a file without opening the reader; its name and path come
     * from the file and the callback does nothing, so only the adapter's own layout and write
     * logic is exercised.
     */
    private PdfPrintAdapter adapter(File pdf) {
        return new PdfPrintAdapter(pdf.getName(), pdf.getPath(), new PrintCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** The framework's first layout: old attributes still empty, A4 chosen. Returns "media changed". */
    private static boolean layout(PdfPrintAdapter adapter, PrintDocumentInfo[] info) {
        // New attributes are A4 at 300 dpi with no margins, while the old attributes passed below
        // are built empty, so the media counts as changed and the adapter is expected to report
        // true.
        PrintAttributes a4 = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "300", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals; it carries the flag out of the callback.
        boolean[] changed = {false};
        // The helper reads the results right after this call returns, so it relies on onLayout
        // answering synchronously; a later answer would leave the flag false and info[0] null.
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
        // Stays "none" only if no callback fires, and in that case the await assertion below fails
        // first.
        String[] outcome = {"none"};
        // Whichever of the three callbacks fires counts the latch down once, so the test waits for
        // a single outcome even if onWrite completes on another thread.
        CountDownLatch done = new CountDownLatch(1);
        // Truncate empties the file on every call, so the second test's zero-length checks see
        // only the latest write even though it reuses the same output file.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, signal,
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            // The reported page ranges are turned into a string so the caller can
                            // compare them with ALL_PAGES.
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
            // The wait sits inside the try block so the descriptor stays open until the adapter
            // reports; the assertion fails if nothing arrives within 10 seconds.
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        return outcome[0];
    }

    /** The reader's more menu, "Print": the saved copy goes to the print service, which lays it out and spools it. */
    @Test
    public void readerPrintHandsTheDocumentToThePrintService() throws Exception {
        // The device's print service (the spooler's side of PrintManager) takes the job's adapter.
        PdfPrintAdapter[] job = {null};
        // Marks printing as a supported feature, so the app's lookup of the print service finds
        // printing available.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, true);
        // A dynamic proxy stands in for the print manager and returns null for every call; for
        // print, its second argument is the framework's wrapper, whose mDocumentAdapter field
        // holds the app's adapter.
        ShadowServiceManager.addBinderService(Context.PRINT_SERVICE, IPrintManager.class, (IPrintManager) Proxy.newProxyInstance(
                IPrintManager.class.getClassLoader(), new Class<?>[]{IPrintManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("print")) {
                        job[0] = ReflectionHelpers.getField(args[1], "mDocumentAdapter");
                    }
                    return null;
                }));
        // PrintManager prints only from an activity's own context, which Robolectric gives on request.
        System.setProperty("robolectric.createActivityContexts", "true");
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("doc.pdf"));
        ActPDFEditor reader = ReaderOpenTest.openFromList(pdf).get();
        ((ToolbarBinding) reader.findFragment(ToolBarFragment.class).getBinding()).thirdIcon.performClick();   // more
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> print = new ArrayList<>();
        menu.findViewsWithText(print, "Print", View.FIND_VIEWS_WITH_TEXT);
        print.get(0).performClick();
        // Printing is reached only after more than one settle, so this polls up to 20 rounds and
        // stops as soon as the adapter is captured.
        for (int i = 0; i < 20 && job[0] == null; i++) {
            ReaderOpenTest.settle();
        }
        assertNotNull(job[0]);

        // Called in spooler order: start, then layout, then write, with finish last, because
        // finish removes the print copy that the write reads.
        job[0].onStart();
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // True because the old attributes are empty and A4 is newly chosen; the document name is
        // the source file's name.
        assertTrue(layout(job[0], info));
        assertEquals("doc.pdf", info[0].getName());
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, info[0].getContentType());
        File out = new File(tmp.getRoot(), "spool.pdf");
        assertEquals("finished " + Arrays.toString(new PageRange[]{PageRange.ALL_PAGES}),
                write(job[0], out, new CancellationSignal()));
        // Three pages and the sample's text in the spool file show that the whole document was
        // copied, not just a first page.
        try (PDDocument doc = Loader.loadPDF(out)) {
            assertEquals(3, doc.getNumberOfPages());
            assertTrue(new PDFTextStripper().getText(doc).contains("zebra"));
        }
        // While the job runs, a copy named after the source file sits in the configured print
        // directory.
        File copy = new File(PathManager.getInstance().getConfig().getPrintDir(), "doc.pdf");
        assertTrue(copy.exists());
        job[0].onFinish();   // the print copy is dropped
        assertFalse(copy.exists());
    }

    /** A cancel after a new paper size stops the write; a file gone since layout fails it. */
    @Test
    public void cancelledOrMissingDocumentIsReportedAndNothingWritten() throws Exception {
        File pdf = ReaderOpenTest.makePdf(tmp.newFile("doc.pdf"));
        PdfPrintAdapter adapter = adapter(pdf);
        // Layout runs before any write, as the framework requires; its result is not checked here.
        layout(adapter, new PrintDocumentInfo[1]);
        CancellationSignal cancelled = new CancellationSignal();
        // Cancelled before the write starts, so the adapter meets the cancel at once.
        cancelled.cancel();
        File out = new File(tmp.getRoot(), "spool.pdf");
        assertEquals("cancelled", write(adapter, out, cancelled));
        assertEquals(0, out.length());

        // The source is removed after layout, and the next write gets a fresh uncancelled signal,
        // so the failure can come only from the missing file.
        assertTrue(pdf.delete());
        assertEquals("failed", write(adapter, out, new CancellationSignal()));
        assertEquals(0, out.length());
    }
}
