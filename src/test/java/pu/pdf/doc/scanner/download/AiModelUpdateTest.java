/*
 * Checks the edge-detection model update against a local MockWebServer. The test builds a zip
 * holding one model.tflite entry, puts a JSON config naming that server's URL into the
 * cloud-control store, and sends the local broadcast that reports a config state change. It then
 * expects one request for the zip's path, the config's lastUpdateTime saved in the sp_ai
 * preferences, and the unzipped bytes under the model run directory in a rect_detection folder.
 */
package pu.pdf.doc.scanner.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvavio.ai.util.TFUtil;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 58: when the remote config names a newer edge-detection model, the manager started by the app
 * downloads it from the given URL and installs it in the model folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AiModelUpdateTest {
    /**
     * One server per test instance; tearDown shuts it down even when the test fails.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void newerModelIsDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // OfficeApp.onCreate ran initAi
        // These bytes only need to survive zipping and unzipping unchanged, which the final assert
        // compares.
        byte[] model = "not real weights".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("model.tflite"));
            out.write(model);
            out.closeEntry();
        }
        // The response is queued before start, so the first request the server receives gets the
        // zip.
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start();

        // The remote config (Firebase stand-in: its store) names model version 3, newer than none.
        String config = "[{\"model\":\"rect_detection\",\"modelVersion\":3,\"lastUpdateTime\":1700000000,"
                + "\"downloadUrl\":\"" + server.url("/models/detect.zip") + "\"}]";
        // The config is in the store before the broadcast is sent, so it is already there when the
        // broadcast is handled.
        pu.pdf.doc.share.cloudcontrol2.CloudControl.getFirebaseControl().getStore().put("ai_online_model", config);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("_t_cloud_control_action")
                .putExtra("_t_cloud_control_tag", "_t_firebase").putExtra("_t_cloud_control_state", 1));
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, so idling it is
        // what runs the receivers.
        shadowOf(Looper.getMainLooper()).idle();

        // Waits up to 10 seconds for the download request; a null result means no request came.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("model not requested", request);
        assertEquals("/models/detect.zip", request.getPath());
        File installed = new File(new File(TFUtil.getModelRunDir(app), "rect_detection"), "model.tflite");
        // Polls every 20 ms for up to 10 seconds, running main-looper tasks, until
        // last_update_time is no longer 0; the assert then requires it to equal the config's
        // lastUpdateTime.
        long end = System.currentTimeMillis() + 10000;
        while (app.getSharedPreferences("sp_ai", 0).getLong("last_update_time", 0) == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1700000000L, app.getSharedPreferences("sp_ai", 0).getLong("last_update_time", 0));
        assertTrue("model not installed: " + installed, installed.isFile());
        assertArrayEquals(model, Files.readAllBytes(installed.toPath()));
    }
}
