/*
 * Runs a save-as screen that writes a PDF to a local folder or to one of several cloud
 * destinations, chosen by an integer type kept in the SaveParam of SaveAsViewModel. initBar reads
 * the arguments and the host intent, then wires the LiveData and observable-field callbacks.
 * setupViews calls startSaveTask to prefill a free file name; cloud types list the remote folder
 * first. A save click validates the name, performSave checks the target folder and whether the
 * file exists, may ask to overwrite, and doSave hands off to the view model. The file name
 * observer then routes the finished path: reopen it in a reader, finish a scan flow, or load it
 * into the hosting BasePDFReader.
 */
package pu.pdf.doc.viewer.cloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import pu.pdf.doc.document.convert2.ConvertLauncher;
import pu.pdf.doc.document.tooldocument.DocumentOpener;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.cloud.ErrorDialogCallback;
import pu.pdf.doc.share.cloud.auth.CloudClientHolder;
import pu.pdf.doc.share.cloud.auth.OneDriveAuth;
import pu.pdf.doc.share.cloud.auth.OneDriveSessionHolder;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.image.decode.Md5Util;
import pu.pdf.doc.share.prompt.ConfirmDialog;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import app.pdf.doc.share.util.AppUtils;
import app.pdf.doc.share.util.BroadcastUtils;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ReaderLauncher;
import app.pdf.doc.share.util.ResultCallback;
import app.pdf.doc.share.util.ScanSaveRecord;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.viewer.BasePDFReader;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.SavePathBinding;
import pu.pdf.doc.viewer.convert.Converter;
import pu.pdf.doc.viewer.convert.FileListConverter;
import pu.pdf.doc.viewer.convert.RecordListConverter;
import pu.pdf.doc.viewer.convert.ShareListConverter;
import pu.pdf.doc.viewer.convert.WordListConverter;
import pu.pdf.doc.viewer.task.flag.ParamTask;
import pu.pdf.doc.viewer.task.list.FileListTask;
import pu.pdf.doc.viewer.task.list.RecordListTask;
import pu.pdf.doc.viewer.task.list.ShareListTask;
import pu.pdf.doc.viewer.task.list.WordListTask;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.ui.NavBarAwareFragment;

public class SaveNewPageFragment extends NavBarAwareFragment<SavePathBinding> implements View.OnClickListener, BroadcastUtils.ReceiverCallback {
    private static final String TAG = SaveNewPageFragment.class.getSimpleName();
    private SaveAsViewModel viewModel;
    private SaveAsProgressDialog progressDialog;
    /**
     * Path of an existing remote item with the target name, filled by the type 5003 existence
     * check and passed to checkAndSave when the user confirms overwrite; it stays empty for every
     * other type.
     */
    private String pendingFilePath = "";
    /**
     * Registered in onCreate for both upload actions and unregistered in onDestroy, so it spans
     * the fragment's whole lifetime rather than the view's.
     */
    private BroadcastReceiver driveUploadReceiver;
    /**
     * Analytics values copied from the arguments in initBar and passed unchanged into the
     * scan_save bundles; times is the exception, set only by updateDailyCount and null until the
     * first counted save.
     */
    private String refer, referDetail, times, vip, billing, page, filterOriginal, filterGrayscale, filterEnhance, filterEnhanceSharpness, filterBlackWhite, autoCut;
    /**
     * When true, doSave shows the view model's trial dialog instead of calling saveFile.
     */
    private boolean addCover;
    /**
     * newPagePath comes from the host activity's intent and, when non-empty, switches the screen
     * to scan mode. originalPath comes from the arguments. sourceActivity decides in
     * routeToPathChooser whether the result opens in a fresh reader.
     */
    private String originalPath, newPagePath = null, sourceActivity = "BasePDFReader";

    /**
     * Margin is the base dimension plus the given value; onShowOffset passes 0 and onHideOffset
     * passes the top offset.
     */
    private void adjustBottomMargin(int dp) {
        TextView contentView = binding.tvSave;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.pdf_save_as_content_padding_adjust) + dp;
        contentView.setLayoutParams(lp);
    }

    /**
     * performSave calls this before every type's branch; mkdirs also creates any missing parent
     * folders.
     */
    private void createSaveDirectory() {
        File directory = new File(CloudCacheConfig.DEFAULT_SAVE_DIR);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Builds dstPath/name.pdf and compares its absolute path to the source ignoring case, e.g.
     * dstPath "/sdcard/Docs", name "a" and source "/SDCARD/docs/A.pdf" count as the same file.
     */
    private boolean isSameOutputPath(String name, String srcPath) {
        SaveParam param = viewModel.getSaveParam();
        File newFile = new File(param.dstPath + File.separator + name + ".pdf");
        String newPath = newFile.getAbsolutePath();
        return newPath.equalsIgnoreCase(srcPath);
    }

    // ============================= Save Task Helpers =============================

    private <T> void runSaveWithCallback(Callable<List<T>> task, Function<List<T>, String> converter) {
        // Lists the remote folder with task, turns the list into a free name with converter and
        // puts it in the name field. Offline, it falls back to the source file name without its
        // last extension, e.g. "/x/scan.v2.pdf" gives "scan.v2", and clears the saving flag
        // without listing.
        Context context = AppContext.getContext();
        if (!NetworkUtil.checkNetworkAvailable(context, true)) {
            SaveParam saveParam = viewModel.getSaveParam();
            File sourceFile = new File(saveParam.originalPath);
            String fileNameNoExt = sourceFile.getName();
            fileNameNoExt = fileNameNoExt.substring(0, fileNameNoExt.lastIndexOf("."));
            setFileName(fileNameNoExt);
            viewModel.setSaving(false);
            return;
        }
        // Shows the host's blocking dialog; the consumer below hides it once the name arrives.
        setActivityLocked();
        viewModel.executeListTask(task, converter, new Consumer<String>() {
            @Override
            public void accept(String name) {
                setFileName(name);
                hideLoading();
            }
        });
    }

    /**
     * Runs an existence check and, on its answer, either prompts to overwrite or saves. The
     * blocking dialog is shown only when external save isn't allowed, but hideLoading runs in
     * every case.
     */
    private void runBooleanTask(Callable<Boolean> task) {
        if (!viewModel.isExternalSaveAllowed()) {
            setActivityLocked();
        }
        viewModel.executeTimedTask(task, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean exists) {
                // If the view model no longer reports a running save when the answer arrives, the
                // result is dropped and only the dialog is hidden.
                if (viewModel.isRunning()) {
                    handleExistingFile(exists);
                }
                hideLoading();
            }
        });
    }

    /**
     * Resolves the name of the selected remote folder with nameTask first, and goes on to the
     * existence check only when it matches the folder picked earlier. Offline, it just clears the
     * saving flag.
     */
    private void checkNameThenSave(Callable<String> nameTask, Callable<Boolean> saveCheck) {
        Context context = AppContext.getContext();
        if (!NetworkUtil.checkNetworkAvailable(context, true)) {
            viewModel.setSaving(false);
            return;
        }
        setActivityLocked();
        viewModel.executeTimedTask(nameTask, new Consumer<String>() {
            @Override
            public void accept(String name) {
                // The picker stores a path-like rootDir and only its last segment is compared,
                // e.g. "Cloud/Reports" gives "Reports". An empty name or "root" in any case also
                // passes.
                SaveParam saveParam = viewModel.getSaveParam();
                String rootDir = saveParam.rootDir;
                File file = new File(rootDir);
                rootDir = file.getName();
                if (TextUtils.isEmpty(name) || "root".equalsIgnoreCase(name) || rootDir.equals(name)) {
                    runBooleanTask(saveCheck);
                } else {
                    // Any other name means the remote folder differs from the picked one, so the
                    // save is abandoned with a path tip and the screen unlocked.
                    ToastUtil.show(getContext(), R.string.pdf_save_as_path_tip);
                    viewModel.setSaving(false);
                    hideLoading();
                }
            }
        });
    }

    private void handleExistingFile(boolean exists) {
        // Google Drive keeps files with the same name side by side, so no overwrite prompt there
        if (exists && viewModel.getSaveParam().type != 5002) {
            // With no existing file, saving goes ahead without a prompt.
            showOverwriteDialog();
        } else {
            doSave();
        }
    }

    // ============================= Factory and Life Cycle =============================

    public static SaveNewPageFragment newInstance(String sourceActivity, String path) {
        // A non-empty path makes the view model treat the document as loaded, and finishLocalSave
        // deletes that file after a successful save.
        SaveNewPageFragment fragment = new SaveNewPageFragment();
        Bundle args = new Bundle();
        args.putString("save_new_page_activity", sourceActivity);
        args.putString("save_new_page_original_path", path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the source and the cover flag are set; refer stays null, so no analytics are sent.
     */
    public static SaveNewPageFragment newInstance(String sourceActivity, boolean addCover) {
        SaveNewPageFragment fragment = new SaveNewPageFragment();
        Bundle args = new Bundle();
        args.putString("save_new_page_activity", sourceActivity);
        args.putBoolean("save_new_page_add_cover", addCover);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the source key to the caller's own bundle and uses it as the arguments, so it can carry
     * the filter, billing and page keys read in initBar.
     */
    public static SaveNewPageFragment newInstance(String sourceActivity, Bundle args) {
        SaveNewPageFragment fragment = new SaveNewPageFragment();
        args.putString("save_new_page_activity", sourceActivity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies refer, which gates all analytics through isScanRefer, and referDetail, which is
     * passed on when the result is opened.
     */
    public static SaveNewPageFragment newInstance(String sourceActivity, String refer, String referDetail) {
        SaveNewPageFragment fragment = new SaveNewPageFragment();
        Bundle args = new Bundle();
        args.putString("save_new_page_activity", sourceActivity);
        args.putString("pdf_refer", refer);
        args.putString("pdf_refer_detail", referDetail);
        fragment.setArguments(args);
        return fragment;
    }

    private void hideLoading() {
        // Counterpart of setActivityLocked; does nothing when the host is not a
        // BaseFragmentActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).hideProgressDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_save_as_layout_fragment;
    }

    @Override
    protected View getTopBar() {
        return binding.toolbar;
    }

    /**
     * Handles the folder picker started by openSavePathChooser with request code 1501. A missing
     * intent or an unsuccessful result leaves the destination unchanged. A missing file_save_type
     * gives -1, which matches no case in onSaveAsResult, so only the type and folder label change.
     */
    @Override
    public void onResultReady(int requestCode, int resultCode, Intent data) {
        super.onResultReady(requestCode, resultCode, data);
        if (requestCode == 1501 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            int type = data.getIntExtra("file_save_type", -1);
            onSaveAsResult(type, data);
        }
    }

    /**
     * Detaches only the progress and file name observers, then releases the view model's
     * resources; the saving and saved observers stay bound to the fragment's lifecycle. Returns
     * early if initBar never created the view model.
     */
    @Override
    protected void unregisterBarListener() {
        if (viewModel == null) return;
        viewModel.getProgressLiveData().removeObservers(this);
        viewModel.getFileNameLiveData().removeObservers(this);
        viewModel.releaseResources();
    }

    /**
     * Called from onSaveClick after the saving flag is set. The tracked name is the one typed; the
     * name actually saved is then made unique in the destination by AppUtils, so the two may
     * differ. Each type then builds its folder lookup and its existence check.
     */
    public void performSave() {
        SaveParam param = viewModel.getSaveParam();
        String originalName = param.dstName;
        String storagePath = param.dstPath;
        if (isScanRefer()) trackSaveClick(originalName, storagePath);
        originalName = AppUtils.uniqueFileNamed(storagePath, originalName);
        param.dstName = originalName;
        String fileNameWithExtension = originalName + ".pdf";
        // The cached task is reused as the folder-name lookup for checkNameThenSave, so its mode
        // and folder id are overwritten on every save.
        ParamTask parentParams = viewModel.getCache();
        int type = param.type;
        parentParams.setMode(type);
        createSaveDirectory();
        switch (type) {
            // Uses groupId and parentId from the picker; the list task looks for the .pdf name
            // inside that folder.
            case 5000:
                ParamTask listParams = viewModel.createTaskFactory().setStart(param.groupId).setEnd(param.parentId).setMode(type).build();
                listParams.setValue(fileNameWithExtension);
                parentParams.setEnd(param.parentId);
                checkNameThenSave(parentParams, listParams);
                break;
            // Both types use the picked folder id as keyword. Type 5002 still reaches
            // handleExistingFile, where an existing file skips the prompt.
            case 5001:
            case 5002:
                listParams = viewModel.createTaskFactory().setKeyword(param.fieldId).setMode(type).build();
                listParams.setValue(fileNameWithExtension);
                parentParams.setKeyword(param.fieldId);
                checkNameThenSave(parentParams, listParams);
                break;
            // Searches the picked folder for the name and keeps the found item path in
            // pendingFilePath for a later overwrite; an empty result means no clash.
            case 5003:
                parentParams.setKeyword(param.fieldId);
                checkNameThenSave(parentParams, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        pendingFilePath = CloudFileUtils.findOneDriveItem(param.fieldId, fileNameWithExtension);
                        return !pendingFilePath.isEmpty();
                    }
                });
                break;
            // Local saves skip the network and the folder-name check. They refuse to overwrite the
            // source itself, refuse a missing parent folder, and then check the target on disk.
            case 5004:
                File destFile = new File(param.dstPath + File.separator + fileNameWithExtension);
                boolean sameSrcDest = isSameOutputPath(originalName, param.originalPath);
                if (sameSrcDest) {
                    ToastUtil.show(getContext(), R.string.pdf_save_as_override_path_tip);
                    viewModel.setSaving(false);
                    return;
                }
                File dstParent = destFile.getParentFile();
                boolean valid = dstParent.exists();
                if (!valid) {
                    ToastUtil.show(getContext(), R.string.pdf_save_as_path_tip);
                    viewModel.setSaving(false);
                    return;
                }
                runBooleanTask(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return destFile.exists();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onContentReady(View view, Bundle savedInstanceState, Object doc) {
    }

    // ============================= UI and State =============================

    @Override
    protected void initBar(View view) {
        // The scan-mode path is read from the host activity's intent, not from the arguments.
        // Order matters: the arguments must be read before observeViewModel uses newPagePath,
        // originalPath and refer, and observeViewModel creates the view model that setupViews
        // needs.
        newPagePath = requireActivity().getIntent().getStringExtra("save_new_page_path");
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, the field defaults stay, e.g. sourceActivity "BasePDFReader" and
            // a null refer.
            sourceActivity = args.getString("save_new_page_activity", "BasePDFReader");
            addCover = args.getBoolean("save_new_page_add_cover", false);
            refer = args.getString("pdf_refer");
            referDetail = args.getString("pdf_refer_detail");
            vip = args.getString("vip");
            billing = args.getString("billing");
            page = args.getString("page");
            filterOriginal = args.getString("filter_original");
            filterGrayscale = args.getString("filter_grayscale");
            filterEnhance = args.getString("filter_enhance");
            filterEnhanceSharpness = args.getString("filter_enhanceshapness");
            filterBlackWhite = args.getString("filter_blackwhite");
            autoCut = args.getString("auto_cut");
            originalPath = args.getString("save_new_page_original_path", "");
        }

        observeViewModel();
        if (isScanRefer()) trackShow();
        setupViews();
    }

    @Override
    protected void onShowOffset(boolean add, int top) {
        super.onShowOffset(add, top);
        adjustBottomMargin(0);
    }

    @Override
    protected void onHideOffset(boolean remove, int top) {
        super.onHideOffset(remove, top);
        adjustBottomMargin(top);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getBinding().rlPath.getId()) {
            v.requestFocus();
            v.requestFocusFromTouch();
        } else if (v.getId() == R.id.iv_change_path) {
            if (isScanRefer()) trackClick("save_page_saveto_btn");
            openSavePathChooser();
        } else if (v.getId() == R.id.bt_save) {
            onSaveClick();
        }
    }

    // ============================= Result and Logic =============================

    private void onSaveAsResult(int type, Intent data) {
        // Copies the picker's choice into the shared SaveParam: the type, the displayed folder
        // name and the single identifier that type uses. Identifiers of other types keep their old
        // values, and setSaveParam pushes the result back. Nothing here calls startSaveTask again.
        if (viewModel == null) return;
        SaveParam saveParam = viewModel.getSaveParam();
        saveParam.type = type;

        saveParam.rootDir = data.getStringExtra("save_as_dir_name");
        getBinding().tvDocument.setText(viewModel.getSaveParam().rootDir);

        switch (type) {
            case 5000:
                saveParam.groupId = data.getLongExtra("wps_group_id", 0L);
                saveParam.parentId = data.getLongExtra("wps_file_id", 0L);
                break;
            case 5001:
                saveParam.fieldId = data.getStringExtra("dropbox_file_path");
                break;
            case 5002:
                saveParam.fieldId = data.getStringExtra("google_drive_id");
                break;
            case 5003:
                saveParam.fieldId = data.getStringExtra("one_drive_id");
                break;
            case 5004:
                saveParam.dstPath = data.getStringExtra("local_select_dir_path");
                break;
            default:
                break;
        }
        viewModel.setSaveParam(saveParam);
    }

    private void observeViewModel() {
        // The view model is scoped to this fragment and bound to the layout. When both are set,
        // the scan path wins over the argument path.
        viewModel = ViewModelProviders.of(this).get(SaveAsViewModel.class);
        getBinding().setViewModel(viewModel);
        boolean scanMode = !TextUtils.isEmpty(newPagePath);
        if (scanMode) {
            // Scan mode saves directly and shows the name dialog only for scan refers.
            viewModel.setSaveDirect(true);
            viewModel.setNameDialogShown(isScanRefer());
            viewModel.setReferSource(refer);
            viewModel.getSaveParam().originalPath = newPagePath;
        } else if (!TextUtils.isEmpty(originalPath)) {
            viewModel.markDocumentLoaded();
            viewModel.getSaveParam().originalPath = originalPath;
        }

        // Observers are removed before each observe so that running this again does not add
        // duplicate callbacks.
        if (viewModel.getFileNameLiveData().hasObservers()) {
            viewModel.getFileNameLiveData().removeObservers(this);
        }
        // The value is the finished output path. The order is: close progress at 100, drop it if
        // detached or inactive, show an error if empty, try routeToPathChooser, then load it into
        // the host reader; if neither applies, show an error and close the activity.
        viewModel.getFileNameLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                if (progressDialog != null) {
                    progressDialog.updateProgress(100);
                    progressDialog.dismiss();
                }
                if (getActivity() == null) return;
                if (!isActive()) return;
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.show(getContext(), R.string.public_error_title);
                    return;
                }

                // When this returns true, the activity has already been finished; onScanFinished
                // only adds analytics and the scan-finish broadcast for scan refers.
                boolean callSource = routeToPathChooser(path);
                if (callSource) {
                    onScanFinished(path);
                    return;
                }

                boolean opened = finishLocalSave(path);
                if (opened) {
                    return;
                }

                ToastUtil.show(getContext(), R.string.public_error_title);
                getActivity().finish();
            }
        });

        if (viewModel.getProgressLiveData().hasObservers()) {
            viewModel.getProgressLiveData().removeObservers(this);
        }
        // Null closes the dialog. Any negative value is logged as an interrupted save and closes
        // it, e.g. -1. Zero and above update the bar.
        viewModel.getProgressLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                if (progressDialog == null) return;
                if (progress == null) {
                    progressDialog.dismiss();
                } else if (progress < 0) {
                    trackInterrupt();
                    progressDialog.dismiss();
                } else {
                    progressDialog.updateProgress(progress);
                }
                Logger2.debug(TAG, "onChanged: Progress " + progress);
            }
        });

        if (viewModel.getSavingLiveData().hasObservers()) {
            viewModel.getSavingLiveData().removeObservers(this);
        }
        // True shows the blocking dialog; false or null hides it. This is how each
        // setSaving(false) in this class unlocks the screen.
        viewModel.getSavingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean saving) {
                if (saving != null && saving) {
                    setActivityLocked();
                } else {
                    hideLoading();
                }
            }
        });

        if (viewModel.getSavedLiveData().hasObservers()) {
            viewModel.getSavedLiveData().removeObservers(this);
        }
        // True opens the progress dialog; false or null dismisses an existing one.
        viewModel.getSavedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean saved) {
                if (saved != null && saved) {
                    showProgress();
                } else if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

        // Keeps dstName in step with the edited name field, so performSave reads what the user
        // typed.
        viewModel.fileName.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.getSaveParam().dstName = viewModel.fileName.get();
            }
        });

        // Mirrors the saving flag into SaveParam.mutable; startSaveTask copies mutable back into
        // isSaving before listing.
        viewModel.isSaving.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SaveParam saveParam = viewModel.getSaveParam();
                saveParam.mutable = viewModel.isSaving.get();
                viewModel.setSaveParam(saveParam);
            }
        });
    }

    private void setupViews() {
        // All three views get the same listener, which is told apart by id in onClick.
        ViewAdapters.setOnSafeClickListener(getBinding().rlPath, this);
        ViewAdapters.setOnSafeClickListener(getBinding().ivChangePath, this);
        ViewAdapters.setOnSafeClickListener(getBinding().tvSave, this);

        getBinding().toolbar.setOnLeftButtonClickListener(new KSToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View v) {
                if (isScanRefer()) trackClick("save_page_back_btn");
                getActivity().onBackPressed();
            }
        });
        // Typed file names are capped at 80 characters.
        getBinding().etFileName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        viewModel.checkStorageAvailable();
        getBinding().tvDocument.setText(viewModel.getSaveParam().rootDir);

        SaveParam param = viewModel.getSaveParam();
        // Runs once here with the destination the view model already holds.
        startSaveTask(param);

        // isLoading is true outside scan mode and false in scan mode; the binding decides what
        // that controls.
        boolean scanMode = !TextUtils.isEmpty(newPagePath);
        boolean inputEnable = !scanMode;
        viewModel.isLoading.set(inputEnable);
        getBinding().toolbar.setTitle("");

        getBinding().toolbar.setOnRightButtonTextClickListener(new KSToolbar.OnRightButtonTextClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    /**
     * Only these three refer values turn on analytics and the scan-finish broadcast; a null refer
     * turns both off.
     */
    private boolean isScanRefer() {
        return refer != null && (refer.equals("main_top") ||
                refer.equals("main_add_scan") || refer.equals("main_add_photo"));
    }

    private void onScanFinished(String outputPath) {
        // The daily count is updated before tracking, so the scan_save event carries the new times
        // value.
        if (isScanRefer()) {
            updateDailyCount();
            trackSaveResult(outputPath);
            Intent intent = new Intent("action_scan_finish");
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).sendBroadcast(intent);
        }
    }

    /**
     * Logs a new_save click event for the given item together with refer.
     */
    private void trackClick(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("refer", refer);
        bundle.putString("action", "click");
        bundle.putString("item", item);
        Analytics.logEventWithParams("new_save", bundle);
    }

    /**
     * Logs the typed name and the destination path, before AppUtils may change the name.
     */
    private void trackSaveClick(String saveFilename, String filepath) {
        Bundle bundle = new Bundle();
        bundle.putString("refer", refer);
        bundle.putString("action", "click");
        bundle.putString("item", "save_page_save_btn");
        bundle.putString("file_name", saveFilename);
        bundle.putString("save_to", filepath);

        Analytics.logEventWithParams("new_save", bundle);
    }

    /**
     * Same fields as trackSaveResult, but with an empty MD5 and error "interrupt"; times holds
     * whatever updateDailyCount last set.
     */
    private void trackInterrupt() {
        Bundle bundle = new Bundle();
        bundle.putString("result", "true");
        bundle.putString("refer", refer);
        bundle.putString("times", times);
        bundle.putString("vip", vip);
        bundle.putString("billing", billing);
        bundle.putString("page", page);
        bundle.putString("filter_original", filterOriginal);
        bundle.putString("filter_grayscale", filterGrayscale);
        bundle.putString("filter_enhance", filterEnhance);
        bundle.putString("filter_enhanceshapness", filterEnhanceSharpness);
        bundle.putString("filter_blackwhite", filterBlackWhite);
        bundle.putString("auto_cut", autoCut);
        bundle.putString("file_MD5", "");
        bundle.putString("error", "interrupt");

        Analytics.logEventWithParams("scan_save", bundle);
    }

    private void trackSaveResult(String outputPath) {
        Bundle bundle = new Bundle();
        bundle.putString("result", "true");
        bundle.putString("refer", refer);
        bundle.putString("times", times);
        bundle.putString("vip", vip);
        bundle.putString("billing", billing);
        bundle.putString("page", page);
        bundle.putString("filter_original", filterOriginal);
        bundle.putString("filter_grayscale", filterGrayscale);
        bundle.putString("filter_enhance", filterEnhance);
        bundle.putString("filter_enhanceshapness", filterEnhanceSharpness);
        bundle.putString("filter_blackwhite", filterBlackWhite);
        bundle.putString("auto_cut", autoCut);
        // The MD5 value is computed by md5Text from the output path string.
        bundle.putString("file_MD5", Md5Util.md5Text(outputPath));
        bundle.putString("error", "");

        Analytics.logEventWithParams("scan_save", bundle);
    }

    private void trackShow() {
        Bundle bundle = new Bundle();
        bundle.putString("refer", refer);
        bundle.putString("action", "show");
        bundle.putString("item", "save_page");
        Analytics.logEventWithParams("new_save", bundle);
    }

    /**
     * Per-day counter: if the last save was on the same day, the stored count goes up, e.g. 3
     * becomes 4 and times becomes "4"; otherwise it restarts at 1. The save time is recorded last,
     * so the next call compares against this save.
     */
    private void updateDailyCount() {
        Long lastSave = ScanSaveRecord.getLastSaveTime(Objects.requireNonNull(getContext()));
        boolean sameDay = ScanSaveRecord.isSameDay(lastSave, System.currentTimeMillis());
        if (sameDay) {
            int count = ScanSaveRecord.getSaveCount(getContext()) + 1;
            times = String.valueOf(count);
            ScanSaveRecord.setSaveCount(getContext(), count);
        } else {
            ScanSaveRecord.setSaveCount(getContext(), 1);
            times = "1";
        }

        ScanSaveRecord.recordSaveTime(getContext());
    }

    /**
     * Prefills a file name that doesn't clash for the current destination, and does nothing when
     * there is no source path. param is the SaveParam that setupViews read from the view model.
     * For cloud types, each converter gets the source path as its query and ignore-case from
     * saveDirect before runSaveWithCallback lists the folder.
     */
    private void startSaveTask(SaveParam param) {
        SaveParam saveParam = viewModel.getSaveParam();
        String inputPath = saveParam.originalPath;
        if (TextUtils.isEmpty(inputPath)) return;
        viewModel.isSaving.set(viewModel.getSaveParam().mutable);
        switch (param.type) {
            case 5000:
                Converter listConverter = new ShareListConverter(inputPath);
                listConverter.setIgnoreCase(viewModel.saveDirect);
                listConverter.setQuery(inputPath);
                ShareListTask shareTask = new ShareListTask(param.groupId, param.parentId);
                runSaveWithCallback(shareTask, listConverter);
                break;
            case 5001:
                // This type's client is set up with the stored Dropbox token before listing.
                CloudClientHolder.init(CloudPrefs.getInstance().getDropBoxToken());
                Converter wordsConvert = new WordListConverter(inputPath);
                wordsConvert.setIgnoreCase(viewModel.saveDirect);
                wordsConvert.setQuery(inputPath);
                WordListTask wordListTask = new WordListTask(param.fieldId);
                runSaveWithCallback(wordListTask, wordsConvert);
                break;
            case 5002:
                Converter fileConvert = new FileListConverter(inputPath);
                fileConvert.setIgnoreCase(viewModel.saveDirect);
                fileConvert.setQuery(inputPath);
                FileListTask fileTask = new FileListTask(param.fieldId);
                runSaveWithCallback(fileTask, fileConvert);
                break;
            case 5003:
                // The blocking dialog is shown before sign-in. Both outcomes hide it, and on
                // success the listing starts, which shows it again.
                setActivityLocked();
                OneDriveSessionHolder instance = OneDriveSessionHolder.getInstance();
                boolean needsSignIn = instance.getClient() == null;
                if (needsSignIn) {
                    OneDriveAuth auth = new OneDriveAuth();
                    auth.signIn(getActivity(), new ErrorDialogCallback<Void>(getActivity()) {
                        @Override
                        public void failure(com.onedrive.sdk.core.ClientException error) {
                            SaveNewPageFragment.this.hideLoading();
                            super.failure(error);
                        }

                        @Override
                        public void success(Void value) {
                            SaveNewPageFragment.this.hideLoading();
                            Converter<List<com.onedrive.sdk.extensions.Item>, String> convert = new RecordListConverter(inputPath);
                            convert.setIgnoreCase(viewModel.saveDirect);
                            convert.setQuery(inputPath);
                            RecordListTask task = new RecordListTask(param.fieldId);
                            SaveNewPageFragment.this.runSaveWithCallback(task, convert);
                        }
                    });
                } else {
                    // When a client already exists, listing starts at once.
                    hideLoading();
                    Converter convert = new RecordListConverter(inputPath);
                    convert.setIgnoreCase(viewModel.saveDirect);
                    convert.setQuery(inputPath);
                    RecordListTask task = new RecordListTask(param.fieldId);
                    runSaveWithCallback(task, convert);
                }
                break;
            case 5004:
                // The view model supplies a free name in dstPath from the source name, and the
                // last extension is stripped; no network is used.
                File inputFile = new File(param.originalPath);
                String name = inputFile.getName();
                String fixedName = viewModel.generateFileName(name, param.dstPath, true);
                fixedName = fixedName.substring(0, fixedName.lastIndexOf("."));
                setFileName(fixedName);
                break;
            default:
                break;
        }
    }

    private boolean validateFileName(String name) {
        // Null, empty or whitespace-only names show the input-file toast, e.g. "  "; names that
        // FileStore reports as having special characters show their own toast.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtil.showText(getContext(), getResources().getString(R.string.public_input_file));
            return false;
        } else if (FileStore.containsSpecialChars(name)) {
            ToastUtil.showText(getContext(), getResources().getString(R.string.public_special_characters_not_allowed));
            return false;
        }
        return true;
    }

    private void openSavePathChooser() {
        // Resolves the ARouter route to its activity class and starts it for a result, so the
        // choice comes back through onResultReady with 1501.
        Postcard route = ARouter.getInstance().build("/document/save/SaveAsActivity").withInt("save_as_from_key", 2);
        LogisticsCenter.completion(route);
        Intent intent = new Intent(getActivity(), route.getDestination());
        intent.putExtras(route.getExtras());
        startActivityForResult(intent, 1501);
    }

    private boolean routeToPathChooser(String path) {
        // Only for a fragment created for SavePathChooseActivity: opens the saved file in a reader
        // with the host intent's new_from_key and both refer values, then finishes the host.
        if (ObjectUtil.objectsEqual(sourceActivity, "SavePathChooseActivity")) {
            ReaderLauncher.openPdfReader(getActivity(), path, true, getActivity().getIntent().getStringExtra("new_from_key"), refer, referDetail);
            getActivity().finish();
            return true;
        }
        return false;
    }

    private boolean finishLocalSave(String savedPath) {
        // The host is cast to BasePDFReader, so this path needs that activity. It loads the saved
        // file, broadcasts its absolute path for the compress estimate, pops the whole back stack
        // and sets the viewer mode to 0.
        BasePDFReader activity = (BasePDFReader) getActivity();
        if (activity == null || TextUtils.isEmpty(savedPath)) return false;
        File file = new File(savedPath);
        activity.initDocument(savedPath);

        Intent sq = new Intent().setAction("local_broadcast_estimate_compress_key").putExtra("FILEPATH", file.getAbsolutePath());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(sq);
        ToastUtil.showText(getContext(), file.getName());
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ViewerStateManager.getInstance().setMode(0);

        // An empty originalPath skips deletion; otherwise the source file is deleted once the new
        // one is loaded.
        if (!TextUtils.isEmpty(originalPath)) {
            File originDir = new File(originalPath);
            boolean existed = originDir.exists();
            if (existed) {
                originDir.delete();
            }
        }
        return true;
    }

    private void setFileName(String name) {
        // Sets SaveParam and the bound field; the field's property callback then writes the same
        // value to dstName again.
        viewModel.getSaveParam().dstName = name;
        viewModel.fileName.set(name);
    }

    private void showProgress() {
        // One dialog instance is reused across saves, and the view model is attached again each
        // time.
        if (progressDialog == null) {
            progressDialog = new SaveAsProgressDialog(getContext());
        }
        progressDialog.setViewModel(viewModel);
        progressDialog.show();
    }

    private void showOverwriteDialog() {
        Context context = getContext();
        String messageString = getString(R.string.pdf_save_as_tip);
        // Cancel clears the saving flag. Confirm passes pendingFilePath, which is empty unless a
        // type 5003 match was found, to checkAndSave before saving. Back and outside touches are
        // blocked, so one of the two buttons must be chosen.
        Dialog dialog = AlertDialogHelper.createWithOptions(context, messageString, "", -1)
                .getBuilder()
                .setCancelable(false)
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        viewModel.setSaving(false);
                    }
                })
                .setPositiveButton(R.string.pdf_save_as_confirm_tip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.checkAndSave(pendingFilePath);
                        doSave();
                        dialog.dismiss();
                    }
                })
                .show();
        dialog.setCanceledOnTouchOutside(false);
        // The title view is looked up after show, once the dialog's views exist.
        TextView titleView = dialog.getWindow().findViewById(R.id.alertTitle);
        titleView.setTextSize(16);
    }

    /**
     * Shows the host's progress dialog with the argument false; hideLoading undoes it.
     */
    private void setActivityLocked() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) activity;
            fragmentActivity.showProgressDialog(false);
        }
    }

    private void doSave() {
        // Releases the editor before writing. Progress is shown here only when external save isn't
        // allowed; the saved LiveData can also open it.
        viewModel.releaseEditor();
        if (!viewModel.isExternalSaveAllowed()) {
            showProgress();
        }
        if (addCover) {
            viewModel.showTrialDialog();
        } else {
            viewModel.saveFile();
        }
    }

    private void onSaveClick() {
        // Checks run in order: a detached fragment returns; when ConvertLauncher allows it, at
        // least one output option must be selected; then the name is validated, and a save starts
        // only if none is already running.
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (ConvertLauncher.isAllowed()) {
            SaveAsViewModel liveData = viewModel;
            boolean selectedOptions = liveData.hasAnyOptionSelected();
            if (!selectedOptions) {
                ToastUtil.showTip(context, R.string.save_to_select_folder);
                return;
            }
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                String name = viewModel.fileName.get();
                boolean valid = validateFileName(name);
                if (valid) {
                    // Stops a second tap from starting another save while one is running.
                    boolean running = viewModel.isRunning();
                    if (!running) {
                        viewModel.setSaving(true);
                        performSave();
                        Logger2.debug(TAG, "onClick: =====");
                    }
                }
            }
        };

        boolean showSaveAs = viewModel.optionPdf.get();
        if (!showSaveAs) {
            task.run();
            return;
        }

        // When optionPdf is set and the local tip hasn't been shown yet, a ConfirmDialog comes
        // first, and any result it reports, true or false, runs the save.
        boolean dialogShown = TemporaryState.isAdapter11LocalSaveTipShow(context);
        if (dialogShown) {
            task.run();
            return;
        }

        ConfirmDialog saver = new ConfirmDialog(context, refer);
        saver.setResultCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                task.run();
            }
        });
        saver.show();
    }

    // ============================= Broadcast Events =============================

    @Override
    public void onReceived(Context context, Intent intent) {
        // Acts only while the save param reports isOfficeType and the file named in the extra
        // exists; the progress dialog closes for either action.
        if (intent == null) return;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        SaveAsViewModel liveData = viewModel;
        boolean running = liveData.getSaveParam().isOfficeType();
        if (!running) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        boolean scanMode = !TextUtils.isEmpty(newPagePath);
        final String action = intent.getAction();
        final String filePath = intent.getStringExtra("broadcast_action_google_drive_upload_file");
        boolean fileAvaliable = FileStore.isFileExist(filePath);
        if (!fileAvaliable) return;

        switch (action) {
            case "broadcast_action_google_drive_upload_success":
                boolean uploadType = viewModel.getSaveParam().type == 5002;
                // Only for type 5002 in scan mode: after 200 ms, the uploaded local file opens in
                // the reader and the host finishes. A failed upload does nothing more.
                if (uploadType && scanMode) {
                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DocumentOpener.getInstance().openFileByAction("reader", activity, new File(filePath), refer, referDetail);
                            activity.finish();
                        }
                    }, 200L);
                }
                break;
            case "broadcast_action_google_drive_upload_failed":
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        if (context != null) {
            String[] actions = {"broadcast_action_google_drive_upload_success", "broadcast_action_google_drive_upload_failed"};
            driveUploadReceiver = BroadcastUtils.registerActions(context, actions, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        BroadcastReceiver receiver = driveUploadReceiver;
        BroadcastUtils.unregister(context, receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen-open event with id 22358 on every resume.
        EventTracker.getInstance().trackScreenOpen(getActivity(), 22358);
    }
}
