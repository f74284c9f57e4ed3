/*
 * Binds one file-list entry to its grid item view and handles the clicks on it. A caller first
 * passes in the entry and binding with setItem. bindView then fills the title, name, icons and
 * checkboxes and attaches click listeners, which read the current entry only when clicked, so they
 * act on whatever was bound last. A cloud entry that is not yet local is downloaded first, with a
 * spinning thumbnail, and the follow-up action runs only for the path held in the shared static
 * pendingPath. A local PDF is opened, copied into a new editor page, converted through a dialog
 * that may ask for payment or login, or shared, depending on the adapter's source and home path.
 */
package pu.pdf.doc.document.filelist.item;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.NullableChain;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dallanor.pdf.database.LabelFileItemDao;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import pu.pdf.doc.cloud.download.CloudFileDownloader;
import pu.pdf.doc.cloud.download.DownloadListener;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.GridItemBaseBinding;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.convert2.ConvertLauncher;
import pu.pdf.doc.document.fileradar.RadarTextUtil;
import pu.pdf.doc.document.prefs.PreferenceFactory;
import pu.pdf.doc.document.entites.CloudFileNode;
import pu.pdf.doc.document.entites.ConvertUtils;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.entites.RefreshEntry;
import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalPermission;
import pu.pdf.doc.document.item.SelectableFavorite;
import pu.pdf.doc.document.convert.PdfConverterDialog;
import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.document.intent.StreamFileDao;
import pu.pdf.doc.document.intent.StreamFileRecord;
import pu.pdf.doc.document.intent.StreamFileUtils;
import pu.pdf.doc.document.shares.ActNewShareAction;
import pu.pdf.doc.document.tooldocument.DocumentOpener;
import pu.pdf.doc.document.tooldocument.new_document.DocumentEvents;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.FileClickEvents;
import pu.pdf.doc.share.analytics.MainPageEvents;
import pu.pdf.doc.share.arouter.service.IEditConfigService;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.permission2.PermissionUtils;
import pu.pdf.doc.share.privilege.PrivilegeHelper;
import pu.pdf.doc.share.router.ServiceRouter;
import pu.pdf.doc.share.storage2.DocumentFileHelper;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.AppUtils;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.ReaderLauncher;
import app.pdf.doc.share.util.ResourceUtils;
import app.pdf.doc.share.util.ResultCallback;
import app.pdf.doc.share.util.ToastUtil;

/**
 * One presenter serves one grid item view and is re-pointed at a new entry through setItem, so its
 * fields always describe the last bound entry.
 */
public final class FileItemPresenter {
    // Path of the first cloud file waiting for its download to finish before it is opened.
    private static String pendingPath = "";
    /**
     * Adapter that owns this presenter; it supplies the activity used for dialogs, navigation and
     * resources.
     */
    private final BaseDocumentAdapter host;
    /**
     * Adapter-wide settings read at bind and click time: search text, selection mode, source, home
     * and base paths, and whether clicks are enabled.
     */
    private final AdapterSelection config;
    /**
     * Read once from the launching activity's "_converter_method" intent extra, and null when the
     * extra is absent.
     */
    private final String converterMethod;
    /**
     * May be null; the delete handling checks it through NullableChain before publishing a
     * refresh.
     */
    private RefreshViewModel refreshHolder;
    private GridItemBaseBinding binding;
    private FileEntry item;
    private Dialog dialog;

    /**
     * host.activity must already be non-null here, because its intent is read at once.
     */
    FileItemPresenter(BaseDocumentAdapter provider, AdapterSelection selectionConfig, RefreshViewModel recentHolder) {
        host = provider;
        converterMethod = host.activity.getIntent().getStringExtra("_converter_method");
        config = selectionConfig;
        refreshHolder = recentHolder;
    }

    /**
     * Must be called before bindView and before any click can arrive, since every listener reads
     * item and binding when clicked instead of capturing them.
     */
    public void setItem(FileEntry item, GridItemBaseBinding viewHolder) {
        this.item = item;
        this.binding = viewHolder;
    }

    /**
     * Downloads the cloud entry into its directory and runs callback once the file exists. The
     * callback runs only for the entry whose path is in pendingPath, and only when the edit config
     * service reports an editor for the current activity. A click while the node is already
     * downloading returns at once, so each node has at most one download at a time. The label row
     * for the path is written whatever the download result.
     */
    private void downloadThenRun(Runnable callback) {
        // Reached only from listeners attached to cloud entries, which is what the cast relies on.
        CloudFileNode node = (CloudFileNode) item;
        if (node.getDownloading()) {
            return;
        }
        // The first caller wins. If entry A is waiting and B is clicked, pendingPath keeps A's
        // path, so B downloads but its callback does not run.
        if (TextUtils.isEmpty(pendingPath)) {
            pendingPath = node.getPath();
        }
        // The thumbnail serves as the progress spinner and turns once per second until the result
        // arrives.
        binding.thumbnail.setVisibility(View.VISIBLE);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(binding.thumbnail, View.ROTATION, 0.0f, 360.0f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.start();
        final CloudFileDownloader downloader = new CloudFileDownloader();
        final ResultCallback<Boolean> onResult = new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // Runs once per download, from either onSuccess or onError; it stops the spinner
                // and frees the downloader's subscription before anything else.
                rotate.cancel();
                binding.thumbnail.setVisibility(View.GONE);
                downloader.disposeSubscription();
                node.setDownloading(false);
                // Store or refresh the cloud reference of the downloaded file.
                PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask(false) {
                    @Override
                    public Object queryInBackground(PropertyDatabase database) {
                        NullableChain.of(database)
                                .map(PropertyDatabase::getLabelFileItemDao)
                                .map(AbstractDao::queryBuilder)
                                .ifPresent((NullableChain.Consumer<QueryBuilder<LabelFileItem>>) builder -> {
                                    // Exceptions from the lookup or write, for example unique()
                                    // finding more than one row for the path, are caught, and the
                                    // row is left as it was.
                                    try {
                                        AbstractDao<LabelFileItem, Long> dao = database.getLabelFileItemDao();
                                        LabelFileItem query = builder.where(LabelFileItemDao.Properties.FullPath.eq(node.getPath())).unique();
                                        if (query == null) {
                                            LabelFileItem item = new LabelFileItem();
                                            item.setCloudFileId(node.getCloudItemBean().getCloudItemId());
                                            item.setFullPath(node.getPath());
                                            IEditConfigService editConfigService = ServiceRouter.getInstance().getEditConfigService();
                                            if (editConfigService != null) {
                                                item.setCloudFileType(editConfigService.getEditMode());
                                            }
                                            item.setCloudJson(JsonUtils.toJson(node.getCloudItemBean()));
                                            if (dao != null) {
                                                dao.insert(item);
                                            }
                                        } else {
                                            query.setCloudFileId(node.getCloudItemBean().getCloudItemId());
                                            query.setCloudJson(JsonUtils.toJson(node.getCloudItemBean()));
                                            if (dao != null) {
                                                dao.update(query);
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                });
                        return null;
                    }
                });
                // A null result counts as failure. On success with a matching pendingPath the
                // callback runs, and the callback itself clears pendingPath.
                if (result != null && result) {
                    Activity currentActivity = AppContext.getCurrentActivity();
                    IEditConfigService editConfigService = ServiceRouter.getInstance().getEditConfigService();
                    if (currentActivity != null && editConfigService != null && editConfigService.isEditorAvailable(currentActivity)
                            && pendingPath.equals(node.getPath())) {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                } else if (pendingPath.equals(node.getPath())) {
                    pendingPath = "";
                }
            }
        };

        // Set before the download starts, so a repeat click during the download hits the early
        // return above.
        node.setDownloading(true);
        downloader.downloadWithDrive(node.getCloudItemBean(), item.getDir(), new DownloadListener() {
            @Override
            public void onProgress(long p) {
            }

            @Override
            public void onSuccess(File file) {
                // A success with no existing file on disk is treated as a failure.
                onResult.onResult(file != null && file.exists());
            }

            @Override
            public void onError(Exception e) {
                onResult.onResult(false);
            }
        });
    }

    /**
     * Formats the modify date and size into the line shown in titleText.
     */
    private String getSubtitle() {
        return AppUtils.formatDateTime(item.getModifyDate(), item.getSize());
    }

    /**
     * Picks the icon by extension: Word, PowerPoint and Excel types get their own icons. Anything
     * else gets the fill-sign icon in that app brand and the PDF icon otherwise. Example:
     * "notes.xlsx" gives the Excel icon, and "scan.pdf" gives the PDF icon outside the fill-sign
     * brand.
     */
    private int getFileIcon(String name) {
        String ext = RadarTextUtil.getExtension(name);
        if (ConvertUtils.isDocx(ext)) {
            return R.drawable.pdf_icon_word;
        }
        if (ConvertUtils.isPptx(ext)) {
            return R.drawable.pdf_icon_ppt;
        }
        if (ConvertUtils.isXlsx(ext)) {
            return R.drawable.pdf_icon_excel;
        }
        if (AppBrandUtils.isFillSign(AppContext.getContext())) {
            return R.drawable.fill_document_icon;
        }
        return R.drawable.pdf_icon_pdf;
    }

    /**
     * Colours each occurrence of the adapter's current search text in the name with the accent
     * colour, ignoring case. Example: the name "Report_rep.pdf" with the text "REP" gets spans
     * over 0–3 and 7–10. Pattern.quote makes characters such as "." match literally. With empty
     * text the plain name comes back.
     */
    private Spanned getHighlightedName() {
        SpannableString name = new SpannableString(item.getName());
        String keyword = config.getCurrentPath();
        if (!TextUtils.isEmpty(keyword)) {
            String nameLower = item.getName().toLowerCase();
            String keywordLower = keyword.toLowerCase();
            SpannableString spannable = new SpannableString(nameLower);
            // The contains check avoids compiling a pattern when the name has no match.
            if (nameLower.contains(keywordLower)) {
                Pattern pattern = Pattern.compile(Pattern.quote(keywordLower), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(spannable);
                // Offsets are found in the lowercased copy and applied to the name in its original
                // case.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    name.setSpan(new ForegroundColorSpan(host.activity.getResources().getColor(R.color.colorAccent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return name;
    }

    /**
     * An empty name hides the item but keeps its place in the grid, and leaves earlier listeners
     * attached.
     */
    void bindView() {
        if (TextUtils.isEmpty(item.getName())) {
            binding.getRoot().setVisibility(View.INVISIBLE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.badgeIcon.setImageDrawable(item.getFileLogo());
        binding.titleText.setText(getSubtitle());
        Spanned subtitle = getHighlightedName();
        // When the storage checker accepts the entry's file, the shown name is replaced by the
        // fixed sample PDF name, which has no search highlighting.
        if (StorageChecker.isFileAllowed(AppContext.getContext(), item.getFile())) {
            subtitle = new SpannableString(ResourceUtils.getString(R.string.sample_pdf_name));
        }
        binding.subtitleText.setText(subtitle);
        binding.moreIcon.setImageResource(getFileIcon(item.getName()));
        boolean isPdf = ConvertUtils.isPdf(RadarTextUtil.getExtension(item.getName()));
        // The selection checkbox shows only for PDFs in selection mode, and the favourite mark
        // follows the entry's flag. Entries that are not SelectableFavorite hide both.
        if (item instanceof SelectableFavorite) {
            SelectableFavorite file = (SelectableFavorite) item;
            if (config.isSelectionMode()) {
                binding.selectedCheckBox.setVisibility(isPdf ? View.VISIBLE : View.GONE);
                binding.selectedCheckBox.setChecked(file.isSelected());
            } else {
                binding.selectedCheckBox.setVisibility(View.GONE);
            }
            binding.checkBox.setVisibility(file.isFavorite() ? View.VISIBLE : View.GONE);
        } else {
            binding.selectedCheckBox.setVisibility(View.GONE);
            binding.checkBox.setVisibility(View.GONE);
        }
        // favoriteIcon opens the more-options action. It shows for PDFs except on the
        // "main_convert" home path.
        if (isPdf) {
            if (TextUtils.equals("main_convert", config.getHomePath())) {
                binding.favoriteIcon.setVisibility(View.GONE);
            } else {
                binding.favoriteIcon.setVisibility(View.VISIBLE);
            }
        } else {
            binding.favoriteIcon.setVisibility(View.GONE);
        }
        // Cloud entries may need a download before opening, so they get the download-aware
        // listener.
        if (item instanceof CloudFileNode) {
            binding.getRoot().setOnClickListener(downloadClickListener);
        } else {
            binding.getRoot().setOnClickListener(openClickListener);
        }
        binding.favoriteIcon.setOnClickListener(moreClickListener);
    }

    /**
     * Shares the entry's file while it still exists, passing the document uri as null when the
     * built string is empty. A missing file shows a toast and hands the entry to the
     * recent-reading manager with false.
     */
    private void shareFile(Context context) {
        String uriStr = ExternalStorage.buildDocumentUri(host.activity.getApplicationContext(), item.getPath());
        if (FileStore.fileExists(item.getPath())) {
            ActNewShareAction.launch(host.activity,
                    item.getPath(),
                    item.getSize(),
                    uriStr.isEmpty() ? null : Uri.parse(uriStr),
                    config.isShowAll(),
                    config.getHomePath(),
                    config.getBasePath(),
                    null); //分享
        } else {
            ToastUtil.show(context, R.string.home_file_delete);
            RecentReadingManager.routeToReader(false, item, host.activity);
        }
        // Cancel the touch gesture still in progress on the window.
        host.activity.getWindow().superDispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /**
     * Opens a local PDF according to the adapter's source. Non-PDF names return with no feedback.
     */
    private void openLocalFile(View view) {
        if (!ConvertUtils.isPdf(RadarTextUtil.getExtension(item.getName()))) {
            return;
        }
        final String homePath, basePath;
        homePath = config.getHomePath();
        basePath = config.getBasePath();
        if (FileStore.fileExists(item.getPath())) {
            // With no source, an external file needs a persisted storage root first, so without
            // one the permission screen launches instead of the reader.
            if (TextUtils.isEmpty(config.getSource())) {
                if (!TextUtils.isEmpty(item.getPath())
                        && ExternalStorage.isExternalFile(new File(item.getPath()))
                        && ExternalStorage.getPersistedRoot(binding.getRoot().getContext().getApplicationContext()) == null) {
                    Context context = binding.getRoot().getContext().getApplicationContext();
                    ActExternalPermission.launch(context);
                    return;
                }
                // Click analytics are logged only from the "main_home" page.
                if (homePath != null && homePath.equals("main_home")) {
                    MainPageEvents.logMainPageClick("main_file_btn");
                }
                RecentReadingManager.routeToPdfReader(true, item.getPath(), host.activity, homePath, basePath);
            } else if (!TextUtils.isEmpty(homePath) && homePath.equals("main_add")) {
                try {
                    File newFile = new File(CloudCacheConfig.DEFAULT_SAVE_DIR, ResourceUtils.getString(R.string.pdf_name_untitled) + ".pdf");
                    FileStore.prepareFile(newFile.getPath());
                    FileStore.copyFile(item.getFile(), newFile);
                    ARouter.getInstance().build("/editor/newPdfPage/pathActivity")
                            .withString("save_new_page_path", newFile.getPath())
                            .withString("new_from_key", "fromlocal")
                            .withString("pdf_refer", homePath)
                            .withString("pdf_refer_detail", basePath)
                            .navigation(view.getContext());
                    if (view.getContext() instanceof Activity) {
                        ((Activity) view.getContext()).finish();
                    }
                } catch (Exception e) {
                }
            } else {
                // Any other source goes to DocumentOpener, which chooses the action from the
                // source string.
                DocumentOpener.getInstance().openFileByAction(config.getSource(), view.getContext(), new File(item.getPath()), homePath, basePath);
            }
        } else {
            // A missing file gets the same handling as in shareFile: a toast, then the entry goes
            // to the recent-reading manager with false.
            ToastUtil.show(host.activity, R.string.home_file_delete);
            RecentReadingManager.routeToReader(false, item, host.activity);
        }
    }

    /**
     * Goes straight to the conversion status screen with request code 16 when pay is enabled or
     * the payment status for this file type is off. Otherwise navigation waits for
     * PrivilegeHelper.showOrSubscribe's callback, which navigates only if the PDF edit switch is
     * on. The converter dialog is dismissed only after navigation, so it stays open when no
     * navigation happens.
     */
    private void startConvertStatus(Activity activity, String fileType, String filePath, String homePath, String basePath) {
        if (MemberUtils.isPayEnabled() || !PaymentStatusHelper.getInstance().isPaymentStatusEnabled(PaymentStatusHelper.getPaymentStatusKey(fileType))) {
            ARouter.getInstance().build("/editor/tool/convert/statusActivity")
                    .withString("convert_method_key", fileType)
                    .withString("convert_file_key", filePath)
                    .withString("pdf_refer", homePath)
                    .withString("pdf_refer_detail", basePath)
                    .navigation(activity, 16);

            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            PrivilegeHelper.showOrSubscribe(host.activity, false, new Runnable() {
                @Override
                public void run() {
                    if (PrivilegeHelper.isPdfEditSwitchOn(host.activity)) {
                        ARouter.getInstance().build("/editor/tool/convert/statusActivity")
                                .withString("convert_method_key", fileType)
                                .withString("convert_file_key", filePath)
                                .withString("pdf_refer", homePath)
                                .withString("pdf_refer_detail", basePath)
                                .navigation(activity, 16);

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }, "convert_submit");
        }
    }

    /**
     * The dialog returns the chosen conversion key. When the payment status for that key is off
     * and no WPS sid is stored, a reminder offers login instead of converting and logs the button
     * pressed under "convert_ops". In every other case startConvertStatus runs. The dialog is kept
     * in a field so startConvertStatus can dismiss it.
     */
    private void showConvertDialog(View view) {
        dialog = PdfConverterDialog.create(host.activity, item.getPath(), new ReaderLauncher.ChoiceCallback() {
            @Override
            public void onResult(String key) {
                if (!PaymentStatusHelper.getInstance().isPaymentStatusEnabled(PaymentStatusHelper.getPaymentStatusKey(key))) {
                    String sid = CloudPrefs.getInstance().getWpsSid();
                    if (TextUtils.isEmpty(sid)) {
                        InputAlertDialogBuilder builder = new InputAlertDialogBuilder(host.activity);
                        builder.setTitleRes(R.string.public_reminder)
                                .setMessageRes(R.string.public_reminder_convert_msg)
                                .setNegativeButton(R.string.cloud_wps_cloud_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Bundle param = new Bundle();
                                        param.putString("item", "reminder_cancel_btn");
                                        param.putString("action", "click");
                                        param.putString("refer", config.getHomePath());
                                        Analytics.logEventWithParams("convert_ops", param);
                                    }
                                })
                                .setPositiveButton(R.string.public_reminder_convert_login, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        LoginNavigator.startLoginFromContext(host.activity);
                                        Bundle param = new Bundle();
                                        param.putString("item", "reminder_login_btn");
                                        param.putString("action", "click");
                                        param.putString("refer", config.getHomePath());
                                        Analytics.logEventWithParams("convert_ops", param);
                                    }
                                }).show();
                    } else {
                        startConvertStatus(host.activity, key, item.getPath(), config.getHomePath(), config.getBasePath());
                    }
                } else {
                    startConvertStatus(host.activity, key, item.getPath(), config.getHomePath(), config.getBasePath());
                }
            }
        }, config.getHomePath());
        // create may return null, and then nothing is shown.
        if (dialog != null) {
            dialog.show();
        }
    }

    private final ClickThrottleListener selectClickListener = new ClickThrottleListener() {
        @Override
        protected void onViewClicked(View v) {
            SelectableFavorite favorite = (SelectableFavorite) item;
            String path = item.getPath();
            if (favorite.isSelected()) {
                host.openDirectory(path);
            } else {
                if (AppBrandUtils.isConverter(v.getContext())) {
                    host.openFile(path, PermissionUtils.isSupportedFormat(converterMethod));
                } else {
                    host.openFile(path, false);
                }
            }
            favorite.setSelected(host.isFavoritePath(path));
            int position = host.getSection(99).indexOf(item);
            host.changeItem(99, position, null);
        }
    };

    /**
     * Attached to cloud entries. The open or convert action runs at once when the file is already
     * local and no download is in progress; otherwise downloadThenRun handles it.
     */
    private ClickThrottleListener downloadClickListener = new ClickThrottleListener() {
        private void openOrConvert(View view) {
            if ("Convert".equals(config.getSource())) {
                showConvertDialog(view);
            } else {
                openLocalFile(view);
            }
            // Frees the waiting slot so the next cloud entry can claim it, and hides any spinner
            // left by a download.
            pendingPath = "";
            binding.thumbnail.setVisibility(View.GONE);
        }

        @Override
        protected void onViewClicked(View v) {
            // A disabled adapter or a missing activity makes the click do nothing.
            if (!config.isEnabled()) {
                return;
            }
            if (host.activity == null) {
                return;
            }
            Runnable runnable = () -> openOrConvert(v);
            // The cast holds because bindView attaches this listener only to CloudFileNode
            // entries.
            if (FileStore.isLocal(item.getPath())
                    && !((CloudFileNode) item).getDownloading()) {
                runnable.run();
            } else {
                downloadThenRun(runnable);
            }
        }
    };

    /**
     * Attached to non-cloud entries. Before opening, a file with a stream record whose stored uri
     * is no longer writable triggers a one-time prompt to delete it.
     */
    private ClickThrottleListener openClickListener = new ClickThrottleListener() {

        private void openOrConvert(View view) {
            if ("Convert".equals(config.getSource())) {
                showConvertDialog(view);
            } else {
                openLocalFile(view);
            }
        }

        // Cleanup runs only when the file deletion succeeds: the preference, stream record,
        // reading history and label row for the path are removed. The refresh entry is set on the
        // view model whether or not the deletion succeeded.
        private void onDeleteConfirmed(String name, String path,
                                       StreamFileRecord record, DialogInterface dialog, int which) {
            FileClickEvents.logFileClick("deletedfile_yes_btn", config.getHomePath(), name);
            if (FileStore.deleteFile(path)) {
                PreferenceFactory.getDefault().remove(path);
                StreamFileDao.getInstance().removeFile(record);
                RecentReadingManager.removeReadingFromHistory(new File(path));
                PropertyDatabase.getInstance().attachListener(
                        new DatabaseQueryTask(false) {
                            @Override
                            public Object queryInBackground(PropertyDatabase database) {
                                NullableChain.of(database)
                                        .map(PropertyDatabase::getLabelFileItemDao)
                                        .map(AbstractDao::queryBuilder)
                                        .ifPresent((NullableChain.Consumer<QueryBuilder<LabelFileItem>>) queryBuilder -> {
                                            try {
                                                LabelFileItem fileItem =
                                                        queryBuilder.where(LabelFileItemDao.Properties.FullPath.eq(path)).unique();
                                                if (fileItem != null) {
                                                    database.getLabelFileItemDao().delete(fileItem);
                                                }
                                            } catch (Exception e) {
                                            }
                                        });
                                return null;
                            }
                        });
            }

            NullableChain.of(refreshHolder).ifPresent(recentViewModel ->
                    recentViewModel.loadMoreState.set(new RefreshEntry(true, 1)));
        }

        // Declining still opens the file through callback.
        private void onDeleteCancelled(String name, Runnable callback,
                                       DialogInterface dialog, int which) {
            FileClickEvents.logFileClick("deletedfile_no_btn", config.getHomePath(), name);
            callback.run();
        }

        @Override
        protected void onViewClicked(View v) {
            if (!config.isEnabled()) {
                return;
            }
            if (host.activity == null) {
                return;
            }
            Runnable callback = () -> openOrConvert(v);
            try {
                String path = item.getPath();
                String name = FileStore.getFileName(path);
                FileClickEvents.logFileClick("fileopen_btn", config.getHomePath(), name);
                Context context = v.getContext();
                final StreamFileRecord record = StreamFileUtils.findRecord(path);
                // The check applies only when ConvertLauncher allows it and a stream record exists
                // for the path.
                if (ConvertLauncher.isAllowed() && record != null) {
                    Uri location = Uri.parse(record.getUri());
                    // The file behind the stored uri is gone: offer to remove it once.
                    if (!DocumentFileHelper.INSTANCE.isUriWritable(location) && !record.isDeleteShow()) {
                        FileClickEvents.logFileShow("deletedfile_popups", config.getHomePath(), name);
                        new InputAlertDialogBuilder(context).setMessageRes(R.string.saf_update_delete_file_tip)
                                .setPositiveButton(R.string.saf_update_file_ok_tip, (dialog, which) -> {
                                    onDeleteConfirmed(name, path, record, dialog, which);
                                })
                                .setNegativeButton(R.string.saf_update_file_no_tip, (dialog, which) -> {
                                    onDeleteCancelled(name, callback, dialog, which);
                                }).show();
                        // The flag is saved before any button is pressed, so the prompt appears
                        // once per record even if it is dismissed; this click then returns without
                        // opening.
                        record.setDeleteShow(true);
                        StreamFileDao.getInstance().updateFile(record);
                        return;
                    }
                }
            } catch (Exception e) {
            }
            // Also reached when the record check throws, so an exception falls through to opening
            // the file.
            callback.run();
        }
    };

    /**
     * Attached to favoriteIcon. A non-cloud entry, or a local cloud entry that is not downloading,
     * runs the options at once. A cloud entry still downloading ignores the click, and a remote
     * cloud entry is downloaded first.
     */
    private View.OnClickListener moreClickListener = new ClickThrottleListener() {

        // Logs the click through AppUtils.processInBackground. The reader, fill-sign and editor
        // brands share directly; other brands open the converter share screen with the path, the
        // size and the document uri, which is null when the string is empty.
        private void showMoreOptions(View view) {
            AppUtils.processInBackground(
                    item.getPath(),
                    refer -> DocumentEvents.logFileListMoreClick("more_btn", refer, ""));

            if (AppBrandUtils.isPdfReader(view.getContext())
                    || AppBrandUtils.isFillSign(view.getContext())
                    || AppBrandUtils.isEditor(view.getContext())) {
                shareFile(view.getContext());
            } else {
                String documentUri = ExternalStorage.buildDocumentUri(
                        host.activity.getApplicationContext(), item.getPath());
                long fileSize = item.getSize();
                ARouter.getInstance().build("/converter/main/shareActivity")
                        .withTransition(R.anim.activity_bottom_enter, -1)
                        .withString("file_full_path", item.getPath())
                        .withLong("file_size", fileSize)
                        .withParcelable("file_full_document_path",
                                documentUri.isEmpty() ? null : Uri.parse(documentUri)
                        ).navigation(host.activity);
            }
            // Frees the waiting slot and hides the spinner, as the download listener does after
            // opening.
            pendingPath = "";
            binding.thumbnail.setVisibility(View.GONE);
        }

        @Override
        public void onViewClicked(View view) {
            if (host.activity == null) {
                return;
            }
            if (!config.isEnabled()) {
                return;
            }
            Runnable animation = () -> showMoreOptions(view);
            if (FileStore.isLocal(item.getPath())
                    || !(item instanceof CloudFileNode)) {
                if (item instanceof CloudFileNode) {
                    CloudFileNode node = (CloudFileNode) item;
                    if (node.getDownloading()) {
                        return;
                    }
                }
                animation.run();
            } else {
                downloadThenRun(animation);
            }
        }
    };
}
