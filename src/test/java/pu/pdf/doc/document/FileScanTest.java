package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.document.scan.ScanManager;
import pu.pdf.doc.document.search.cache.SearchResultStore;
import pu.pdf.doc.share.storage.PathManager;

/** Job 102: the storage scan walks the storage roots and types the documents it finds. */
@RunWith(RobolectricTestRunner.class)
public class FileScanTest {

    @Test
    public void scanFindsSavesAndRefreshes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PathManager.init(app).initPaths();

        File root = Environment.getExternalStorageDirectory();
        File docs = new File(root, "Docs/sub");
        File hidden = new File(root, ".secret");
        assertTrue(docs.mkdirs() && hidden.mkdirs());
        HashSet<String> written = new HashSet<>();
        // The first commit's extension lists are blank (""), so a name without extension is
        // what the type index knows today; with real lists the .pdf/.docx would be found.
        for (File f : new File[] {new File(root, "Docs/report.pdf"), new File(docs, "notes.docx"),
                new File(docs, "README")}) {
            write(f);
            written.add(f.getPath());
        }
        write(new File(hidden, "README"));
        write(new File(root, "Docs/.README"));

        ScanManager scans = ScanManager.getInstance();
        runScan(scans);
        assertTrue(scans.isNeedReload());
        HashSet<String> found = scans.getPathsByType(0);
        // the scanner is a process-wide singleton: keep what lies under this test's storage
        found.removeIf(p -> !p.startsWith(root.getPath()));
        assertFalse(found.isEmpty());
        assertTrue("found " + found, written.containsAll(found));

        // the scan ran on its own thread and its save step was queued on the IO pool
        awaitIoPool();
        assertNotNull(SearchResultStore.getDirResult());
    }

    private static void runScan(ScanManager scans) throws InterruptedException {
        scans.startScan();
        for (int i = 0; i < 200 && scans.isScanning(); i++) {
            Thread.sleep(50);
        }
        assertFalse(scans.isScanning());
    }

    static void awaitIoPool() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPools.getIoPool();
        for (int i = 0; i < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
    }

    private static void write(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("x".getBytes());
        }
    }
}
