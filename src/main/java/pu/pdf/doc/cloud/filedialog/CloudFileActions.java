/*
 * Helpers for cloud files: a free-space check, opening a file in the reader, and a pair of
 * name-conflict dialogs. The space check compares a file's size with the total and used counters
 * in CloudPrefs. Opening a file routes to the reader, stores a pref, then sends a local broadcast
 * that carries the same path. The overwrite dialog either reports overwrite through
 * ConflictCallback or moves on to a rename dialog. The rename dialog checks the typed name and
 * reports only a name that passes every check.
 */
package pu.pdf.doc.cloud.filedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.norvavio.base.color.FileStore;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

import pu.pdf.doc.cloud.R;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.prefs.DefaultPrefs;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog.InputClickListener;
import app.pdf.doc.share.util.ToastUtil;

public class CloudFileActions {

    /**
     * Free space must be strictly larger than the file: with total 100, used 60 and a 40-byte
     * file, 40 > 40 is false. File.length() is 0 for a missing file, so such a file passes
     * whenever any space is left.
     */
    public static boolean hasEnoughSpace(File file) {
        long cloudSpaceTotal = CloudPrefs.getInstance().getCloudSpaceTotal();
        long cloudSpaceUsed = CloudPrefs.getInstance().getCloudSpaceUsed();
        long fileSize = file.length();
        return (cloudSpaceTotal - cloudSpaceUsed) > fileSize;
    }

    /**
     * The method it calls sends the local broadcast as well as opening the reader.
     */
    public static void openFile(Context context, String filePath) {
        openFileAndBroadcast(context, filePath, false);
    }

    public static void openFileAndBroadcast(Context context,
                                            String filePath,
                                            boolean needBroadcast) {
        // FLAG_ACTIVITY_SINGLE_TOP reuses the reader if it is already on top. The "FILEPATH" extra
        // key is the same one the broadcast below uses.
        ARouter.getInstance().build("/reader/PDFReader")
                .withString("FILEPATH", filePath)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
        // The marker pref is written after navigation starts but before the broadcast goes out.
        DefaultPrefs.putPref("page_from_key", 22345);
        // A LocalBroadcastManager broadcast reaches only receivers registered in this process.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent().setAction("local_broadcast_cloud_download_file_key")
                        .putExtra("FILEPATH", filePath));
    }

    /**
     * Shows a single-line input prefilled with oldName. The callback receives only the new name,
     * never a full path.
     */
    private void showRenameDialog(Context context, String oldName, @Nullable ConflictCallback callback) {
        Resources resources = context.getResources();
        AlertDialogHelper.createWithOptions(
                        context,
                        resources.getString(R.string.public_rename),
                        "",
                        -1)
                .getBuilder()
                .showSingleLineInput(oldName, true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(30)})
                .setCancelable(false)
                .setButtonWithInput(resources.getString(android.R.string.ok), new InputClickListener() {
                    @Override
                    public void onInput(
                            DialogInterface dialog,
                            int which,
                            TextInputLayout inputLayout,
                            CharSequence input) {
                        // Each rejected input returns without dismiss, so the user can correct it.
                        if (TextUtils.isEmpty(input)) {
                            ToastUtil.show(context, context.getResources().getString(R.string.public_input_file));
                            return;
                        }
                        // A name equal to the old one ignoring case, such as "report.PDF" for
                        // "Report.pdf", closes the dialog without calling onRename.
                        if (input.toString().equalsIgnoreCase(oldName)) {
                            dialog.dismiss();
                            return;
                        }
                        if (FileStore.hasSpecialCharacters(input.toString())) {
                            ToastUtil.show(context, context.getResources().getString(R.string.public_special_characters_not_allowed));
                            return;
                        }

                        // callback is optional, so a valid name is then simply dropped.
                        if (callback != null) {
                            callback.onRename(input.toString());
                        }
                        dialog.dismiss();
                    }
                }, -1)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(null)
                .show();
    }

    /**
     * Offers two buttons for a conflicting upload: rename or overwrite.
     */
    public void showOverwriteDialog(Context context, String filePath, @Nullable ConflictCallback callback) {
        AlertDialogHelper.createWithOptions(context,
                        "",
                        context.getResources().getString(R.string.cloud_upload_cloud_cover_file_dialog),
                        0)
                .buildWithButtons(
                        context.getResources().getString(R.string.public_rename),
                        (dialog, which) -> {
                            // The rename dialog is opened before this one is dismissed. filePath
                            // is used as its prefilled old name.
                            showRenameDialog(context, filePath, callback);
                            dialog.dismiss();
                        },
                        context.getResources().getString(R.string.cloud_upload_cloud_cover_file),
                        (dialog, which) -> {
                            // Overwrite reports the original path unchanged.
                            if (callback != null) {
                                callback.onOverwrite(filePath);
                            }
                        });
    }

    /**
     * Receives the user's choice from the conflict dialogs: either the path to overwrite or a new
     * name.
     */
    public interface ConflictCallback {
        void onOverwrite(String path);

        void onRename(String newName);
    }
}
