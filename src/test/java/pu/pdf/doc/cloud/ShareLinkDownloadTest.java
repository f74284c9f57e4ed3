/*
 * Checks that a share link makes the app fetch the shared document from the cloud server and open
 * it in the reader. A loopback server stands in for the cloud server, and the "cloud.url" system
 * property points the app at it. The test builds the "Me" screen with the link, runs
 * SidDialogProvider on it, and then drives the main looper until the reader's start intent shows
 * up. It then checks that the saved file matches the served bytes byte for byte and that the
 * reader was given its path.
 */
package pu.pdf.doc.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.mine.ActMine;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.SidDialogProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pu.pdf.doc.editor.ActPDFEditor;
import pu.pdf.doc.share.config.CloudCacheConfig;

/** Job 61: a share link downloads the shared document and opens it in the reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ShareLinkDownloadTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The served two-page PDF, built once per test so the share reply's size and the downloaded
     * file can both be compared against it.
     */
    private byte[] pdf;

    @Before
    public void setUp() throws Exception {
        // The document is saved to memory rather than disk, because the test only needs its bytes
        // for the server's reply and for the final byte comparison.
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            doc.addPage(new PDPage());
            doc.addPage(new PDPage());
            doc.save(out);
            pdf = out.toByteArray();
        }
        // Three paths chain into each other: the share info names "shared.pdf" and its size, the
        // download endpoint points back at this same server, and that address serves the bytes;
        // any other path gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/api/shares/S1D":
                        return new MockResponse().setBody("{\"result\":\"ok\",\"doc_name\":\"shared.pdf\",\"size\":" + pdf.length + "}");
                    case "/api/shares/S1D/download":
                        return new MockResponse().setBody("{\"download_url\":\"" + server.url("/files/shared.pdf") + "\"}");
                    case "/files/shared.pdf":
                        return new MockResponse().setBody(new Buffer().write(pdf));
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // The trailing slash is stripped, so "host:port/" becomes "host:port" and paths such as
        // "/api/shares/S1D" can be appended without a double slash.
        System.setProperty("cloud.url", server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("cloud.url");
        server.shutdown();
    }

    @Test
    public void shareLinkDownloadsTheDocumentAndOpensIt() throws Exception {
        // ActMain runs SidDialogProvider last in its start chain, on the screen opened with the link.
        // (Home's own file list needs shared storage that Robolectric's home cannot give it here, so
        // the provider runs on the app's "Me" screen opened with the same intent.)
        Intent intent = new Intent().putExtra("NTeRQWvye18AkPd6G", "https://share.example/l?sid=S1D");
        // The share id S1D in the link's sid parameter is the one the dispatcher serves.
        ActMine main = Robolectric.buildActivity(ActMine.class, intent).setup().get();
        // A true return means the provider took the link; the download itself finishes later,
        // which the polling loop below waits out.
        assertTrue(new SidDialogProvider().handle(main));
        File saved = new File(CloudCacheConfig.DEFAULT_SAVE_DIR, "shared.pdf");
        Intent reader = null;
        // Each pass idles the main looper and drains every started activity, so the reader intent
        // is found even if other screens start first; the loop gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (reader == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(main).getNextStartedActivity()) != null) {
                if (started.getComponent() != null
                        && ActPDFEditor.class.getName().equals(started.getComponent().getClassName())) {
                    reader = started;
                }
            }
        }
        // The save check comes before the reader assertion, so a failed download shows up as "not
        // saved" rather than as a missing reader.
        assertTrue("shared file not saved", saved.isFile());
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        try (PDDocument doc = org.apache.pdfbox.Loader.loadPDF(saved)) {
            assertEquals(2, doc.getNumberOfPages());
        }
        assertNotNull("the reader was not opened", reader);
        // The reader must get the path of the file just saved, not the share address.
        assertEquals(saved.getAbsolutePath(), reader.getStringExtra("FILEPATH"));
    }
}
