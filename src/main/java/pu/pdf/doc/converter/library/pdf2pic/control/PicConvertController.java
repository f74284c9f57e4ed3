/*
 * Drives one PDF-to-image conversion for an Activity held through a SoftReference. convert checks
 * the page choice, logs analytics, stores a page-selection callback in the options, shows a
 * progress dialog and asks Convert2PicManager to generate the images. When generation reports a
 * result, a ConverterItem recording the source and method is built and passed to
 * ConvertItemCallback, and resultListener, also handed to generateAll, opens the picture preview
 * through ARouter. Once convertItem is set, a later convert call returns its stored target files
 * instead of converting again. release marks the controller closed, dismisses progress, cancels
 * the manager and clears the activity reference.
 */
package pu.pdf.doc.converter.library.pdf2pic.control;

import android.app.Activity;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.converter.ConvertItemCallback;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.share.ui.widgets.view.progress.CircleProgressDialog;
import pu.pdf.doc.share.ui.widgets.sharedialog.ShareManager;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ToastUtil;

public class PicConvertController {
    /**
     * The Activity is held softly, and every access goes through getActivity, which returns null
     * once release has cleared this reference.
     */
    private SoftReference<Activity> activityRef = null;

    private Runnable progressDismisser = null;

    /**
     * This is set only when a generation result arrives and is reset to null on error; while it is
     * non-null, convert skips conversion.
     */
    private ConverterItem convertItem;

    private ConvertListener.ConvertListenerAdapter resultListener = new ConvertListener.ConvertListenerAdapter() {
        @Override
        public void onResult(ConvertListener.ConvertResult result) {
            // The result argument is never read: the stored convertItem supplies both path lists,
            // and nothing happens while it or its source paths are null.
            if (convertItem == null || convertItem.getSrcFilePaths() == null) {
                return;
            }
            ARouter.getInstance().build("/picture/preview/PicturePreviewActivity").
                    withString("_converter_method", "pdf2image").
                    withStringArrayList("_converter_path", convertItem.getSrcFilePaths()).
                    withStringArrayList("_paths", convertItem.getTargetFilePaths()).
                    navigation(getActivity());
        }

    };

    private CircleProgressDialog progressDialog = null;

    /**
     * release sets this once, and showProgress checks it so that no dialog appears afterwards;
     * volatile makes the write visible to other threads.
     */
    private volatile boolean closed = false;

    public PicConvertController(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Page count, style and bottom-card events are logged only for select-all runs, while the mode
     * event is logged every time; for example, long picture mode with no card words reports
     * halfOn.
     */
    private void reportConvertStats(ConvertOptions options) {
        if (options.isSelectAll()) {
            Analytics.logKeyValueEvent("tools", "PDF2image", "pageNum: " + options.getPageIndexes().size());
            // A style index of 0 is reported as "default".
            EventTracker.getInstance().trackPdf2ImageFormat(options.getStyleIndex() == 0 ? "default" : options.getStyleIndex() + "");
            // "on" means long picture mode with card words, "off" means neither, and any mixed
            // case is "halfOn".
            String bottomCard = (options.isLongPic() && options.getCardWords() != null) ? "on" :
                    (!options.isLongPic() && options.getCardWords() == null) ? "off" : "halfOn";
            EventTracker.getInstance().trackPdf2ImageBottomCard(bottomCard);
        }
        EventTracker.getInstance().trackPdf2ImageMode(options.isSelectAll());
    }

    private void dismissProgress() {
        if (progressDialog == null) {
            return;
        }

        // Dismissal is posted to the main thread. If release nulls progressDialog before this
        // runs, the resulting NullPointerException is caught and logged along with any other
        // failure from dismiss.
        progressDismisser = new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    Logger2.warn(TAG, "Ignore progressBar.dismiss ", ex);
                }
            }
        };
        MainThreadHandler.getInstance().post(progressDismisser);
    }

    /**
     * A null or empty page list fails, and convert then shows a re-select toast and stops.
     */
    private boolean checkArguments(ConvertOptions options) {
        if (options.getPageIndexes() == null || options.getPageIndexes().isEmpty()) {
            Logger2.error(TAG, "checkIllegalArguments error ,PageIndexList is empty ");
            return false;
        }
        return true;
    }

    private static final String TAG = "GenerateAndShareTools";

    /**
     * Returns null when the reference is empty, has been cleared by release, or holds an Activity
     * that is not a BaseFragmentActivity.
     */
    private BaseFragmentActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (activity instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) activity;
            }
        }
        Logger2.info(TAG, "onBackClicked: " + "getActivity is null");
        return null;
    }

    private Runnable shareDismisser = null;

    private void shareFiles(Activity activity, List<File> files) {
        if (files == null || files.isEmpty() || activity == null || activity.isFinishing()) {
            Logger2.info(TAG, "Ignore , shareDialog: the files is null or empty or finish");
            return;
        }

        // A single missing file cancels sharing for the whole list, not just for that file.
        for (File file : files) {
            if (!FileStore.exists(file.getPath())) {
                Logger2.info(TAG, "Ignore , shareDialog: the file is not exist , " + file.getPath());
                return;
            }
        }

        // A share still waiting on the main thread is removed, so only the latest file list opens
        // a share dialog.
        if (shareDismisser != null) {
            MainThreadHandler.getInstance().removeCallback(shareDismisser);
        }
        shareDismisser = new Runnable() {
            @Override
            public void run() {
                new ShareManager.Builder(activity)
                        .setMimeType("image/*")
                        .setFiles(files)
                        .setUseSystemChooser(false)
                        .build()
                        .createDefaultDialog();
            }
        };
        MainThreadHandler.getInstance().post(shareDismisser);
    }

    private void showProgress() {
        if (closed) {
            return;
        }

        BaseFragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The dialog is created once and reused across conversions until release discards it.
        if (progressDialog == null) {
            progressDialog = new CircleProgressDialog.Builder().setContext(getActivity()).build();
        }
        progressDialog.show();
    }

    /**
     * Calling this again does nothing. The cancel call goes to the shared manager instance.
     */
    public void release() {
        if (closed) {
            return;
        }
        closed = true;

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Convert2PicManager.getInstance().cancel();
        activityRef.clear();
    }

    /**
     * callback is raw-typed and its onSuccess receives a List<File>. getActivity is dereferenced
     * without a null check for the toast and for generateAll, so the activity must still be alive
     * when this is called.
     */
    public void convert(final ConvertOptions options, final String filePath,
                        final boolean cloud, final PicConvertCallback callback) {
        // On a repeat call after a successful run, the stored target paths are turned into File
        // objects and handed back, and resultListener then opens the preview without a new
        // conversion.
        if (convertItem != null) {
            if (callback != null) {
                final ArrayList<String> targetFilePaths = convertItem.getTargetFilePaths();
                List<File> list = new ArrayList<>(targetFilePaths.size());
                for (String path : targetFilePaths) {
                    list.add(new File(path));
                }
                callback.onSuccess(list);
            }
            resultListener.onResult(null);
            return;
        }
        if (!checkArguments(options)) {
            ToastUtil.show(getActivity().getBaseContext(), R.string.pdf_convert_pic_re_select_toast);
            return;
        }

        reportConvertStats(options);

        // This callback is stored in the options and later receives either the generated files or
        // an error; both paths dismiss progress and clear the page selection from the manager's
        // render parameters.
        options.setPageSelection(new PicConvertCallback<List<File>>() {
            @Override
            public void onSuccess(List<File> files) {
                if (callback != null) {
                    callback.onSuccess(files);
                }

                dismissProgress();

                // Files are offered for sharing only when the options do not ask for saving.
                if (!options.isNeedSave()) {
                    shareFiles(PicConvertController.this.getActivity(), files);
                }

                Convert2PicManager.getInstance().getRenderParams().setPageSelection(null);
            }

            @Override
            public void onError() {
                // Clearing the cached item lets the next convert call run a fresh conversion.
                convertItem = null;
                if (callback != null) {
                    callback.onError();
                }

                dismissProgress();

                Convert2PicManager.getInstance().getRenderParams().setPageSelection(null);
            }
        });

        // Progress is shown before generation starts, so dismissProgress from either callback has
        // a dialog to hide.
        showProgress();

        Convert2PicManager.getInstance().generateAll(options, getActivity().getApplicationContext(),
                filePath, new ConvertListener.ConvertListenerAdapter() {
                    @Override
                    public void onResult(final ConvertListener.ConvertResult result) {
                        super.onResult(result);
                        // A fresh record stamped with the current time is built for every result
                        // and handed to ConvertItemCallback along with the result. Setting
                        // convertItem here sends later convert calls down the early-return path.
                        convertItem = new ConverterItem();
                        convertItem.setIsCloud(cloud);
                        convertItem.setSrcFilePaths(filePath);
                        convertItem.setMethod("pdf2image");
                        convertItem.setUpdateTime(System.currentTimeMillis());
                        new ConvertItemCallback(convertItem).onResult(result);
                    }
                }, resultListener);
    }
}
