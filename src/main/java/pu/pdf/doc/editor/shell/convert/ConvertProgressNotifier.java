/*
 * Turns conversion events into notification updates. startNotification creates and posts the
 * notification, and onProgress, onFinish and onError then only replace its text and progress.
 * startNotification must run first, because the other callbacks use the notification it creates.
 */
package pu.pdf.doc.editor.shell.convert;

import cn.norvavio.base.AppContext;

import java.io.File;

import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.conversion.ConvertError;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.ConvertManager;
import pu.pdf.doc.converter.library.network.MobileTrafficHelper;

public class ConvertProgressNotifier {
    private ConvertNotification notification;

    private void showFinishMessage() {
        this.notification.updateProgress(AppContext.getContext().getString(R.string.pdf_converter_convert_finish), 100);
    }

    /**
     * The error code is mapped through ConvertManager to a tip string and shown at progress 100,
     * so the bar is cleared the same way as on success.
     */
    private void showErrorMessage(@ErrorCode int error) {
        ConvertError convertError = ConvertManager.getErrorInfo(error);
        String errorTip = AppContext.getContext().getString(convertError.getTipRes());
        this.notification.updateProgress(errorTip, 100);
    }

    /**
     * MobileTrafficHelper builds the status text from the step and the percentage, and the same
     * percentage sets the bar.
     */
    private void showProgressText(int step, int progress) {
        String progressText = MobileTrafficHelper.getStatusMessage(step, AppContext.getContext(), progress);
        this.notification.updateProgress(progressText, progress);
    }

    public void onFinish() {
        showFinishMessage();
    }

    public void onError(@ErrorCode int errorNo) {
        showErrorMessage(errorNo);
    }

    public void onProgress(int step, int progress) {
        showProgressText(step, progress);
    }

    public void startNotification(String convertFilePath, int sessionId) {
        this.notification = new ConvertNotification();
        this.notification.show(AppContext.getContext(),sessionId, convertFilePath);
        this.notification.showMessage(AppContext.getContext(), new File(convertFilePath).getName());
    }

}
