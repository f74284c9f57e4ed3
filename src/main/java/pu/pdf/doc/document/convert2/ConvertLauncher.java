/*
 * Runs the path from picking a file through the system document picker to opening or converting
 * it. Each public entry point calls requestStoragePermission, which may first show a storage tip
 * dialog and then opens the picker. The picked intent is marked, its file path is resolved on the
 * IO pool, and the callback gets the path, or null, back on the main thread. Conversion goes
 * through startConvertStatus, which checks membership and payment status before routing to the
 * status screen. The class also removes stream-file records tied to a path.
 */
package pu.pdf.doc.document.convert2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.document.dialog.SafTipDialog;
import pu.pdf.doc.document.intent.IntentFileResolver;
import pu.pdf.doc.document.intent.StreamFileDao;
import pu.pdf.doc.document.intent.StreamFileRecord;
import pu.pdf.doc.document.tooldocument.DocumentOpener;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.privilege.PrivilegeHelper;
import pu.pdf.doc.share.storage2.DocumentFileHelper;
import pu.pdf.doc.share.threading.MainThread;
import app.pdf.doc.share.util.ResultCallback;
import saf.SafLauncher;
import saf.document.picker.SafMimeTypes;
import saf.SafResultListener;

public final class ConvertLauncher {
    /**
     * The request code the status screen is started with, so its result can be matched when it
     * comes back to the activity.
     */
    private static final int REQUEST_CODE_STATUS_ACTIVITY = 16;

    /**
     * 打开系统文件选择器
     * 1. 如果允许且尚未显示过说明，先显示提示弹窗
     * 2. 否则直接打开文件选择器
     *
     * @param activity        Activity实例
     * @param mimeTypes       允许的MIME类型
     * @param initialUri      初始目录URI
     * @param source          来源标识
     * @param onPermissionSet 选中文件后、解析路径前执行
     * @param callback        文件选择结果回调
     */
    public static void requestStoragePermission(final Activity activity, String[] mimeTypes, String initialUri, final String source, final Runnable onPermissionSet, final ResultCallback<String> callback) {
        // The tip is shown only when direct storage access is missing and the tip has not been
        // shown before. Its result is ignored, so the picker opens whether the user accepts or
        // dismisses it.
        if (isAllowed() && !TemporaryState.isAdapter11TipShow(activity)) {
            // 显示存储说明弹窗
            SafTipDialog safTipDialog = new SafTipDialog(activity, source);
            safTipDialog.setCallback(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    requestPermissionsThenConvert(activity, mimeTypes, initialUri, source, onPermissionSet, callback);
                }
            });
            safTipDialog.show();
        } else {
            requestPermissionsThenConvert(activity, mimeTypes, initialUri, source, onPermissionSet, callback);
        }
    }

    /**
     * 打开文件选择器并处理选择结果
     */
    public static void requestPermissionsThenConvert(final Activity activity, String[] mimeTypes, String initialUri, final String source, final Runnable onPermissionSet, final ResultCallback<String> callback) {
        SafLauncher.openDocument(activity, mimeTypes, initialUri, new SafResultListener() {
            @Override
            public void onResult(Intent data, List<Uri> treeUris) {
                // The picker result comes back asynchronously, so the activity may already be
                // finishing; in that case nothing runs and the callback is never called.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                // Only a result that carries a Uri goes on. onPermissionSet runs before path
                // resolution starts, and a result without data reports nothing to the callback.
                if (data != null && data.getData() != null) {
                    if (onPermissionSet != null) {
                        onPermissionSet.run();
                    }
                    handlePickedIntent(activity, data, source, callback);
                }
            }

            @Override
            public void onCancel() {
                // A cancel reports null, so a caller's null check covers both a cancelled pick and
                // a path that could not be resolved.
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 处理选择结果，在后台线程解析文件路径后回到主线程回调
     */
    public static boolean handlePickedIntent(final Activity activity, final Intent data, final String source, final ResultCallback<String> callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // The intent stays marked as coming from the document picker while it is being resolved.
        // releaseIntent clears the mark after the callback has been posted.
        buildPickerIntent(data);
        ThreadPools.executeOnIoPool(new Runnable() {
            @Override
            public void run() {
                String filePath = null;
                // Any resolution failure is swallowed and leaves filePath null, and the callback
                // receives that null.
                try {
                    filePath = IntentFileResolver.getFilePathFromIntent(data, activity);
                } catch (Exception ignore) {

                }
                if (callback != null) {
                    final String finalFilePath = filePath;
                    MainThread.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(finalFilePath);
                        }
                    }, false);
                }
                // The mark is cleared on the IO thread right after the post, so it may be cleared
                // before the main-thread callback has run.
                releaseIntent(data);
            }
        });

        // true only means resolution was scheduled, not that a path was found.
        return true;
    }

    public static Intent buildPickerIntent(Intent data) {
        return SafLauncher.markIntentFromSaf(data);
    }

    public static void releaseIntent(Intent data) {
        SafLauncher.unmarkIntentFromSaf(data);
    }

    /**
     * 删除该路径对应的流文件记录，始终返回 null
     */
    public static Uri prepareSharedUri(Context context, String filePath, File file, boolean forceNew) {
        // A record is removed only when the path maps to a stored record with a non-empty Uri;
        // file is checked only for null.
        if (context == null || TextUtils.isEmpty(filePath) || file == null) {
            return null;
        }
        StreamFileRecord record = StreamFileDao.getInstance().findByPath(filePath);
        if (record == null) {
            return null;
        }
        String uriString = record.getUri();
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        StreamFileDao.getInstance().removeFile(record);
        return null;
    }

    /**
     * 删除文档并移除对应的流文件记录
     */
    public static void deleteStreamFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath) || context == null) {
            return;
        }
        StreamFileRecord record = StreamFileDao.getInstance().findByPath(filePath);
        if (record == null) {
            return;
        }
        String uriString = record.getUri();
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        // The record is removed only when the document was actually deleted, so a failed delete
        // leaves it in place.
        if (DocumentFileHelper.INSTANCE.deleteDocument(context, Uri.parse(uriString))) {
            StreamFileDao.getInstance().removeFile(record);
        }
    }

    /**
     * 打开转换状态页面；付费功能且非会员时先校验权益
     */
    static void startConvertStatus(final Activity activity, final String convertMethod, final String filePath, final String refer, final String referDetail, final Dialog dialog) {
        // Members skip the privilege check, and so does any method whose payment status is off.
        // Otherwise navigation waits for the check.
        if (!MemberUtils.isVip() && PaymentStatusHelper.getInstance().isPaymentStatusEnabled(PaymentStatusHelper.getPaymentStatusKey(convertMethod))) {
            PrivilegeHelper.checkPrivilege(activity, false, new Runnable() {
                @Override
                public void run() {
                    // Privilege is read again after the check finishes, so if it is still missing
                    // the user stays on the current screen and the dialog stays open.
                    if (PrivilegeHelper.hasPrivilege(activity)) {
                        ARouter.getInstance()
                                .build("/editor/tool/convert/statusActivity")
                                .withString("convert_method_key", convertMethod)
                                .withString("convert_file_key", filePath)
                                .withString("pdf_refer", refer)
                                .withString("pdf_refer_detail", referDetail)
                                .navigation(activity, REQUEST_CODE_STATUS_ACTIVITY);
                        // The dialog is dismissed only after navigation has been started.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }, "convert_submit");
        } else {
            // This route is the same as the privileged one, so any change to the route or its
            // extras must be made in both places.
            ARouter.getInstance()
                    .build("/editor/tool/convert/statusActivity")
                    .withString("convert_method_key", convertMethod)
                    .withString("convert_file_key", filePath)
                    .withString("pdf_refer", refer)
                    .withString("pdf_refer_detail", referDetail)
                    .navigation(activity, REQUEST_CODE_STATUS_ACTIVITY);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public static boolean isAllowed() {
        // True when the storage helper reports no direct access, meaning files must go through the
        // document picker.
        return !DocumentFileHelper.INSTANCE.hasDirectAccess();
    }

    /**
     * 判断当前是否可以处理来自SAF的Intent
     *
     * @return boolean 是否可处理
     */
    public static boolean canHandleIntent(Intent intent) {
        // Both must hold: picker-based access is in use, and the intent carries the picker mark
        // set by buildPickerIntent.
        return isAllowed() && SafLauncher.isIntentFromSaf(intent);
    }

    /**
     * 选择文件并弹出转换对话框
     */
    public static void openDocumentPicker(final FragmentActivity activity, final String refer, final String referDetail) {
        // This list is shared with FileSelectCallback, which adds the converter dialog.
        // ReminderCallback later reads its first entry as the dialog to dismiss.
        final ArrayList<Dialog> dialogs = new ArrayList<>();

        String[] mimeTypes = SafMimeTypes.PDF;
        // A document Uri that opens the picker at the Documents folder of primary external
        // storage.
        final String initialUri = "content://com.android.externalstorage.documents/document/primary:Documents";
        final Runnable onPermissionSet = null;

        requestStoragePermission(
                activity,
                mimeTypes,
                initialUri,
                refer,
                onPermissionSet,

                // 选中文件后的回调处理
                new FileSelectCallback(activity, refer, referDetail, dialogs)

        );
    }

    public static void pickDocument(Activity activity, String source, Runnable onPermissionSet, ResultCallback<String> callback) {
        // Unlike openDocumentPicker, this one accepts every supported type, not only PDF.
        requestStoragePermission(activity, SafMimeTypes.SUPPORTED, "content://com.android.externalstorage.documents/document/primary:Documents", source, onPermissionSet, callback);
    }

    /**
     * 选择文件后直接交给 DocumentOpener 打开
     */
    public static void pickAndOpenDocument(final Activity activity, final String refer, final String referDetail, final String action) {
        requestStoragePermission(activity, SafMimeTypes.SUPPORTED, "content://com.android.externalstorage.documents/document/primary:Documents", refer, null,
                new ResultCallback<String>() {
                    @Override
                    public void onResult(String filePath) {
                        // null means the pick was cancelled or the path could not be resolved, so
                        // nothing is opened.
                        if (filePath == null) {
                            return;
                        }
                        DocumentOpener.getInstance().openFileByAction(action, activity, new File(filePath), refer, referDetail);
                    }
                });
    }
}
