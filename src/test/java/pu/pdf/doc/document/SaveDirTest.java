/*
 * Checks the save-folder picker and the save-as screen's layout. ActDirDocument starts in a fresh
 * Docs folder and is given its extras under keys beginning with a space. It creates a subfolder
 * through its name dialog, and OK returns the folder it is showing. The second test checks the
 * size and position of the first folder row's icon on ActSaveAs.
 */
package pu.pdf.doc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pu.pdf.doc.document.save.ActSaveAs;
import pu.pdf.doc.document.save.activity.ActDirDocument;

/** Job 23: the save-folder picker creates a new folder and returns the chosen folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SaveDirTest {

    @Test
    public void createFolderAndChooseIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        File root = new File(Environment.getExternalStorageDirectory(), "Docs");
        // Docs must not exist beforehand, so the folder created below is the only one inside it.
        assertTrue(root.mkdirs());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActDirDocument.class)
                .putExtra(" head", "Phone").putExtra(" path", root.getPath()).putExtra(" dir", "Phone");
        ActDirDocument picker = Robolectric.buildActivity(ActDirDocument.class, intent).setup().get();
        ShareActionTest.idle();

        // If the add button is missing, the failure message dumps the view tree.
        assertNotNull(Views.dump(picker.getWindow().getDecorView(), ""), picker.findViewById(R.id.img_add_folder));
        picker.findViewById(R.id.img_add_folder).performClick();
        // The latest dialog is the folder-name prompt that the add button opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.alert_input);
        input.setText("Invoices");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShareActionTest.idle();
        // The new folder must exist on disk, not only in the list.
        assertTrue(new File(root, "Invoices").isDirectory());

        picker.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is Docs itself, not Invoices: creating a folder leaves the picker in the
        // folder it was showing.
        assertEquals(root.getPath(), shadowOf(picker).getResultIntent().getStringExtra("local_select_dir_path"));
        assertTrue(picker.isFinishing());
    }

    /** Job 23: the save-as folder list shows each place's icon at an icon's size, its name beside it. */
    @Test
    public void folderRowsShowIconBesideName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ActSaveAs screen = Robolectric.buildActivity(ActSaveAs.class).setup().get();
        ShareActionTest.idle();
        // findViewById returns the first match, so this checks the first row's icon.
        View icon = screen.findViewById(R.id.img_icon);
        // The icon must be drawn and narrower than a quarter of the window; in a window 1080 px
        // wide, under 270 px.
        assertTrue(icon.getWidth() > 0 && icon.getWidth() < screen.getWindow().getDecorView().getWidth() / 4);
        // The name starts at or right of the icon's right edge, so the two sit side by side
        // without overlap.
        assertTrue(screen.findViewById(R.id.tv_content).getLeft() >= icon.getRight());
    }
}
