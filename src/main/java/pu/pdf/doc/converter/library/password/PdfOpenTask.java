/*
 * Opens a PDF file for an Activity and reports the outcome to registered OpenListeners.
 * startOpening submits a PdfOpener to the IO thread pool, and the opener reports through an
 * OpenHandler. The handler's main-thread callbacks land in the OpenCallback methods here, which
 * show a loading dialog, error dialogs, a toast or the password dialog, then notify listeners.
 * Passwords the user enters go back to the same opener through submitPassword. The Activity is
 * held weakly, and UI steps are skipped once it is gone. reset and releaseDocument cancel any
 * pending task and drop every listener.
 */
package pu.pdf.doc.converter.library.password;

import android.app.Activity;
import android.content.DialogInterface;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.ui.widgets.view.progress.CircleProgressDialog;
import app.pdf.doc.share.util.ToastUtil;

public class PdfOpenTask implements OpenCallback {
    private static final boolean debug = BuildFlags.ENABLE_LOG;
    private Reference<Activity> activityRef = null;
    private PDFDocument document = null;
    private final OpenHandler handler;
    private CircleProgressDialog loadingDialog = null;
    /**
     * ConcurrentLinkedQueue iterators do not throw when a listener adds or removes itself during a
     * notification loop.
     */
    private Queue<OpenListener> listeners = new ConcurrentLinkedQueue();
    private Future openTask = null;
    private String password;
    private PdfOpener opener;
    private String path;
    /**
     * Controls whether the loading dialog and the wrong-password toast appear; the error dialogs
     * of showError(int, int) do not consult it.
     */
    private boolean showError = true;

    public PdfOpenTask(Activity activity, String path, boolean showError) {
        this.activityRef = new WeakReference<>(activity);
        this.path = path;
        // The handler calls back into this object, on the main thread.
        this.handler = new OpenHandler(this);
        this.showError = showError;
    }

    private boolean isActivityAlive() {
        if (this.activityRef.get() != null) {
            return true;
        }
        if (!debug) {
            return false;
        }
        Logger2.debug("PDFOpenFile", "checkActivityRefValid , mActivityRef is null");
        return false;
    }

    private void releaseDocument() {
        PDFDocument doc = this.document;
        if (doc != null) {
            // The held document is disposed, then reset cancels the task and clears all listeners,
            // so no listener hears anything further.
            doc.dispose2();
        }
        reset();
    }

    private void notifyError(@ErrorCode int error) {
        for (OpenListener listener : this.listeners) {
            listener.onError(error);
        }
    }

    private void notifyListenersSuccess(PDFDocument doc) {
        for (OpenListener listener : this.listeners) {
            listener.onOpened(doc);
        }
    }

    /**
     * Listeners are notified once when the dialog appears and again when OK is pressed; after that
     * the document is released and the listeners are cleared. If the Activity is gone, no listener
     * is notified at all.
     */
    private void showError(int msg, @ErrorCode final int error) {
        if (isActivityAlive()) {
            AlertDialogHelper.createWithOptions(this.activityRef.get(), this.activityRef.get().getString(R.string.pdf_prompt_error_title), this.activityRef.get().getString(msg), -1).getBuilder().setCancelable(false).setPositiveButton(17039370, new DialogInterface.OnClickListener() {

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    PdfOpenTask.this.notifyError(error);
                    PdfOpenTask.this.releaseDocument();
                }
            }).show();
            notifyError(error);
        }
    }

    private void showLoading() {
        // The dialog is built on first use and reused for later shows.
        if (this.showError && isActivityAlive()) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new CircleProgressDialog.Builder().setContext(this.activityRef.get()).build();
            }
            this.loadingDialog.show();
        }
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onUnknownError() {
        Analytics.logResourceEvent("docInfo", "openError", R.string.als_open_error_error);
        // This code and the codes 161 to 164 used by the other error callbacks are passed
        // unchanged to listeners as the error value.
        showError(R.string.pdf_prompt_unknown_error, 160);
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onFormatError() {
        Analytics.logResourceEvent("docInfo", "openError", R.string.als_open_error_suffix);
        showError(R.string.pdf_prompt_format_error, 161);
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onPasswordError() {
        // Unlike other failures, a wrong password shows no dialog and releases nothing. The
        // password dialog stays open, and the opener keeps its document for another attempt.
        if (isActivityAlive()) {
            if (this.showError) {
                ToastUtil.show(this.activityRef.get(), R.string.pdf_prompt_password_error);
            }
            // Listeners are notified on every failed attempt, not only the last one.
            notifyError(ErrorCode.FILE_PDF_PASSWORD_ERROR);
        }
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onFileDamaged() {
        Analytics.logKeyValueEvent("docInfo", "openError", "fileDamage");
        showError(R.string.pdf_prompt_damage_error, 162);
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onCertificateRequired() {
        Analytics.logResourceEvent("docInfo", "openError", R.string.als_open_error_need_certificate);
        showError(R.string.pdf_prompt_certificate_error, 164);
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onHideLoading() {
        CircleProgressDialog circleProgressDialog = this.loadingDialog;
        if (circleProgressDialog != null) {
            circleProgressDialog.dismiss();
        }
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onPasswordRequired() {
        if (isActivityAlive()) {
            // submitPassword calls tryPassword directly, so authentication runs on the UI thread
            // inside this dialog callback. Its result still comes back as a later handler message.
            PasswordDialogs.showPasswordDialog(this.activityRef.get(), new PasswordDialogs.PasswordListener() {

                @Override // pu.pdf.doc.converter.library.password.PasswordDialogs.PasswordListener
                public void onPasswordEntered(String password) {
                    PdfOpenTask.this.setPassword(password);
                    PdfOpenTask.this.opener.submitPassword(password);
                }

                @Override // pu.pdf.doc.converter.library.password.PasswordDialogs.PasswordListener
                public void onCancel() {
                    // Cancelling closes the dialog, reports the cancel code, then disposes the
                    // document and clears the listeners.
                    PasswordDialogs.dismissDialog();
                    PdfOpenTask.this.notifyError(ErrorCode.FILE_DOCUMENT_PASSWORD_CANCEL_ERROR);
                    PdfOpenTask.this.releaseDocument();
                }
            }, true, true);
        }
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onSecurityError() {
        Analytics.logResourceEvent("docInfo", "openError", R.string.als_open_error_security_handler);
        showError(R.string.pdf_prompt_unsupported_security_error, 163);
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onOpenSuccess(PDFDocument doc, String password) {
        if (debug) {
            Logger2.info("PDFOpenFile", "onOpenSuccess ");
        }
        // Drops the opener, and the task if it is still pending, so no later password can be
        // submitted to it.
        cancelOpening();
        // A non-null password means authentication took place, so any password dialog still
        // showing is closed.
        if (password != null) {
            PasswordDialogs.dismissDialog();
        }
        // Kept so that releaseDocument can dispose it later.
        this.document = doc;
        notifyListenersSuccess(doc);
    }

    @Override // pu.pdf.doc.converter.library.password.OpenCallback
    public void onShowLoading() {
        showLoading();
    }

    /**
     * Does not dispose the document; use releaseDocument for that.
     */
    public void reset() {
        cancelOpening();
        Queue<OpenListener> queue = this.listeners;
        if (queue != null) {
            queue.clear();
        }
    }

    public void startOpening(String password) {
        // With a null or missing path, nothing is started and no listener is told.
        if (this.path != null && new File(this.path).exists()) {
            this.password = password;
            PdfOpener pdfOpener = new PdfOpener(this.path, this.password, this.handler);
            this.opener = pdfOpener;
            // The Future is kept so cancelOpening can cancel it.
            this.openTask = ThreadPools.submitIoRunnable(pdfOpener);
        }
    }

    public void addListener(OpenListener listener) {
        this.listeners.add(listener);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void cancelOpening() {
        if (this.opener != null) {
            this.opener = null;
        }
        Future future = this.openTask;
        if (future != null && !future.isDone() && !this.openTask.isCancelled()) {
            // cancel(false) does not interrupt an open already running; it only stops a queued one
            // from starting.
            this.openTask.cancel(false);
            this.openTask = null;
        }
    }

    public void removeListener(OpenListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Both methods are called from main-thread callbacks.
     */
    public interface OpenListener {
        void onError(@ErrorCode int error);

        void onOpened(PDFDocument document);
    }
}
