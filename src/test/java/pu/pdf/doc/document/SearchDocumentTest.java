/*
 * Checks the search screen against files written to a Docs folder, matching typed text against
 * names in any case. The same screen tap must start the reader with the file's path. settle is
 * shared by several test classes in this package. It waits until the storage scan has finished and
 * the IO pool is idle, moving the shadow clock as it waits. shown reads the sorted file names from
 * section 99 after settling. The last test removes the active network and checks that the loading
 * banner is hidden.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.document.binding.SearchBaseBinding;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileBrowse.searchDocument.ActSearchDocument;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.scan.ScanManager;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

/** Job 16: typing in the search screen lists the local documents whose name holds the text; a tap opens one;
 *  with no network it opens without its banner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SearchDocumentTest {

    @Test
    public void typedTextFiltersScannedDocumentsAndTapOpensReader() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        assertTrue(dir.mkdirs());
        // Most of the first commit's extension lists are blank (""), so names without an extension
        // are documents to the scan. All share one time: files saved together often do.
        for (String name : new String[] {"Quarterly report", "Other"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write("x".getBytes());
            }
            // Both files get the same modification time, so neither can be told apart by date.
            f.setLastModified(1_700_000_000_000L);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActSearchDocument.class)
                .putExtra("position", 0).putExtra("from", 1).putExtra("tool_document", "reader");
        ActSearchDocument screen = Robolectric.buildActivity(ActSearchDocument.class, intent).setup().get();
        settle();
        // The binding is found from the screen's first KSToolbar, giving access to both the edit
        // text and the result list.
        SearchBaseBinding binding = DataBindingUtil.findBinding(
                Views.all(screen.getWindow().getDecorView(), KSToolbar.class).get(0));

        // "r" occurs in both names, so both show; shown sorts them, so the expected order is
        // alphabetical.
        binding.toolbar.getEditText().setText("r");
        assertEquals(List.of("Other", "Quarterly report"), shown(binding.recyclerView));
        // Upper-case text still matches, so matching ignores case.
        binding.toolbar.getEditText().setText("QUARTERLY");
        assertEquals(List.of("Quarterly report"), shown(binding.recyclerView));
        binding.toolbar.getEditText().setText("zzz");
        assertEquals(List.of(), shown(binding.recyclerView));

        binding.toolbar.getEditText().setText("quarterly");
        // shown is called here for its settle, so results are applied before the list is laid out.
        shown(binding.recyclerView);
        // Laying out by hand makes the RecyclerView create the row to be tapped.
        binding.recyclerView.measure(1080, 1920);
        binding.recyclerView.layout(0, 0, 1080, 1920);
        binding.recyclerView.getChildAt(0).performClick();
        Intent reader = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the tap opened nothing", reader);
        // The reader gets the tapped file's full path in the FILEPATH extra.
        assertEquals(new File(dir, "Quarterly report").getPath(), reader.getStringExtra("FILEPATH"));
    }

    /**
     * Waits for the storage scan (its own thread, polled from its own looper in shadow time) and
     * the IO pool that lists load on, letting the main looper run and the clock move meanwhile.
     */
    static void settle() throws InterruptedException {
        // The cast relies on the IO pool being a ThreadPoolExecutor, which exposes the active
        // count and queue read below.
        ThreadPoolExecutor io = (ThreadPoolExecutor) ThreadPools.getIoPool();
        for (int i = 0; i < 150; i++) {
            // Each round moves the main looper's clock 100 ms and sleeps 40 ms in real time, so
            // delayed posts and background threads both progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
            // At least 16 rounds run before the check, giving the scan time to start; otherwise an
            // idle state before it begins would pass. After 150 rounds it returns without failing.
            if (i >= 15 && !ScanManager.getInstance().isScanning() && io.getActiveCount() == 0 && io.getQueue().isEmpty()) {
                // A last idle runs results the background work posted while the checks ran.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    private static List<String> shown(RecyclerView list) throws InterruptedException {
        settle();
        List<String> names = new ArrayList<>();
        // Only FileEntry items are counted, so other row kinds in section 99 are skipped.
        for (Object item : ((BaseDocumentAdapter) list.getAdapter()).getSection(99)) {
            if (item instanceof FileEntry) names.add(((FileEntry) item).getName());
        }
        // Sorting makes the comparison independent of the order the search returns.
        names.sort(null);
        return names;
    }

    @Test
    public void searchOpensWithNoNetwork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);   // no network
        ActSearchDocument screen = Robolectric.buildActivity(ActSearchDocument.class, new Intent(RuntimeEnvironment
                .getApplication(), ActSearchDocument.class).putExtra("tool_document", "reader")).setup().get();
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.view_loading_banner).getVisibility());   // no banner
    }
}
