/*
 * Shows the SD card file browser on top of the phone-document browser, reusing its setup with an
 * external-specific adapter, title and root path. Callers open it by route and can add a flag that
 * turns on single-choice mode. initData fills in defaults, picks a root directory and sets the
 * adapter before the parent's initData runs, then fills in the header views. It also registers a
 * listener with ExternalBroadcastManager that closes the page when the card event fires, and
 * onDestroy removes that listener.
 */
package pu.pdf.doc.document.fileBrowse.externalDocument;

import android.content.Context;
import android.widget.TextView;

import cn.norvavio.base.color.Logger2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.fileBrowse.phoneDocument.ActPhoneDocument;
import pu.pdf.doc.share.external.ExternalBroadcastManager;
import pu.pdf.doc.share.external.callback.AbstractTask;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ToastUtil;

@Route(path = "/document/external/activity")
public class ActExternalDocument extends ActPhoneDocument {

    /**
     * tag
     */
    private static final String TAG = ActExternalDocument.class.getSimpleName();

    /**
     * 监听SD卡挂载/取消挂载等广播事件
     */
    private AbstractTask broadcastListener;

    /**
     * 首路径
     */
    private String firstPath;

    /**
     * toolBar标题
     */
    private String toolbarTitle;

    /**
     * 启动SD卡界面
     *
     *
     */
    public static void start(Context context, String methodName) {
        // The method name travels as the "_converter_method" extra; choose mode is not set, so
        // initData reads it as false.
        ARouter.getInstance().build("/document/external/activity")
                .withString("_converter_method", methodName)
                .navigation(context);
    }

    /**
     * 启动SD卡文件浏览界面，右上角点击浏览文件，进入文件选择模式（单选）
     *
     * @param methodName
     */
    public static void startForChoose(Context context, String methodName) {
        ARouter.getInstance().build("/document/external/activity")
                .withString("_converter_method", methodName)
                .withBoolean("all_document_choose_mode", true)
                .navigation(context);
    }

    /**
     * setFirstPath
     */
    public void setFirstPath(String firstPath) {
        this.firstPath = firstPath;
    }

    /**
     * setToolbarTitle
     */
    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    protected void initData() {
        // These defaults apply only when no setter ran before initData, so callers must set values
        // before the activity initializes.
        if (firstPath == null) {
            firstPath = "Sdcard";
        }
        if (toolbarTitle == null) {
            toolbarTitle = getResources().getString(R.string.home_sdcard);
        }

        // rootDir is inherited and is resolved here only when unset, so a value assigned earlier
        // wins.
        if (rootDir == null) {
            rootDir = resolveRootPath();
        }

        // Set only by startForChoose; a missing extra gives false, and the adapter is then built
        // without selection.
        final boolean chooseMode = getIntent().getBooleanExtra("all_document_choose_mode", false);

        // Root directory and adapter are assigned before super.initData() so the parent's setup
        // runs with them already in place.
        setRootDir(rootDir);
        setAdapter(new ExternalFileAdapter(this, chooseMode));
        super.initData();

        TextView firstPathText = findViewById(R.id.first_path_text);
        firstPathText.setText(firstPath);

        final KSToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(toolbarTitle);

        // The listener added here is removed in onDestroy, which keeps ExternalBroadcastManager
        // from holding on to a finished activity.
        registerExternalListener();
    }

    @Override
    protected void onDestroy() {
        ExternalBroadcastManager.removeListener(broadcastListener);
        Logger2.log(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * resolveRootPath
     */
    private String resolveRootPath() {
        // Falls back to "/ROOT" unless getRootFiles returns exactly one entry. A single entry such
        // as "/mnt/card/" is used with its trailing separator removed, giving "/mnt/card"; zero or
        // several entries keep the fallback.
        String rootPath = "/ROOT";
        List<String> rootFiles = getRootFiles();
        if (rootFiles.size() == 1) {
            // 单SD卡路径确认(获取目录下的第一项文件)
            rootPath = rootFiles.get(0);
            // 去掉路径末尾的分隔符
            if (rootPath != null && rootPath.endsWith(File.separator)) {
                rootPath = rootPath.substring(0, rootPath.length() - 1);
            }

        }
        return rootPath;
    }

    /**
     * register external listener.
     *
     */
    private void registerExternalListener() {
        broadcastListener = new AbstractTask() {

            @Override
            public void run() {
                // The toast shows at once using the application context, while finish() runs 500
                // ms later on the main thread, so the message appears before the page closes.
                MainThreadHandler.getInstance().postDelayed(() -> closePage(), 500);
                ToastUtil.showRes(getApplication(), R.string.home_external_sdcard_remove_read_tip);
            }

            private void closePage() {
                ActExternalDocument.this.finish();
            }
        };
        ExternalBroadcastManager.addListener(broadcastListener);
    }
}
