package pu.pdf.doc.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.cloud.upload.SvUploadFile;
import pu.pdf.doc.share.CloudPrefs;

/**
 * Job 62: the upload service asks the app's cloud server to upload a file into a group folder. The
 * server's storage step is S3 over https to a host the answer names, which no loopback server can
 * answer here, so the upload ends in the service's failure notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class CloudUploadServiceTest {
    private final MockWebServer server = new MockWebServer();
    private final Socket storage = new Socket();

    @Before
    public void setUp() throws Exception {
        // A storage host that is not there: the port stays held (so no other loopback server can take
        // it, which would leave the https upload waiting) and nothing listens on it.
        storage.bind(new InetSocketAddress(0));
        int closedPort = storage.getLocalPort();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/api/files/upload".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"result\":\"ok\",\"uploadinfo\":{\"store\":\"s3\",\"key\":\"k1\","
                            + "\"accesskey\":\"a\",\"secretkey\":\"s\",\"sessiontoken\":\"t\",\"bucket\":\"b\","
                            + "\"region\":\"r1\",\"uploadhost\":\"" + server.getHostName() + ":" + closedPort + "\"}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("cloud.url", server.url("").toString().replaceAll("/$", ""));
        CloudPrefs.getInstance().setWpsSid("sid-1"); // a signed-in session
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("cloud.url");
        server.shutdown();
        storage.close();
    }

    @Test
    public void uploadRequestsTheGroupFolderAndReportsTheOutcome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File pdf = new File(app.getCacheDir(), "notes.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        Intent intent = new Intent(app, SvUploadFile.class)
                .putExtra("pdf_file_path", pdf.getAbsolutePath())
                .putExtra("pdf_file_name", "notes.pdf")
                .putExtra("wps_group_id", 7L)
                .putExtra("wps_parent_id", "12");
        Robolectric.buildService(SvUploadFile.class, intent).create().startCommand(0, 1);

        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertNotNull("no upload request", request);
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("sid-1", body.get("userid").getAsString());
        assertEquals(7L, body.get("groupid").getAsLong());
        assertEquals(12L, body.get("parentid").getAsLong());
        assertEquals("notes.pdf", body.get("name").getAsString());
        assertEquals(Files.size(pdf.toPath()), body.get("size").getAsLong());
        assertEquals("s3", body.get("store").getAsString());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String failed = app.getString(R.string.public_auth_upload_wps_cloud_file_fail);
        Notification notice = null;
        long end = System.currentTimeMillis() + 60000; // generous: a busy machine is slow, the loop ends on the notice
        // the upload's progress is posted to the main thread: run it only once the upload task has
        // ended, so it does not race the task's failure notice for the same notification
        ThreadPoolExecutor io = (ThreadPoolExecutor) ThreadPools.getIoPool();
        while (notice == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            if (io.getActiveCount() > 0 || !io.getQueue().isEmpty()) continue;
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (failed.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) notice = n;
            }
        }
        assertNotNull("no failure notice", notice);
        assertEquals("notes.pdf", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(pdf.isFile()); // the local file is kept
    }
}
