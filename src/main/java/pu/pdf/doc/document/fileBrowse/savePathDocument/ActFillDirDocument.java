/*
 * A directory picker that starts at a root path passed in the intent, lets the user create
 * subfolders, and returns the folder they confirm. It is opened through launch with request code
 * 5004 and builds on ActExternalDocument. initData gives the parent the head label and the root
 * dir, and turns off item selection. initViews adds the confirm and new-folder buttons. A new
 * folder is named in a dialog that checks the name, is made by createFolder, and then the list is
 * refreshed. Confirming returns the current path and a display name.
 */
package pu.pdf.doc.document.fileBrowse.savePathDocument;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.List;

import cn.norvavio.base.color.FileStore;
import com.alibaba.android.arouter.launcher.ARouter;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalDocument;
import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog.InputClickListener;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.model.DefaultPathManager;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import app.pdf.doc.share.util.ToastUtil;

/**
 * 选择新建文件夹
 */
@Route(path = "/save/FillDirDocumentActivity")
public class ActFillDirDocument extends ActExternalDocument {
    /**
     * True when an entry with this name already exists directly inside path. The dialog uses it to
     * reject duplicate folder names.
     */
    private boolean fileExists(String name, String path) {
        return new File(path, name).exists();
    }

    /**
     * Opens this screen for a result with request code 5004, which ActFillSaveAs.onActivityResult
     * checks. The extra keys, leading space included, must match the keys read in initData,
     * createFolder and returnSelectedPath.
     */
    public static void launch(Activity activity, String head, String path, String dir) {
        ARouter.getInstance().build("/save/FillDirDocumentActivity")
                .withString(" head", head)
                .withString(" path", path)
                .withString(" dir", dir)
                .navigation(activity, 5004);
    }

    private void onOkClick(View v) {
        returnSelectedPath();
    }

    private void onAddFolderClick(View v) {
        showCreateFolderDialog();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * ExternalStorage.createDocument with the directory MIME type is used only when two things
     * hold: the screen was opened with the SD-card head label, and
     * DefaultPathManager.isOutsideExternalStorage returns true for the path. Every other case uses
     * File.mkdirs, and its boolean result is not checked.
     */
    private void createFolder(String path) {
        if (getString(R.string.home_sdcard).equals(getIntent().getStringExtra(" head")) && DefaultPathManager.isOutsideExternalStorage(path)) {
            ExternalStorage.createDocument(path, "vnd.android.document/directory");
        } else {
            new File(path).mkdirs();
        }
    }

    private void showCreateFolderDialog() {
        String currentPath = getCurrentPath();

        // Pre-fills the input with the new-folder label, or with the first free numbered form of
        // it if that name is already taken (see uniqueFolderName).
        String name = uniqueFolderName(currentPath, getString(R.string.pdf_save_as_new_folder));
        // The input is capped at 80 characters and the dialog cannot be cancelled by touching
        // outside it. The ok listener closes the dialog itself, and only when the name passes
        // every check.
        AlertDialogHelper.createWithOptions(this, getString(R.string.pdf_save_as_new_folder), "", -1).getBuilder()
                .showSingleLineInput(name, true)
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(80)})
                .setCancelable(false)
                .setButtonWithInput(getString(R.string.public_ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialog, int which, TextInputLayout layout, CharSequence text) {
                        // Checks run in this order: blank or whitespace-only text, a name already
                        // present in the current directory, then special characters as judged by
                        // FileStore.hasSpecialChars. Each failure shows its own toast and leaves
                        // the dialog open. The existence check uses the untrimmed text.
                        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim())) {
                            ToastUtil.showMessage(getBaseContext(), getResources().getString(R.string.public_input_file));
                        } else if (fileExists(text.toString(), getCurrentPath())) {
                            ToastUtil.showMessage(getBaseContext(), getResources().getString(R.string.pdf_save_as_new_folder_tip));
                        } else if (FileStore.hasSpecialChars(text.toString())) {
                            //判断是否有特殊字符
                            ToastUtil.showMessage(getBaseContext(), getResources().getString(R.string.public_special_characters_not_allowed));
                        } else {
                            // Joins the current path and the raw input, so any spaces around the
                            // name stay in the folder name. refreshList reloads the listing so the
                            // new folder shows before the dialog closes.
                            String newDir = getCurrentPath() + File.separator + text.toString();
                            createFolder(newDir);

                            refreshList();
                            dialog.dismiss();
                        }
                    }
                }, -1)
                .setNegativeButton(R.string.public_cancel, null)
                .setOnCancelListener(DialogInterface::dismiss)
                .show();
    }

    /**
     * The result carries two extras. local_select_dir_path is the current path. save_as_dir_name
     * is the dir extra followed by the text that joinPathSegments builds from the directory_name
     * layout. ActFillSaveAs saves both as the default save location.
     */
    private void returnSelectedPath() {
        String selected = getCurrentPath();

        Intent intent = new Intent();
        intent.putExtra("local_select_dir_path", selected);
        LinearLayout nameLayout = findViewById(R.id.directory_name);
        intent.putExtra("save_as_dir_name", getIntent().getStringExtra(" dir") + joinPathSegments(nameLayout));
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    /**
     * Returns prefix unchanged when parentPath has no entry by that name. Otherwise it tries
     * prefix(1), prefix(2) and so on, and returns the first name that does not exist. Example: if
     * X and X(1) exist, suffix 1 is taken, so the loop returns X(2). The loop ends only when a
     * free name is found.
     */
    private String uniqueFolderName(String parentPath, String prefix) {
        int suffix = 1;
        File file = new File(parentPath, prefix);
        while (file.exists()) {
            String tempName = file.getName() + "(" + suffix + ")";
            if (!new File(parentPath, tempName).exists()) {
                return tempName;
            }
            suffix++;
        }
        return prefix;
    }

    @Override
    protected void initViews() {
        super.initViews();

        KSToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setShowSearchIcon(false);
        List<String> editorPdfImageSdcardPaths = PathManager.getInstance().getStoragePaths();


        TextView done = findViewById(R.id.ok);
        // Confirm is enabled when a root path was passed in, when getStoragePaths returns null, or
        // when it returns a non-empty list. It is disabled only for a null path together with an
        // empty storage list.
        done.setEnabled(getIntent().getStringExtra(" path") != null || editorPdfImageSdcardPaths == null || !editorPdfImageSdcardPaths.isEmpty());
        done.setText(R.string.home_mobile_external_backup_confirm);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(this::onOkClick);


        TextView addFolder = findViewById(R.id.img_add_folder);
        addFolder.setVisibility(View.VISIBLE);

        addFolder.setOnClickListener(this::onAddFolderClick);

        toolbar.setOnLeftButtonClickListener(this::onBackClick);
    }

    /**
     * The head label, root dir and selection flag are set before super.initData, so the inherited
     * loading runs with them already in place. Selection is off because this screen picks a
     * directory rather than files.
     */
    @Override
    protected void initData() {
        String head = getIntent().getStringExtra(" head");
        String path = getIntent().getStringExtra(" path");

        setToolbarTitle(getString(R.string.public_pdf_save_as_save_path));
        setFirstPath(head);
        setRootDir(path);
        setAllowSelect(false);

        super.initData();
    }
}
