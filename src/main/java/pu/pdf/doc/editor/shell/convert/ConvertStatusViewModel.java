/*
 * Holds the state and button handling behind the conversion status screen. startConvert either
 * reattaches the caller's listener to an existing task found by taskId or starts a new task for
 * one of six methods, and keeps the returned ConvertTask as the session. The two buttons act on
 * that session's status: while it converts they cancel or minimize, once it is complete they
 * share, open or offer the result, and otherwise they close or retry. setActivity and the other
 * setters must be called before startConvert and before any click, and onCleared detaches the
 * listener again.
 */
package pu.pdf.doc.editor.shell.convert;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.document.entites.ConvertUtils;
import pu.pdf.doc.document.fileradar.RadarTextUtil;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.shell.convert.ConvertManager.ConvertTask;
import pu.pdf.doc.share.analytics.ConvertEvents;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.listener.MimeTypes;
import pu.pdf.doc.share.ui.activity.BaseShareActionActivity;
import pu.pdf.doc.share.ui.widgets.share.view.ShareDialog;
import pu.pdf.doc.share.ui.widgets.sharedialog.ShareManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;

public class ConvertStatusViewModel extends AndroidViewModel implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    public ObservableField<String> titleText;
    public ObservableField<String> statusText;

    /**
     * Held weakly so the ViewModel, which outlives configuration changes, does not keep the
     * activity alive; clicks do nothing once the reference is cleared.
     */
    private WeakReference<Activity> activityRef;
    private File file;
    private ConvertTask convertSession;
    /**
     * Starts at 0, so hasTask is true until setTaskId stores a negative value, and startConvert
     * then looks up that task instead of creating one.
     */
    private int taskId;
    private String convertMethod;
    private String refer;
    private String sourceTag;
    private ConvertListener callback;
    /**
     * Counts the share dialogs currently shown; onShow and onDismiss change it and publish the new
     * count through dialogCountLive.
     */
    private AtomicInteger dialogCounter;
    private ConvertMinimizeListener minimizeListener;
    /**
     * Fires with a null value after the converted result has been opened in the reader or offered
     * in the share dialog.
     */
    private androidx.lifecycle.MutableLiveData<Void> closeEvent;
    private androidx.lifecycle.MutableLiveData<Integer> dialogCountLive;

    public ConvertStatusViewModel(Application application) {
        super(application);
        initFields();
    }

    private void initFields() {
        titleText = new ObservableField<>("");
        statusText = new ObservableField<>("");
        dialogCountLive = new androidx.lifecycle.MutableLiveData<>();
        closeEvent = new androidx.lifecycle.MutableLiveData<>();
        dialogCounter = new AtomicInteger(0);
    }

    private void minimizeConvert(Activity activity) {
        if (minimizeListener != null) {
            minimizeListener.onMinimize(activity);
        }
    }

    /**
     * Only PDF results are handled. If a reader is already hosted, the file is loaded into it and
     * a local broadcast carries its path; otherwise the reader is opened through
     * RecentReadingManager. Either way the close event fires and the activity finishes.
     */
    private void openConvertedDocument(Activity activity) {
        if (convertSession != null && convertSession.result != null) {
            File file = convertSession.result.getTargetFile();
            if (!FileStore.isPdfFile(file)) {
                return;
            }
            Logger.debug("ConvertStatusVM", "openDocument convert ------------ : start ");
            if (ReaderHostManager.getInstance().getHost() != null && ReaderHostManager.getInstance().getHost().getReader() != null) {
                Logger.debug("ConvertStatusVM", "openDocument convert ------------ : reload ");
                ReaderHostManager.getInstance().getHost().getReader().initDocument(file.getAbsolutePath());
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent()
                        .setAction("local_broadcast_estimate_compress_key").putExtra("FILEPATH", file.getAbsolutePath()));
            } else {
                Logger.debug("ConvertStatusVM", "openDocument convert ------------ : route ");
                RecentReadingManager.routeToPdfReader(true, file.getAbsolutePath(), activity, refer, sourceTag);
            }
            closeEvent.setValue(null);
            activity.finish();

        }
    }

    /**
     * Used for non-PDF results: the target file is both the single file to share and the data of
     * the view intent, whose MIME type comes from the file name.
     */
    private void showShareDialog(Context context) {
        if (convertSession != null && convertSession.result != null) {
            File targetFile = convertSession.result.getTargetFile();
            String absolutePath = targetFile.getAbsolutePath();
            ArrayList<File> files = new ArrayList<>();
            files.add(targetFile);
            Dialog shareDialog = new ShareDialog(context, ShareManager.createViewFileIntent(absolutePath, MimeTypes.getMimeType(targetFile.getName())), files, ShareManager.queryViewActivities(context, absolutePath, MimeTypes.getMimeType(absolutePath)), Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, "convert_open");
            shareDialog.setOnShowListener(this);
            shareDialog.setOnDismissListener(this);
            shareDialog.show();
            closeEvent.setValue(null);
        }
    }

    /**
     * Creates a new task with the current task's method, the same file and callback, and its
     * record id, then replaces the session with it; with no session nothing happens.
     */
    private void retryConvert(Activity context) {
        ConvertTask task = convertSession;
        if (task != null) {
            convertMethod = task.item.getMethod();
            convertSession = ConvertManager.getInstance().createTask(convertMethod, context, file, callback, refer, convertSession.item.getRecordId());
        }
    }

    private void shareConvertedFile(Activity activity) { //分享转换后的文件
        if (convertSession != null && convertSession.result != null) {
            BaseShareActionActivity.openShareActivityStyled(activity, "/pdf/toolbar/ShareDialogNewPanelActivity", convertSession.result.getTargetFile().getAbsolutePath(), ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color), ReaderThemeManager.getThemeColor(R.styleable.reader_window_lager_line_color));
            activity.finish();
        }
    }

    /**
     * The activity finishes even when there is no running session to cancel.
     */
    private void cancelConvert(Activity activity) {
        if (convertSession != null && convertSession.session != null) {
            convertSession.session.cancel();
        }
        activity.finish();
    }

    /**
     * Picks the icon from the file's suffix; a null or missing file, or a suffix that none of the
     * ConvertUtils checks accept, falls back to the PDF icon.
     */
    public int getIconResForFile(File file) {// 获取文件图标
        int iconRes = R.drawable.pdf_icon_pdf; //默认 pdf
        if (file == null || !file.exists()) {
            return iconRes;
        }
        String suffixNoDot = RadarTextUtil.getSuffix(file.getName()); // 获取文件的扩展名
        if (ConvertUtils.isPdf(suffixNoDot)) {
            return iconRes;
        }
        if (ConvertUtils.isDocx(suffixNoDot)) {
            return R.drawable.pdf_icon_word;
        }
        if (ConvertUtils.isPptx(suffixNoDot)) {
            return R.drawable.pdf_icon_ppt;
        }
        return ConvertUtils.isXlsx(suffixNoDot) ? R.drawable.pdf_icon_excel : iconRes;
    }

    /**
     * Returns "0K" when no file is set or the file no longer exists.
     */
    public String getFileSizeText() {
        return (file == null || !file.exists()) ? "0K" : FileStore.formatSize(file.length());
    }

    public LiveData<Void> getCloseEvent() {
        return closeEvent;
    }

    public LiveData<Integer> getDialogCount() {
        return dialogCountLive;
    }

    /**
     * Requires setActivity first. For the two statuses logged as converting, the running
     * conversion is cancelled; for the completed status the result is shared; any other status
     * just closes the screen.
     */
    public void onPrimaryButtonClick(View view) {
        Activity activity = activityRef.get();
        if (convertSession != null && activity != null) {
            int status = convertSession.status;
            if (-2147483643 == status || -2147483644 == status) {
                cancelConvert(activity);
                ConvertEvents.logConvertClick("converting_popup_cancel_btn", refer);
            } else if (-2147483642 == status) { // 转换完成
                shareConvertedFile(activity);
                ConvertEvents.logConvertClick("completed_popup_share_btn", refer);

            } else {
                finishActivity(activity);
                ConvertEvents.logConvertClick("converting_popup_cancel_btn", refer);
            }
        }
    }

    /**
     * For the statuses logged as converting, the window is minimized. For the completed status a
     * PDF result is opened and any other result is offered through the share dialog. Any remaining
     * status retries the conversion.
     */
    public void onSecondaryButtonClick(View view) {
        Activity activity = activityRef.get();
        if (convertSession != null && activity != null) {
            int status = convertSession.status;
            if (-2147483643 == status || -2147483644 == status) {
                minimizeConvert(activity);
                ConvertEvents.logConvertClick("converting_popup_minimiser_btn", refer);
            } else if (-2147483642 == status) { // 转换完成
                if (!FileStore.isPdfFile(convertSession.result.getTargetFile())) {
                    showShareDialog(activity);
                } else { // 可以打开的
                    openConvertedDocument(activity);
                }
                ConvertEvents.logConvertClick("converting_popup_open_btn", refer);
            } else {
                // 失败页面:点击 “再次转换”按钮
                retryConvert(activity);
                ConvertEvents.logConvertClick("converting_popup_failed_again_btn", refer);
            }
        }
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setMinimizeListener(ConvertMinimizeListener convertMinimizeListener) {
        minimizeListener = convertMinimizeListener;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setConvertMethod(String convertMethod) {
        this.convertMethod = convertMethod;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // LiveData.setValue must be called on the main thread, where dialog show and dismiss
        // callbacks run.
        dialogCountLive.setValue(dialogCounter.decrementAndGet());
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialogCountLive.setValue(dialogCounter.incrementAndGet());
    }

    @Override
    protected void onCleared() {
        // Detaching the listener stops the task from calling back into a ViewModel that is being
        // destroyed.
        ConvertTask task = convertSession; // 取消监听
        if (task != null) {
            task.removeListener(callback);
        }
    }

    public void finishActivity(Activity activity) {
        activity.finish();
    }


    public void startConvert(Activity activity, ConvertListener convertListener) {
        // The listener is stored first so that retry and onCleared use the same one; an existing
        // task that can no longer be found closes the screen.
        callback = convertListener;
        if (hasTask()) {
            convertSession = ConvertManager.getInstance().getTask(taskId);
            if (convertSession == null) {
                activity.finish();
                return;
            } else {
                convertSession.addListener(callback);
                return;
            }
        }

        // Only these six methods start a new task; for any other method the session stays null and
        // both buttons do nothing.
        if ("pdf2docx".equals(convertMethod) ||
                "pdf2pptx".equals(convertMethod) ||
                "pdf2xlsx".equals(convertMethod) ||
                "pptx2pdf".equals(convertMethod) ||
                "docx2pdf".equals(convertMethod) ||
                "xlsx2pdf".equals(convertMethod)) {

            // Sets the red-dot flag that the conversion records screen clears when it opens.
            TemporaryState.saveConvertRedDotShow(AppContext.getContext(), true);

            // A new task gets record id -1, whereas retryConvert passes the existing task's record
            // id.
            convertSession = ConvertManager.getInstance().createTask(convertMethod, activity, file, callback, refer, -1);
            if (convertSession == null) {
                Asserts.fail( " convert file is null or ");
            }
        }
    }

    public boolean hasTask() {
        return taskId > -1;
    }


    public int getFileIconRes() {
        return getIconResForFile(file);
    }

}
