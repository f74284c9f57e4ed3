/*
 * Folder picker for the save-as flow, built on ActExternalDocument's directory browser. start
 * launches it for result with request code 5004 and passes head, path and dir extras. initData
 * uses those extras to set the title, first path and root directory with item selection turned
 * off. initViews shows an OK button and an add-folder button. The add-folder dialog proposes a
 * unique name, checks the input, creates the folder, then refreshes the list. OK returns the
 * current path and a display name made from the dir extra plus the breadcrumb segments.
 */
package pu.pdf.doc.document.save.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.List;

import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalDocument;
import pu.pdf.doc.document.save.StorageUtils2;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog.InputClickListener;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import app.pdf.doc.share.util.ToastUtil;

public class ActDirDocument extends ActExternalDocument {

    public static void start(Activity context, String head, String path, String dir) {
        Intent intent = new Intent();
        intent.setClass(context, ActDirDocument.class);
        // The keys begin with a space, and every reader in this class uses the same spaced keys.
        intent.putExtra(" head", head);
        intent.putExtra(" path", path);
        intent.putExtra(" dir", dir);
        context.startActivityForResult(intent, 5004);
    }

    private boolean folderExists(String name, String path) {
        File file = new File(path, name);
        // Existence is checked under the given parent path, so the same name in another folder
        // does not conflict.
        return file.exists();
    }

    private void onOkClicked(View view) {
        returnResult();
    }

    private void onAddFolderClicked(View view) {
        showNewFolderDialog();
    }

    private void createFolder(String path) {
        // The document-provider route with the standard directory MIME type is taken only when
        // head equals the home_sdcard label and the path lies outside primary external storage on
        // API 21+. All other cases use plain mkdirs.
        if (getString(R.string.home_sdcard).equals(getIntent().getStringExtra(" head"))
                && StorageUtils2.isOutsideExternalStorage(path)) {
            ExternalStorage.createDocument(path, "vnd.android.document/directory");
        } else {
            new File(path).mkdirs();
        }
    }

    private void showNewFolderDialog() {
        String folderPath = getCurrentPath();
        String folderName = uniqueFolderName(folderPath, getString(R.string.pdf_save_as_new_folder));
        // The dialog opens prefilled with a name that is free in the current folder, and the
        // LengthFilter caps input at 80 characters.
        AlertDialogHelper.create(this, getString(R.string.pdf_save_as_new_folder), "", -1)
                .asInputDialog()
                .showSingleLineInput(folderName, true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(80)})
                .setCancelable(false)
                .setButtonWithInput(getString(R.string.public_ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialogInterface, int which, final TextInputLayout input, CharSequence sequence) {
                        // Empty and whitespace-only input is rejected, but accepted names are used
                        // untrimmed for both the existence check and the created path.
                        if (!TextUtils.isEmpty(sequence) && !TextUtils.isEmpty(sequence.toString().trim())) {
                            // The dialog is dismissed only after a folder has been created. Each
                            // error toast leaves it open for correction.
                            if (folderExists(sequence.toString(), getCurrentPath())) {
                                ToastUtil.show(getBaseContext(), getResources().getString(R.string.pdf_save_as_new_folder_tip));
                            } else {
                                if (FileStore.containsSpecialChars(sequence.toString())) {
                                    ToastUtil.show(getBaseContext(), getResources().getString(R.string.public_special_characters_not_allowed));
                                } else {
                                    createFolder(getCurrentPath() + File.separator + sequence.toString());
                                    refreshList();
                                    dialogInterface.dismiss();
                                }
                            }
                        } else {
                            ToastUtil.show(getBaseContext(), getResources().getString(R.string.public_input_file));
                        }
                    }
                }, -1)
                .setNegativeButton(R.string.public_cancel, null)
                .setOnCancelListener(DialogInterface::dismiss)
                .show();
    }

    @Override
    protected void initViews() {
        super.initViews();
        KSToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setShowSearchIcon(false);
        List<String> storagePaths = PathManager.getInstance().getStoragePaths();
        TextView ok = findViewById(R.id.ok);
        // OK is disabled only when no path extra was given and the storage path list exists but is
        // empty.
        boolean isEnable = getIntent().getStringExtra(" path") != null || storagePaths == null || !storagePaths.isEmpty();
        ok.setEnabled(isEnable);
        ok.setText(R.string.home_mobile_external_backup_confirm);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(v -> onOkClicked(v));

        TextView addFolder = findViewById(R.id.img_add_folder);
        addFolder.setVisibility(View.VISIBLE);
        addFolder.setOnClickListener(v -> onAddFolderClicked(v));
    }

    private void returnResult() {
        String selectedDirPath = getCurrentPath();
        Intent intent = new Intent();
        intent.putExtra("local_select_dir_path", selectedDirPath);
        LinearLayout linearLayout = findViewById(R.id.directory_name);
        String pathName = joinPathSegments(linearLayout);
        // The dir extra is the display prefix, and the breadcrumb text is appended to it.
        intent.putExtra("save_as_dir_name", getIntent().getStringExtra(" dir") + pathName);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Appends "(n)" to the default name until no folder of that name exists
    private String uniqueFolderName(String path, String defaultName) {
        File fileDir = new File(path, defaultName);
        // Example: when X and X(1) already exist under path, i=1 finds X(1) taken, and i=2 returns
        // X(2). When X itself is free, X is returned unchanged.
        int i = 1;
        while (fileDir.exists()) {
            String uniqueName = fileDir.getName() + "(" + (i) + ")";
            if (!new File(path, uniqueName).exists()) {
                return uniqueName;
            }
            i++;
        }
        return defaultName;
    }

    @Override
    protected void initData() {
        String head = getIntent().getStringExtra(" head");
        String localPath = getIntent().getStringExtra(" path");
        setToolbarTitle(getString(R.string.public_pdf_save_as_save_path));
        // These setters run before super.initData(), so the base class starts from this head, root
        // directory and non-selectable mode.
        setFirstPath(head);
        setRootDir(localPath);
        setAllowSelect(false);
        super.initData();
    }
}
