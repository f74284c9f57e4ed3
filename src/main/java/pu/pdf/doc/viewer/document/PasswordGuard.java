/*
 * Gates document actions on PDF permissions, holding the document through a SoftReference set by
 * bindDocument. When the permission is already held, a require call runs its callback at once with
 * a null password. Otherwise it opens the decrypt dialog, authenticates the submitted password and
 * checks the permission again. On success the dialog closes, the callback gets the password and
 * DocumentManager stores it as the pending password; a rejected password shows a toast and leaves
 * the dialog open. With no document bound, or after the reference is cleared, requests return
 * without calling back.
 */
package pu.pdf.doc.viewer.document;

import android.content.Context;
import android.widget.Toast;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.lang.ref.SoftReference;

import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ObjectUtil;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.core.loader.DecryptHandler;

/**
 * 密码保护器 - 负责处理PDF文档加密和权限控制
 * 通过SoftReference持有文档
 */
public final class PasswordGuard {

    /**
     * Soft reference, so the document may be collected under memory pressure; hasDocument checks
     * for a cleared reference.
     */
    private SoftReference<PDFDocument> document;
    private Runnable onSuccess;

    // 权限常量
    // The values are the PDF permission bits, named one place off: 4 print, 8 modify, 0x10 copy,
    // 0x20 annotate, 0x100 fill forms, 0x200 extract, 0x400 assemble, 0x800 high-quality print.
    private final int readPermission = 4;
    private final int writePermission = 8;
    private final int printPermission = 0x0010;
    private final int copyPermission = 0x0020;
    private final int annotPermission = 0x0100;
    private final int formPermission = 0x0200;
    private final int assemblePermission = 0x0400;
    private final int printHighPermission = 0x0800;
    private final int allPermissions = 0x1FFF;

    PasswordGuard() {
    }

    /**
     * 检查是否拥有指定权限
     */
    private boolean checkPermission(int permission) {
        // Each case needs a compile-time constant, and these final int fields with constant values
        // qualify. Any other value returns false, so a request with it shows the dialog and can
        // never succeed.
        switch (permission) {
            case readPermission:
                return canRead();
            case writePermission:
                return canModify();
            case printPermission:
                return canFormFill();
            case copyPermission:
                return canAnnotate();
            case annotPermission:
                return canPrint();
            case formPermission:
                return canCopy();
            case assemblePermission:
                return canPrintHigh();
            case printHighPermission:
                return canExtract();
            case allPermissions:
                return canAssemble();
            default:
                return false;
        }
    }

    /**
     * 检查文档是否加载
     */
    private boolean hasDocument() {
        return document != null && document.get() != null;
    }

    /**
     * 请求权限确认
     */
    private void confirmPermission(Context context, PasswordCallback callback, int permission) {
        confirmPermissionWith(context, callback, permission, false);
    }

    /**
     * 请求权限确认 - 核心实现
     */
    private void confirmPermissionWith(Context context, final PasswordCallback callback, final int flag, boolean disableCancelPolicy) {
        final PasswordCallback checked = ObjectUtil.requireNonNullWithMessage(callback, "Permission confirm can't be null");

        // With no document the request ends silently and the callback is not called.
        if (!hasDocument()) {
            return;
        }

        if (checkPermission(flag)) {
            // 已有权限直接回调
            checked.onPasswordEntered(null);
            return;
        }

        // 显示密码输入对话框
        DecryptHandler.show(context, new DecryptHandler.DecryptListener() {
            @Override
            public void onPasswordSubmitted(String password) {
                try {
                    // Both checks must pass, so a password that authenticates but still lacks the
                    // permission gets the error toast. If the reference was cleared or released
                    // meanwhile, the exception is caught and the toast shows as well.
                    if (document.get().authenticate(password) && checkPermission(flag)) {
                        // 验证成功
                        DecryptHandler.dismissDialog();
                        checked.onPasswordEntered(password);

                        // 更新文档状态
                        DocumentManager.getInstance().updatePassword(password, true);

                        // 执行延迟回调
                        if (onSuccess != null) {
                            onSuccess.run();
                            onSuccess = null;
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 密码错误提示
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.pdf_crypt_pwd_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancel only closes the dialog; the callback is not called.
                DecryptHandler.dismissDialog();
            }
        }, false, disableCancelPolicy);
    }

    // 权限检查方法
    public boolean canAssemble() {
        // Uses owner access rather than a permission bit; requireAll's flag resolves to this
        // check.
        return hasDocument() && document.get().isOwner();
    }

    public boolean canPrintHigh() {
        return hasDocument() && document.get().hasPermission(printHighPermission);
    }

    public boolean canFormFill() {
        return hasDocument() && document.get().hasPermission(printPermission);
    }

    public boolean canAnnotate() {
        return hasDocument() && document.get().hasPermission(copyPermission);
    }

    public boolean canCopy() {
        return hasDocument() && document.get().hasPermission(printPermission);
    }

    public boolean canPrint() {
        return hasDocument() && document.get().hasPermission(readPermission);
    }

    public boolean canExtract() {
        return hasDocument() && document.get().hasPermission(formPermission);
    }

    public boolean canModify() {
        return hasDocument() && document.get().hasPermission(writePermission);
    }

    public boolean canRead() {
        return hasDocument() && document.get().hasPermission(readPermission);
    }

    /**
     * 密码回调接口
     */
    public interface PasswordCallback {
        void onPasswordEntered(String password);
    }

    /**
     * 释放资源
     */
    protected void release() {
        // Clears the reference itself and drops the pending success action;
        // DocumentManager.onDetach calls this.
        if (document != null) {
            document.clear();
            document = null;
        }
        onSuccess = null;
    }

    /**
     * 请求所有权限
     */
    public void requireAll(Context context, PasswordCallback callback) {
        // Passes true as the dialog's last option, as requirePrintHigh and requireModify also do;
        // requireRead passes false.
        confirmPermissionWith(context, callback, allPermissions, true);
    }

    /**
     * 请求打印权限
     */
    public void requirePrintHigh(Context context, PasswordCallback callback) {
        confirmPermissionWith(context, callback, printPermission, true);
    }

    /**
     * 请求修改权限
     */
    public void requireModify(Context context, PasswordCallback callback) {
        confirmPermissionWith(context, callback, writePermission, true);
    }

    /**
     * 请求读取权限
     */
    public void requireRead(Context context, PasswordCallback callback) {
        confirmPermission(context, callback, readPermission);
    }

    /**
     * 绑定文档（使用SoftReference）
     */
    protected void bindDocument(PDFDocument pdfDocument) {
        // Replaces any earlier binding; DocumentManager.setDocument calls this on each load.
        this.document = new SoftReference<>(pdfDocument);
    }
}
