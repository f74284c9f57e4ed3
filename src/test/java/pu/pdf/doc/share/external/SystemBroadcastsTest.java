/*
 * Checks that two screens react to broadcasts. The external-document screen shows a toast and
 * finishes when media is unmounted. The picture chooser removes a picture from the shared
 * PictureListManager when a local delete broadcast names its index. setUp makes external storage
 * report as legacy and grants storage and internet permissions, so the screens get past their
 * permission wait. Each test starts the activity, sends the broadcast, and runs the main looper
 * before asserting.
 */
package pu.pdf.doc.share.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalDocument;
import pu.pdf.doc.picture.ActChoosePicture;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.data.RotationState;

/** Job 88: system and app broadcasts reach the screens that wait for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SystemBroadcastsTest {

    @org.junit.Before
    public void setUp() throws Exception {
        // Makes Environment.isExternalStorageLegacy() report true for the code under test.
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageLegacy(true);
        // The user has granted storage access (the screens wait for it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET);
    }

    @Test
    public void sdCardUnmountClosesTheSdCardPage() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the screen through create, start and resume before the broadcast is sent.
        ActExternalDocument page = Robolectric.buildActivity(ActExternalDocument.class).setup().get();
        // The system's broadcast carries the volume as file: data; Robolectric keeps only the actions
        // of a manifest receiver's filter, so the data is left out here.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED));
        // One second of looper time lets the receiver run and the toast be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.home_external_sdcard_remove_read_tip), ShadowToast.getTextOfLatestToast());
        // isFinishing() is true once finish() has been called, although the activity is not
        // destroyed here.
        assertTrue(page.isFinishing());
    }

    @Test
    public void pictureDeletedInTheEditorLeavesTheChosenList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is added here, on top of the ones from setUp, for this screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ActChoosePicture chooser = Robolectric.buildActivity(ActChoosePicture.class,
                new Intent(app, ActChoosePicture.class).putExtra("scan_fragment", 0)).setup().get();
        // Lets the chooser finish its startup work before the shared list is reset.
        shadowOf(Looper.getMainLooper()).idle();
        PictureListManager list = PictureListManager.getInstance();
        // The list is a singleton shared with the chooser; clearing it drops entries from the
        // screen's startup or from earlier tests.
        list.clear();
        RotationState first = new RotationState().setOriginalPath(photo("a.jpg"));
        RotationState second = new RotationState().setOriginalPath(photo("b.jpg"));
        list.addPicture(first);
        list.addPicture(second);
        // As the scan editor announces a deleted page.
        LocalBroadcastManager.getInstance(chooser).sendBroadcast(new Intent("action_delete_cache").putExtra("index", 0));
        // LocalBroadcastManager delivers through the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        // An identity check: index 0 removed the first entry, and the one left is the second
        // object itself.
        assertTrue(list.getPictures().get(0) == second);
    }

    private static String photo(String name) throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes four bytes so the path exists as a real file for the list entry.
        java.nio.file.Files.write(f.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return f.getAbsolutePath();
    }
}
