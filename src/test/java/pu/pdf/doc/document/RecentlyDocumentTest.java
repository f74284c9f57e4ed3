/*
 * Checks the recently received documents screen, which groups files by folders taken from a stored
 * radar config. Files get fixed modification times, a few minutes apart, and the config is written
 * to preferences where the screen reads it. Folder names are read from section 1 and file names
 * from section 99. A tap on the first folder opens ActSubRecentlyDocument, which must list only
 * that folder's files.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileBrowse.recentlyDocument.ActRecentlyDocument;
import pu.pdf.doc.document.fileBrowse.recentlyDocument.subRecentlyDocument.ActSubRecentlyDocument;
import pu.pdf.doc.document.fileradar.FileRadarConfig;
import pu.pdf.doc.document.fileradar.RadarServerConfig;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.document.prefs.PreferenceFactory;

/** Job 15: recently received documents, grouped by the radar's folders; a folder opens its own list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RecentlyDocumentTest {

    @Test
    public void listsRadarFoldersAndTheirFilesNewestFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File root = Environment.getExternalStorageDirectory();
        // Each call writes one file with no extension, named Invoice, Older or Menu, into Download
        // or WhatsApp, with its age in minutes.
        write(new File(root, "Download/Invoice"), 3);
        write(new File(root, "Download/Older"), 1);
        write(new File(root, "WhatsApp/Menu"), 2);
        // The folders come from the config server (its fetcher is not in the tree): the stored
        // answer is what it leaves behind. A folder that does not exist is dropped.
        RadarServerConfig.RadarServerConfigData config = new RadarServerConfig.RadarServerConfigData();
        config.status = "on";
        // The value lists three entries separated by semicolons; Telegram has no folder on
        // storage, so only two are expected.
        config.extras = List.of(new RadarServerConfig.RadarServerExtra("paths",
                "Downloads#download#/Download;WhatsApp#wa#/WhatsApp;Telegram#tg#/Telegram"));
        // putObject answers true once the config is stored under "ServerData_en" for the radar
        // type.
        assertTrue(PreferenceFactory.getDefault().putObject("ServerData_en", FileRadarConfig.getRadarType(), config));

        ActRecentlyDocument screen = Robolectric.buildActivity(ActRecentlyDocument.class).setup().get();
        SearchDocumentTest.settle();
        BaseDocumentAdapter adapter = PhoneDocumentTest.adapter(screen);
        List<String> folders = new ArrayList<>();
        for (Object item : adapter.getSection(1)) folders.add(((TextItem) item).message);
        // Folder rows show their configured names through the message field; Telegram is missing
        // because its folder does not exist.
        assertEquals(List.of("Downloads", "WhatsApp"), folders);
        // Newest first across folders: Invoice at 3 minutes, Menu at 2, Older at 1.
        assertEquals(List.of("Invoice", "Menu", "Older"), names(adapter));

        // tapping the first folder opens its own list
        RecyclerView list = Views.all(screen.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Measuring and laying out by hand makes the RecyclerView create child rows that can be
        // clicked.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Section 4's rows sit above the folder rows, so an index equal to its size lands on the
        // first folder, Downloads.
        list.getChildAt(adapter.getSection(4).size()).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertNotNull(open);
        // The started intent is built into the folder screen by hand, since Robolectric does not
        // launch it.
        ActSubRecentlyDocument folder = Robolectric.buildActivity(ActSubRecentlyDocument.class, open).setup().get();
        SearchDocumentTest.settle();
        // Only Download's files show, still newest first; Menu belongs to WhatsApp.
        assertEquals(List.of("Invoice", "Older"), names(PhoneDocumentTest.adapter(folder)));
    }

    private static List<String> names(BaseDocumentAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object item : adapter.getSection(99)) out.add(((FileEntry) item).getName());
        return out;
    }

    private static void write(File f, int minutes) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("x".getBytes());
        }
        // The time is a fixed base plus minutes × 60 000 ms; for example 3 minutes adds 180 000
        // ms, the newest here.
        f.setLastModified(1_700_000_000_000L + minutes * 60_000L);
    }
}
