package pu.pdf.doc.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.font.download.FontDownloadManager;
import pu.pdf.doc.font.download.FontUtils;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.share.storage.PathManager;

/** Job 39: a font of the font list is downloaded from its URL (here a loopback server), unpacked into the font folder. */
@RunWith(RobolectricTestRunner.class)
public class FontDownloadTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final byte[] font = "OTTO-not-a-real-font-but-bytes".getBytes();
    private FontDownloadManager.DownloadListener listener;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PathManager.init(app).initPaths();   // as BaseApplication.onCreate does
        for (String name : new String[]{"Demo.ttf", "Gone.ttf"}) {   // the font folder outlives a test
            new File(PathManager.getInstance().getConfig().getFontDir(), name).delete();
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("Demo.ttf"));
            out.write(font);
            out.closeEntry();
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/fonts/demo.zip")
                        ? new MockResponse().setBody(new Buffer().write(zip.toByteArray()))
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        listener = new FontDownloadManager.DownloadListener() {
            @Override public void onStart(FontFile f) { events.add("start " + f.getFileName()); }
            @Override public void onProgress(FontFile f, float progress, long total) { }
            @Override public void onError2(FontFile f, String code) { events.add("error " + f.getFileName() + " " + code); }
            @Override public void onCancel() { events.add("cancel"); }
            @Override public void onDownloaded(FontFile f) { events.add("downloaded " + f.getFileName()); }
            @Override public void onUnzipped(FontFile f) { events.add("unzipped " + f.getFileName()); }
        };
        FontDownloadManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        FontDownloadManager.getInstance().removeListener(listener);
        server.shutdown();
    }

    /** A free font as the font list answer (font_list JSON) describes it. */
    private FontFile freeFont(String fileName, String path) {
        String json = "{\"full_name\":\"Demo\",\"font_file_name\":\"" + fileName + "\",\"is_free\":true,"
                + "\"font_file_size\":" + font.length + ",\"font_file_url\":\"" + server.url(path) + "\"}";
        return new Gson().fromJson(json, FontFile.class);
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void freeFontIsDownloadedAndUnpackedIntoTheFontFolder() throws Exception {
        FontFile demo = freeFont("Demo.ttf", "/fonts/demo.zip");
        assertNull(FontUtils.getLocalFile(demo));            // missing before

        FontDownloadManager.getInstance().enqueue(demo);
        assertTrue(waitFor(() -> events.contains("unzipped Demo.ttf")));

        assertEquals(List.of("start Demo.ttf", "downloaded Demo.ttf", "unzipped Demo.ttf"), new ArrayList<>(events));
        File installed = FontUtils.getLocalFile(demo);
        assertNotNull(installed);
        assertArrayEquals(font, Files.readAllBytes(installed.toPath()));
        assertEquals(FontDownloadManager.DownloadState.UNZIP_SUCCESS.ordinal(), demo.getDownloadState());
        String dir = PathManager.getInstance().getConfig().getFontDir();
        assertFalse(new File(dir, "demo.zip").exists());     // the archive is removed after unpacking
        assertEquals("/fonts/demo.zip", server.takeRequest().getPath());
    }

    @Test
    public void failedDownloadIsReportedAndTheNextQueuedFontStillLoads() throws Exception {
        FontFile gone = freeFont("Gone.ttf", "/fonts/gone.zip");
        FontFile demo = freeFont("Demo.ttf", "/fonts/demo.zip");
        FontDownloadManager.getInstance().enqueue(gone);
        FontDownloadManager.getInstance().enqueue(demo);

        assertTrue(waitFor(() -> events.contains("unzipped Demo.ttf")));
        assertTrue(events.contains("error Gone.ttf 404"));
        assertEquals(0, gone.getDownloadState());
        assertNull(FontUtils.getLocalFile(gone));
        assertNotNull(FontUtils.getLocalFile(demo));
    }
}
