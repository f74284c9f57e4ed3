/*
 * Builds the bottom-sheet actions for one document and carries them out: labeling, long-picture
 * export, rename, delete or clear-from-recent, and Wi-Fi sending. The item set is chosen by app
 * brand and a feature lock. bindViews reads the launch intent first and stores the document URI
 * and home flag. Later, these decide between plain File operations and DocumentsContract calls,
 * and between the delete and clear-record items. Dialogs mostly end in scheduleRefresh; a delete
 * or rename instead calls setResult with the old and new paths and then refreshRecentDocuments,
 * which dismisses the sheet once the browser reload completes. Analytics events tag each action
 * with the screen the sheet was opened from.
 */
package pu.pdf.doc.document.shares;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.textfield.TextInputLayout;
import com.pelveno.scanner.view.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.common.db.controller.BrowserManager;
import pu.pdf.doc.document.common.db.controller.RadarLoader;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.whitelist.WhiteListCallback;
import pu.pdf.doc.document.prefs.PreferenceFactory;
import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalPermission;
import pu.pdf.doc.document.label.labelManagement.ActLabelManagement;
import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.document.tooldocument.DocumentOpener;
import pu.pdf.doc.share.binding.ShareFileBinding;
import pu.pdf.doc.share.database.setting.AppSettings;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.OperationTracker;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.activity.BaseShareActionActivity;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import pu.pdf.doc.share.dialog.InputClickListener;

@Route(path = "/document/share/action/activity")
public class ActShareAction extends BaseShareActionActivity {
    /**
     * Public request code for starting this activity for a result; that result carries
     * EXTRA_ORIGIN_PATH and, after a rename, EXTRA_NEW_PATH.
     */
    public static int REQUEST_CODE = 100;
    /**
     * Result-intent key for the absolute path the document had before a delete or rename.
     */
    public static String EXTRA_ORIGIN_PATH = "_origin_path";
    /**
     * Result-intent key for the absolute path after a rename; it equals the original path when the
     * rename did not take effect.
     */
    public static String EXTRA_NEW_PATH = "_new_path";
    /**
     * Set to the renamed file once a rename changes the name; left untouched otherwise.
     */
    protected File currentFile;
    private final String logTag = ActShareAction.class.getSimpleName();
    /**
     * Document URI from the launch intent; when it is non-null and ExternalStorage reports the
     * path writable, delete and rename go through DocumentsContract instead of java.io.File.
     */
    private Uri documentUri;
    /**
     * True when opened from home; the delete item then clears the reading record, optionally
     * deleting the file, instead of deleting outright.
     */
    private boolean fromHome;
    /**
     * Last checkbox state reported by the clear-record dialog; read on confirm to decide whether
     * the file itself is removed too.
     */
    private boolean deleteFileChecked;

    /**
     * 删除文件
     *
     * @param file 对应路径的文件
     */
    private void deleteRecursively(File file) {
        //删除对应文件之前的临时数据
        PreferenceFactory.getDefault().remove(file.getPath());
        // Children are removed first because File.delete only succeeds on an empty directory.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // Plain File deletion is used when no document URI was supplied or the path is not
        // writable through ExternalStorage; otherwise the URI is deleted through the content
        // resolver.
        if (documentUri == null || !ExternalStorage.canWriteTo(getApplicationContext(), file.getAbsolutePath())) {
            if (!file.delete()) {
                //如果文件不存在，则删除成功
                if (file.exists()) {
                    // Only reached when deletion failed and the file still exists; the permission
                    // screen opens only for external files.
                    requestExternalPermission(file);
                }
            }
        } else {
            try {
                androidx.documentfile.provider.DocumentFile documentFileWrapper = androidx.documentfile.provider.DocumentFile.fromSingleUri(getApplicationContext(), documentUri);
                // Existence is checked first, so a document that is already gone is skipped rather
                // than passed to deleteDocument.
                if (documentFileWrapper != null && documentFileWrapper.exists()) {
                    DocumentsContract.deleteDocument(getContentResolver(), documentUri);
                }
            } catch (FileNotFoundException e) {
                // Errors on the document path are logged and not rethrown; the caller carries on
                // with history removal and refresh.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clear-record dialog used when opened from home. Confirm removes the reading history entry,
     * and also deletes the file when the checkbox was last reported checked; both buttons end in
     * scheduleRefresh.
     */
    private void showClearRecentDialog(Context context, final File file) {
        Analytics.logResourceEvent("app_frame",
                "recentDoc", R.string.als_recent_clear);
        final DeleteRecordDialog dialog = new DeleteRecordDialog(context, file.getName());
        dialog.show();
        // Any dismissal, including the ones the buttons below trigger, also calls scheduleRefresh
        // through this listener.
        dialog.setOnDismissListener(this::onClearRecentDismissed);
        dialog.setListener(new DeleteRecordDialog.DeleteRecordListener() {
            @Override
            public void onDeleteFileCheckedChanged(boolean isChecked) {
                //删除文件
                deleteFileChecked = isChecked;
            }

            @Override
            public void onConfirm() {
                //删除阅读记录
                Analytics.logResourceEvent("app_frame",
                        "clearList", R.string.als_recent_doc_clear);
                // History is cleared before the optional file deletion, so the record goes even if
                // deleting the file fails.
                RecentReadingManager.removeReadingFromHistory(file);
                dialog.dismiss();
                if (deleteFileChecked) {
                    deleteRecursively(file);
                    if (isFromMainActivity())
                        Analytics.logResourceEvent("app_frame", "deleteDoc",
                                pu.pdf.doc.share.R.string.als_delete_recent);
                }
                scheduleRefresh();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                scheduleRefresh();
            }
        });
    }

    /**
     * Confirm handler for the plain delete dialog: deletes the file tree, drops its reading
     * record, reports the original path as RESULT_OK, then reloads the document list, which also
     * dismisses the sheet.
     */
    private void onDeleteConfirmed(File file, DialogInterface dialog, int which) {
        deleteRecursively(file);
        RecentReadingManager.removeReadingFromHistory(file);
        OperationTracker.getInstance().logShareOperation(68);
        dialog.dismiss();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ORIGIN_PATH, file.getAbsolutePath()));
        refreshRecentDocuments();
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        scheduleRefresh();
    }

    private void onDeleteDismissed(DialogInterface dialog) {
        scheduleRefresh();
    }

    private void onClearRecentDismissed(DialogInterface dialog) {
        scheduleRefresh();
    }

    private void showAddLabelPrompt(View view) {
        // Runs 200 ms after labelManagementClick posts it, so it bails out if the activity began
        // finishing in that window.
        if (isFinishing()) {
            return;
        }
        if (TemporaryState.isFirstLabelManagement(view.getContext())) {
            // The first-time flag is cleared before the prompt is shown, so the intro appears at
            // most once even when it is dismissed without pressing OK.
            TemporaryState.clearFirstLabelManagement(view.getContext());
            new InputAlertDialogBuilder(view.getContext()).setTitle(view.getContext().getResources().getString(R.string.home_pdf_label_prompt))
                    .setMessage(view.getContext().getResources().getString(R.string.home_pdf_label_prompt_message))
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> openLabelManagement(view, dialog, which))
                    .setDismissListener(dialog -> onLabelPromptDismissed(dialog)).show();
        } else {
            // Forwards the launch intent's "_from" extra unchanged to label management.
            ActLabelManagement.start(view.getContext(), file.getAbsolutePath(), getIntent().getStringExtra("_from"));
            scheduleRefresh();
        }
    }

    private void openLabelManagement(View view, DialogInterface dialog, int which) {
        ActLabelManagement.start(view.getContext(), file.getAbsolutePath(), getIntent().getStringExtra("_from"));
    }

    private void onLabelPromptDismissed(DialogInterface dialog) {
        scheduleRefresh();
    }

    private void onRenameDismissed(DialogInterface dialog) {
        scheduleRefresh();
    }

    private void onRenameCancelled(DialogInterface dialog, int which) {
        scheduleRefresh();
    }

    /**
     * Reloads browser data; once it reports completion, fetches files of type 4, dismisses the
     * sheet, unregisters the callback and restarts the radar loader.
     */
    private void refreshRecentDocuments() {
        // The listener is registered before refresh() so a completion signaled during that call is
        // not missed; it removes itself so it fires only once.
        BrowserManager.getInstance().addListener(new WhiteListCallback() {
            @Override
            public void onCompleted() {
                BrowserManager.getInstance().getFilesOfType(4);
                ActShareAction.this.dismissSheet(true);
                BrowserManager.getInstance().removeListener(this);
                RadarLoader.getInstance().start();
            }
        });
        // The radar loader stays stopped while the refresh runs and is restarted in onCompleted.
        RadarLoader.getInstance().stop();
        BrowserManager.getInstance().refresh();
    }

    /**
     * Renames a directory to the bare target name, or a file to the target name plus its last
     * extension. File.renameTo is tried first, then DocumentsContract; result.file stays the
     * original when nothing changed.
     */
    private RenameResult renameFile(File original, String targetName) {
        // Splitting on dots: "report.v2.pdf" gives [report, v2, pdf], so renaming to "final"
        // targets "final.pdf"; a name with no dot, or one like "name." whose trailing empty part
        // split drops, yields a single segment.
        final String[] originalFileNameSegments = original.getName().split("\\.");
        final RenameResult result = new RenameResult();
        result.file = original;
        // A failed directory rename falls through to the extension-based file logic below.
        if (original.isDirectory()) {
            File newDir = new File(original.getParent() + File.separator + targetName);
            if (original.renameTo(newDir)) {
                Logger2.debug(logTag, "rename success ");
                result.file = newDir;
                return result;
            }
        }
        // With no extension to keep, the file is left as is and no permission is requested.
        if (originalFileNameSegments == null || originalFileNameSegments.length < 2) {
            Logger2.debug(logTag, "error, reason: rename fail, original = " + original.getPath()
                    + " , targetName = " + targetName);
            result.file = original;
            return result;
        }
        final String suffix = originalFileNameSegments[originalFileNameSegments.length - 1];
        String dirPath = original.getParentFile().getAbsolutePath();
        File targetFile = new File(dirPath + "/" + targetName
                + "." + suffix);
        if (original.renameTo(targetFile)) {
            Logger2.debug(logTag, "rename success ");
            result.file = targetFile;
            return result;
        }
        // Fallback when File cannot rename: the document URI is renamed in place, and a null
        // returned URI counts as failure and keeps the original file.
        if (documentUri != null && ExternalStorage.canWriteTo(getApplicationContext(), targetFile.getAbsolutePath())) {
            try {
                result.uri = DocumentsContract
                        .renameDocument(getContentResolver(), documentUri, targetFile.getName());
                result.file = result.uri == null ? original : targetFile;
                return result;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Reached after both rename attempts fail or throw; result.file is still the original.
        requestExternalPermission(original);
        Logger2.debug(logTag, "rename fail ");
        return result;
    }

    /**
     * Tags rename (event 13) or delete (event 14) presses with the source screen; when several
     * isFrom checks pass, the last one wins because each writes the same key.
     */
    private void sendRenameEvent(boolean eventRename) {
        Bundle bundle = new Bundle();
        if (isFromMainActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_recent));
        }
        if (isFromAllDocumentActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_all_doc));
        }
        if (isFromPhoneDocumentActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_phone));
        }
        if (isFromRecentlyDocumentActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_recent_rec));
        }
        if (isFromLabelResultActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_label));
        }
        if (eventRename) {
            EventTracker.getInstance().trackAppFrameLongPress(13, bundle);
        } else {
            EventTracker.getInstance().trackAppFrameLongPress(14, bundle);
        }
    }

    /**
     * Long-picture (event 16) or add-label (event 15) tracking. The dw key names the screen's
     * long-share source, and the fb key repeats it or names the add-label source; later matching
     * checks overwrite earlier ones.
     */
    private void sendLongShareEvent(boolean eventLongShare) {
        Bundle bundle = new Bundle();
        if (isFromMainActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_recent));
            if (eventLongShare) {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_recent));
            } else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_recent));
            }
        }
        if (isFromAllDocumentActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_all_doc));
            if (eventLongShare) {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_all_doc));
            } else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_recent));
            }
        }
        if (isFromPhoneDocumentActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_phone));
            if (eventLongShare) {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_phone));
            } else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_phone));
            }
        }
        if (isFromLabelResultActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_label));
            if (eventLongShare) {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_label));
            } else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_label));
            }
        }
        if (isFromRecentlyDocumentSource()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_long_share_recent_rec));
            if (eventLongShare) {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_long_share_recent_rec));
            } else {
                bundle.putString("data_bundle_fb_path_source_key", getString(R.string.als_label_add_label_recent));
            }
        }
        if (eventLongShare) {
            EventTracker.getInstance().trackAppFrameLongPress(16, bundle);
        } else {
            EventTracker.getInstance().trackAppFrameLongPress(15, bundle);
        }
    }

    /**
     * Wi-Fi share tracking (event 39). It reuses the rename/delete source strings per screen and
     * adds a literal for search results, which overrides any earlier match.
     */
    private void sendShareEvent() {
        Bundle bundle = new Bundle();
        if (isFromMainActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_recent));
        }
        if (isFromAllDocumentActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_all_doc));
        }
        if (isFromPhoneDocumentActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_phone));
        }
        if (isFromRecentlyDocumentActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_delete_recent_rec));
        }
        if (isFromLabelResultActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", getString(R.string.als_rename_label));
        }
        if (isFromSearchDocumentActivity()) {
            bundle.putString("data_bundle_dw_path_source_key", "searchResult");
        }
        Logger2.debug("click", "String:" + bundle.getString("data_bundle_dw_path_source_key"));

        EventTracker.getInstance().trackAppFrameLongPress(39, bundle);
    }

    private void addDeleteItem(ViewGroup extrasParent, boolean createDivider) {
        // The label and the action both follow fromHome: the clear-record dialog from home, the
        // plain delete dialog elsewhere. Share state is reset after the dialog is shown.
        extrasParent.addView(createShareItemView(fromHome ? R.string.home_delete_reading_record : R.string.public_delete, new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View v) {
                if (fromHome) {
                    showClearRecentDialog(v.getContext(), file);
                } else {
                    showDeleteDialog(v.getContext(), file);
                }
                resetShareState(false);
            }
        }));
        // The divider is skipped for the last item of a group; addExtraViews passes false there.
        if (createDivider) {
            extrasParent.addView(createDivider());
        }
    }

    /**
     * createDivider only controls whether a divider follows the item.
     */
    private void addLongPicItem(ViewGroup extrasParent, boolean createDivider) {
        extrasParent.addView(createShareItemView(R.string.public_title_bar_long_pic, new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View v) {
                scheduleRefresh();
                // A new File built from the path goes to the PDFToImage opener with an empty last
                // argument; a refresh is scheduled just before.
                DocumentOpener.getInstance().
                        openFileByRefer("PDFToImage", v.getContext(), new File(file.getPath()),
                                "");
                sendLongShareEvent(true);
                onCreateBlankHook();
            }
        }));
        if (createDivider) {
            extrasParent.addView(createDivider());
        }
    }

    private void onCreateBlankHook() {
    }

    private void addRenameItem(ViewGroup extrasParent, boolean createDivider) {
        extrasParent.addView(createShareItemView(R.string.public_rename, new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View v) {
                // showRenameDialog resets the share state itself, so this handler does not.
                ActShareAction.this.showRenameDialog(v.getContext(), ActShareAction.this.file);
            }
        }));

        if (createDivider) {
            extrasParent.addView(createDivider());
        }
    }

    private void addWifiShareItem(ViewGroup extrasParent, boolean createDivider) {
        extrasParent.addView(createShareItemView(R.string.public_wifi_share_file, new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View v) {
                sendShareEvent();
                String originPath = file.getPath();
                // The single path is wrapped in a list because the Wi-Fi send route takes
                // EXTRA_FILE_PATHS as a string list.
                ArrayList<String> paths = new ArrayList<>();
                paths.add(originPath);
                ARouter.getInstance().build("/wifi/wifiShare/WifiSendActivity")
                        .withStringArrayList("EXTRA_FILE_PATHS", paths)
                        .navigation();
                scheduleRefresh();
                EventTracker.getInstance().trackQuickShare("path|share");
            }
        }));

        if (createDivider) {
            extrasParent.addView(createDivider());
        }
    }

    /**
     * 请求外部存储权限
     */
    private void requestExternalPermission(File file) {
        // Only files ExternalStorage classifies as external open the permission screen; for any
        // other file nothing further happens.
        if (ExternalStorage.isExternalFile(file)) {
            ActExternalPermission.launch(getApplicationContext());
        }
    }

    @Override
    protected void addExtraViews(ViewGroup extrasParent) {
        // Base items come first; the items below are appended after them.
        super.addExtraViews(extrasParent);

        // 根据软件决定功能
        boolean editorFreeEntry = AppSettings.isFeatureLocked(this) && AppBrandUtils.isPdfReader(AppContext.getContext());
        // The add-label item appears only when the feature is locked and the app is the PDF reader
        // brand.
        if (editorFreeEntry) {
            extrasParent.addView(createShareItemView(R.string.home_pdf_label_add,
                    new ClickThrottleListener() {
                        @Override
                        protected void onViewClicked(View v) {
                            labelManagementClick(v);
                        }
                    }
            ));
            extrasParent.addView(createDivider());
        }
        // Each brand gets its own item order; the last item of a group has no divider, and a
        // spacer closes the list.
        switch (AppBrandUtils.getBrand(getApplicationContext())) {
            case PDF:
                addLongPicItem(extrasParent, true);
                addRenameItem(extrasParent, true);
                addDeleteItem(extrasParent, true);
                addWifiShareItem(extrasParent, false);
                break;
            case EDITOR:
                // For the EDITOR brand, an allowed file gets no rename or delete item, and the
                // early return also skips the trailing spacer.
                if (StorageChecker.isFileAllowed(AppContext.getContext(), file)) {
                    return;
                }
                addRenameItem(extrasParent, true);
                addDeleteItem(extrasParent, false);
                break;
            case FILL_SIGN:
                addLongPicItem(extrasParent, true);
                addRenameItem(extrasParent, true);
                addDeleteItem(extrasParent, true);
                break;
            // Other brands add nothing beyond the spacer.
            default:
        }
        extrasParent.addView(createSpacer());
    }

    @Override
    protected int getDividerColor() {
        return getResources().getColor(R.color.public_share_activity_line_color);
    }

    @Override
    public void bindViews(ShareFileBinding shareFileBinding) {
        // Extras are read into fields that delete, rename and the delete item's label depend on; a
        // missing size shows as 0.
        documentUri = getIntent().getParcelableExtra("file_full_document_path");
        fromHome = getIntent().getBooleanExtra("from_home", false);
        shareFileBinding.fileInfoLayout.setVisibility(View.VISIBLE);
        String path = getIntent().getStringExtra("file_full_path");
        long fileSize = getIntent().getLongExtra("file_size", 0);
        shareFileBinding.fileNameView.setText(FileStore.getFileName(path));
        shareFileBinding.fileSizeView.setText(FileStore.formatFileSize(fileSize));
    }

    /**
     * Prefills the base name, caps input at 80 characters and turns auto-dismiss off, so invalid
     * input only shows a toast and the dialog stays open. Rename tracking fires when the dialog
     * opens.
     */
    protected void showRenameDialog(Context context, File file) {
        if (isFromMainActivity())
            Analytics.logResourceEvent("app_frame",
                    "recentDoc", R.string.als_recent_doc_rename);
        sendRenameEvent(true);
        Resources resources = context.getResources();
        AlertDialogHelper.createWithOptions(context, resources.getString(R.string.public_rename), "", -1)
                .getBuilder()
                .showSingleLineInput(FileStore.getNameWithoutExtension(file),true)
                .setInputFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(80)})
                .setDismissListener(this::onRenameDismissed).setAutoDismiss(false)
                .setButtonWithInput(resources.getString(R.string.public_ok), new InputClickListener() {
                    @Override
                    public void onInput(DialogInterface dialog, int position, TextInputLayout inputLayout,
                                        CharSequence inputText) {
                        // Empty input keeps the dialog open with a prompt to enter a name.
                        if (TextUtils.isEmpty(inputText)) {
                            ToastUtil.show(context, context.getResources().getString(R.string.public_input_file));
                            return;
                        }
                        String inputName = inputText.toString();
                        String fileName = FileStore.getNameWithoutExtension(file);
                        LogUtils.logCustom(fileName);
                        // An unchanged name, compared ignoring case ("Report" vs "report"), is a
                        // no-op: toast, close and refresh without renaming.
                        if (inputName.equalsIgnoreCase(fileName)) {
                            ToastUtil.show(context, context.getResources().getString(R.string.public_file_exist));
                            dialog.dismiss();
                            scheduleRefresh();
                            return;
                        }
                        // Disallowed characters keep the dialog open so the name can be corrected.
                        if (FileStore.containsSpecialCharacters(inputText.toString())) {
                            ToastUtil.show(context, context.getResources().getString(R.string.public_special_characters_not_allowed));
                            return;
                        }
                        String dirPath = new File(file.getParent()).getAbsolutePath();
                        String inputFileName = inputText.toString();
                        LogUtils.logCustom(inputFileName);
                        // Refuses a name whose base matches any file in the same folder, ignoring
                        // case and extension, so "notes" is blocked when "Notes.txt" sits beside
                        // the file.
                        if (containsFileNamed(dirPath, inputFileName)) {
                            ToastUtil.show(context, context.getResources().getString(R.string.public_file_exist));
                            return;
                        }
                        String originalAbsolutePath = file.getAbsolutePath();
                        OperationTracker.getInstance().logShareOperation(69);
                        String fileNameForRename = inputText.toString();
                        LogUtils.logCustom(fileNameForRename);
                        RenameResult result = renameFile(file, fileNameForRename);
                        File renamedFile = result.file;
                        // History is rewritten from the old file to the returned one even when the
                        // rename failed, in which case both are the same file.
                        RecentReadingManager.updateReadingToHistory(file, renamedFile);
                        dialog.dismiss();
                        // An unchanged name means the rename failed, so the permission screen is
                        // offered; otherwise currentFile tracks the new file.
                        if (renamedFile.getName().equals(file.getName())) {
                            requestExternalPermission(file);
                        } else {
                            currentFile = renamedFile;
                        }
                        setResult(RESULT_OK,
                                new Intent().putExtra(EXTRA_ORIGIN_PATH, originalAbsolutePath)
                                        .putExtra(EXTRA_NEW_PATH, renamedFile.getAbsolutePath()));
                        refreshRecentDocuments();
                    }
                }, DialogInterface.BUTTON_POSITIVE)
                .setNegativeButton(R.string.public_cancel, (dialog, which) -> onRenameCancelled(dialog, which)).show();
        // Share state is reset right after the dialog is shown, not when it closes.
        resetShareState(false);

    }

    public void labelManagementClick(View view) {
        // Resets share state, then posts the label prompt 200 ms later on the main thread;
        // showAddLabelPrompt rechecks isFinishing for that gap.
        resetShareState(false);
        MainThreadHandler.getInstance().postDelayed(() -> showAddLabelPrompt(view), 200L);
        sendLongShareEvent(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreenOpen(this, getScreenId());
    }

    /**
     * Screen id reported on every resume; subclasses may override it.
     */
    protected int getScreenId() {
        return 22346;
    }

    @Override
    public void onBeforeShare(Intent shareIntent) {
        // With no file the share intent goes out unchanged; only the editor brand adds body text
        // and a subject built from the file name.
        if (file == null) {
            return;
        }
        if (AppBrandUtils.isEditor(this)) {
            String content = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_conent),
                    "https://play.google.com/store/apps/details?id=com.example.app");
            String title = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_title),
                    file.getName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
    }

    /**
     * Fires the delete tracking event through sendRenameEvent(false) and shows a confirm dialog
     * with auto-dismiss off, so onDeleteConfirmed closes it explicitly; the dismiss listener
     * schedules a refresh on every close.
     */
    protected void showDeleteDialog(Context context, File file) {
        sendRenameEvent(false);
        Resources resources = context.getResources();
        AlertDialogHelper.createWithOptions(context, resources.getString(R.string.public_delete), resources.
                        getString(R.string.public_delete_if), -1).getBuilder().setAutoDismiss(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onDeleteConfirmed(file, dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onDeleteCancelled(dialog, which))
                .setDismissListener(dialog -> onDeleteDismissed(dialog))
                .show();
    }

    /**
     * Case-insensitive base-name check. If dir is itself a file, its own base name is compared;
     * otherwise only regular-file children count, so a same-named subfolder does not match, and a
     * null listing returns false.
     */
    public static boolean containsFileNamed(String dir, String fileName) {
        File targetFile = new File(dir);
        if (targetFile.isFile()) {
            return fileName.equalsIgnoreCase(FileStore.getNameWithoutExtension(targetFile));
        }
        File[] children = targetFile.listFiles();
        if (children != null) {
            for (File file : children) {
                if (file.isFile() && fileName.equalsIgnoreCase(FileStore.getNameWithoutExtension(file))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Outcome of renameFile: file is the renamed file, or the original on failure; uri is set only
     * when the rename went through DocumentsContract.
     */
    class RenameResult {
        Uri uri;
        File file;
    }
}
