/*
 * Checks the phone file browser against a small folder tree built in emulated external storage.
 * ActPhoneDocument starts inside Docs through the "_converter_path" extra, and onBackPressed then
 * climbs to the storage root. folders reads section 1 titles, minus entries Robolectric's own
 * storage adds; files reads section 99 names. The static adapter helper searches a window's view
 * tree for the document list and is shared with other tests in this package.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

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
import pu.pdf.doc.document.fileBrowse.phoneDocument.ActPhoneDocument;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.item2.TextItem;

/** Job 12: the phone browser lists a folder's subfolders and PDFs and walks up and down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PhoneDocumentTest {

    @Test
    public void browsesFoldersAndListsPdfs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File root = Environment.getExternalStorageDirectory();
        File sub = new File(root, "Docs/Work");
        // The mkdirs result is not checked; Docs is created along the way as Work's parent.
        sub.mkdirs();
        // A hidden folder at the root must not appear when the browser climbs there: only Docs is
        // expected.
        new File(root, ".hidden").mkdirs();
        // b.pdf is written before a.pdf so the expected a, b order shows sorting; notes.txt must
        // be left out, and plan.pdf belongs to Work, not Docs.
        for (File f : new File[] {new File(root, "Docs/b.pdf"), new File(root, "Docs/a.pdf"),
                new File(root, "Docs/notes.txt"), new File(sub, "plan.pdf")}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write("x".getBytes());
            }
        }

        // started inside Docs (as the converter entry does), then back to the storage root
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPhoneDocument.class)
                .putExtra("_converter_path", new File(root, "Docs").getPath());
        ActPhoneDocument screen = Robolectric.buildActivity(ActPhoneDocument.class, intent).setup().get();
        BaseDocumentAdapter adapter = adapter(screen);
        // The adapter is read only after this call, so its rows reflect the loaded folder.
        ShareActionTest.idle();
        // Folder rows are titled by full path; inside Docs only Work shows, and only the two PDFs,
        // in name order.
        assertEquals(List.of(sub.getPath()), folders(adapter));
        assertEquals(List.of("a.pdf", "b.pdf"), files(adapter));

        // Back from Docs climbs to the storage root, where Docs is the only folder left after
        // filtering and no PDFs sit.
        screen.onBackPressed();
        ShareActionTest.idle();
        assertEquals(List.of(new File(root, "Docs").getPath()), folders(adapter));
        assertEquals(List.of(), files(adapter));
    }

    private static List<String> folders(BaseDocumentAdapter adapter) {
        List<String> out = new ArrayList<>();
        // Robolectric keeps the app's external cache folder in the storage root; the app's own files
        // go under the root's Android folder, as on a device
        for (Object item : adapter.getSection(1)) {
            String title = ((TextItem) item).title;
            // Drops titles ending in "-cache" or "/Android", which the storage holds apart from
            // the test's files.
            if (!title.endsWith("-cache") && !title.endsWith("/Android")) out.add(title);
        }
        return out;
    }

    private static List<String> files(BaseDocumentAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object item : adapter.getSection(99)) out.add(((FileEntry) item).getName());
        return out;
    }

    static BaseDocumentAdapter adapter(android.app.Activity activity) {
        // A breadth-first walk, since remove(0) takes the oldest view first, so the list nearest
        // the top of the tree wins.
        List<View> todo = new ArrayList<>();
        todo.add(activity.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseDocumentAdapter) {
                return (BaseDocumentAdapter) ((RecyclerView) v).getAdapter();
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        // The failure message carries a dump of the whole view tree to show what the screen held
        // instead.
        throw new AssertionError("no document list\n" + Views.dump(activity.getWindow().getDecorView(), ""));
    }
}
