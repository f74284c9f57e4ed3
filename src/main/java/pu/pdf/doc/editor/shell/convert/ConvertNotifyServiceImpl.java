/*
 * Route-registered service that reports conversion progress. onStatus creates a fresh
 * ConvertProgressNotifier and stores the file's base name. onProgress and onResult forward to that
 * notifier when one exists, and onResult and onComplete also post a ConvertTipView tip on the main
 * thread to whatever activity is current. onStatus must come first for the notifier to get updates
 * and for the completion tip to carry a file name; earlier calls just skip the notifier.
 */
package pu.pdf.doc.editor.shell.convert;

import android.content.Context;

import cn.norvavio.base.AppContext;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.arouter.service.IConvertNotifyService;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ResourceUtils;

@Route(path = "/convert/notification/notification/service")
public class ConvertNotifyServiceImpl implements IConvertNotifyService {

    private ConvertProgressNotifier notifier;
    /**
     * Only the last path segment is kept, e.g. "/sdcard/a/report.pdf" becomes "report.pdf";
     * showCompleteTip reads it.
     */
    private String fileName;

    @Override
    public void init(Context context) {
    }

    @Override
    public void onStatus(String fileName, int totalFiles) {
        // Each onStatus call replaces any earlier notifier.
        notifier = new ConvertProgressNotifier();
        notifier.startNotification(fileName, totalFiles);

        this.fileName = new File(fileName).getName();
    }

    @Override
    public void onProgress(int current, int all) {
        if (notifier != null) {
            notifier.onProgress(current, all);
        }
    }

    @Override
    public void onResult(int result, String fileName, String msg) {
        if (notifier != null) {
            // Every result goes through the notifier's error path, whatever its value.
            notifier.onError(result);
        }
        // The tip takes the fileName argument, not the stored field, and passes msg as its last
        // value.
        MainThreadHandler.getInstance().post(
                () ->
                        ConvertTipView.showTip(
                                AppContext.getCurrentActivity(),
                                new ConvertTipBean(
                                        result,
                                        R.drawable.convert_icon_busy,
                                        fileName,
                                        ResourceUtils.getString(R.string.pdf_converter_error_tip_net_server_busy),
                                        msg
                                )));
    }

    @Override
    public void onComplete() {
        if (notifier != null) {
            notifier.onFinish();
        }

        // The tip is built on the main thread, where view work has to happen.
        MainThreadHandler.getInstance().post(
                () -> showCompleteTip());
    }

    private void showCompleteTip() {
        // The message slot is empty here, unlike onResult which passes msg.
        ConvertTipView.showTip(
                AppContext.getCurrentActivity(),
                new ConvertTipBean(
                        -2147483642,
                        R.drawable.convert_icon_complete,
                        fileName,
                        ResourceUtils.getString(R.string.pdf_converter_success_tip),
                        ""
                ));
    }
}
