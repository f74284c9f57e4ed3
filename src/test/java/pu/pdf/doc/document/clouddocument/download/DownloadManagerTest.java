/*
 * Starts a slow download into one folder and, while it is partway through, a small one into
 * another folder through the same DownloadManager singleton. It then checks that each final file
 * has its full size. One dispatcher serves both paths from a local server; the test polls the
 * partial ".download" file and a completion flag, and idles the main looper so the observer
 * callback can run.
 */
package pu.pdf.doc.document.clouddocument.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pu.pdf.doc.document.clouddocument.uploadAws.CloudFile;

/** The cloud DownloadManager singleton, on a local server (no screen reaches it). */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void aSecondDownloadLeavesTheRunningOneItsOwnFile() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // "a" sends half its 4096 bytes, then pauses 3 s; "b" sends its 4 bytes at once.
                return request.getPath().equals("/a")
                        ? new MockResponse().setBody(new Buffer().write(new byte[4096])).throttleBody(2048, 3, TimeUnit.SECONDS)
                        : new MockResponse().setBody("bbbb");
            }
        });
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        File dirA = new File(activity.getCacheDir(), "A"), dirB = new File(activity.getCacheDir(), "B");
        // A one-element array lets the anonymous observer set a flag that the test thread reads.
        final boolean[] aDone = new boolean[1];
        DownloadManager manager = DownloadManager.getInstance();
        manager.downloadOneDrive(activity, new CloudFile("a.pdf", "1", server.url("/a").toString(), 4096), "oneDrive", dirA.getPath(), new DownLoadObserver() {
            @Override
            public void onComplete() {
                aDone[0] = true;
            }
        });
        // Waits up to 250 × 20 ms = 5 s for a.pdf.download to hold bytes, so b starts while a is
        // mid-transfer.
        for (int i = 0; i < 250 && new File(dirA, "a.pdf.download").length() == 0; i++) Thread.sleep(20);
        manager.downloadOneDrive(activity, new CloudFile("b.pdf", "2", server.url("/b").toString(), 4), "oneDrive", dirB.getPath(), new DownLoadObserver() {});
        // Waits up to 500 × 20 ms = 10 s for a, idling the main looper each round so an onComplete
        // posted there can run.
        for (int i = 0; i < 500 && !aDone[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();

        // Full lengths in their own folders show that neither download wrote into the other's
        // file.
        assertEquals(4096, new File(dirA, "a.pdf").length());
        assertEquals(4, new File(dirB, "b.pdf").length());
    }
}
