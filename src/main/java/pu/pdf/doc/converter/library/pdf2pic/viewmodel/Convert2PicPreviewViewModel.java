/*
 * Drives the conversion preview screen. Observable fields feed the bound layout, and clicks are
 * forwarded to a card callback or a popup navigator supplied through the setters. The constructor
 * reads Convert2PicManager's current render options to fix the title and decide whether convert()
 * may export. It also turns the card off when AppBrandUtils.isConverter is true or caching is
 * disabled. The activity is held through a SoftReference and fetched on each use. The exporter is
 * created lazily by convert() and released by dispose.
 */
package pu.pdf.doc.converter.library.pdf2pic.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;

import java.io.File;
import java.lang.ref.SoftReference;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.pdf2pic.control.PicCardStyles;
import pu.pdf.doc.converter.library.pdf2pic.control.PicConvertCallback;
import pu.pdf.doc.converter.library.pdf2pic.control.PicConvertController;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail2.ThumbnailSelectFragment;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.converter.library.pdf2pic.preview.PreviewFragment2.CardCallback;
import pu.pdf.doc.converter.library.pdf2pic.preview.PreviewFragment2.PopupCallback;
import pu.pdf.doc.converter.library.utils.ResourceUtils;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import app.pdf.doc.share.util.AppBrandUtils;

public class Convert2PicPreviewViewModel extends AndroidViewModel {

    public ObservableBoolean pageSelectable = new ObservableBoolean(true);
    /**
     * Starts as a copy of pageSelectable's value (true). The constructor then overwrites it.
     */
    public ObservableBoolean cardEnabled = new ObservableBoolean(pageSelectable.get());
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableInt pageNumber = new ObservableInt();
    public ObservableInt pageTotal = new ObservableInt();
    public ObservableBoolean converted = new ObservableBoolean(false);
    /**
     * Soft reference so this view model does not keep the activity alive. Any access may find it
     * cleared.
     */
    private SoftReference<Activity> activityRef = null;

    private CardCallback callback;
    private PopupCallback navigator;

    private PicConvertController exporter;

    /**
     * Set from AppBrandUtils.isConverter. When true, the card is disabled regardless of the cache
     * setting.
     */
    private final boolean isPad;

    /**
     * True when the render options require saving. It selects the title, and convert() does
     * nothing while it is false.
     */
    private boolean supported;

    public Convert2PicPreviewViewModel(Activity activity) {
        super(activity.getApplication());
        isPad = AppBrandUtils.isConverter(activity);
        if (isPad) {
            cardEnabled.set(false);
        } else {
            cardEnabled.set(pageSelectable.get() && Convert2PicManager.getInstance().getRenderParams().isCacheEnabled());
        }
        activityRef = new SoftReference<>(activity);
        supported = Convert2PicManager.getInstance().getRenderParams().isNeedSave();
        if (supported) {
            title.set(getApplication().getResources().getString(R.string.pdf_converter_convert_title));
        } else {
            title.set(getApplication().getResources().getString(R.string.pdf_convert_pic_share));
        }
    }


    /**
     * Reuses a ThumbnailSelectFragment the activity already holds, or builds one from its route.
     * It then shows the fragment in the content container with an animation.
     */
    private void showThumbnailSelect(BaseFragmentActivity activity) {
        Fragment fragment = activity.findFragment(ThumbnailSelectFragment.class);
        if (fragment == null) {
            fragment = (Fragment) activity.createDialogBuilder("/convert2pic/ThumbnailSelectFragment").navigate();
        }

        activity.replaceFragmentWithAnim(R.id.pdf_converter_content, fragment);
    }

    /**
     * Extracts the card style preview images into the preview directory on the IO pool. Top and
     * bottom drawable ids are merged into one array, top first, before the background task starts.
     */
    private void preloadThumbnails() {
        final Context context = getActivity();
        // The mere existence of the directory counts as done, so the extraction runs at most once
        // per directory.
        if (new File(ResourceUtils.getPreviewDir(context)).exists()) {
            return;
        }
        int[] top = PicCardStyles.getTopDrawables();
        int[] bottom = PicCardStyles.getBottomDrawables();
        final int[] ids = new int[top.length + bottom.length];
        System.arraycopy(top, 0, ids, 0, top.length);
        System.arraycopy(bottom, 0, ids, top.length, bottom.length);

        ThreadPools.executeOnIoPool(new Runnable() {
            @Override
            public void run() {
                for (int resId : ids) {
                    ResourceUtils.extractPreviewImage(context, resId);
                }
            }
        });
    }


    /**
     * Returns null when the reference has been cleared or the activity is not a
     * BaseFragmentActivity.
     */
    private BaseFragmentActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (activity instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) activity;
            }
        }
        return null;
    }

    /**
     * Calls the navigator directly, so setNavigator has to be called before this handler fires.
     */
    public void navigatePrimary() {
        navigator.onLongPicOn();
    }

    public void onModelClicked() {
        if (callback == null) {
            Logger2.debug("Convert2PicPreviewVM", " onModelClicked mCallback is null ");
            return;
        }
        // The callback runs first; the preview images are then prepared in the background for the
        // card styles it may show.
        callback.onModelClick();
        preloadThumbnails();
        Logger2.info("Convert2PicPreviewVM", " onModelClicked  ");
    }

    /**
     * Calls the card callback without a null check, so setCallback has to come first.
     */
    public void onExportClicked() {
        callback.onOutputOptionClick();
    }

    public void navigateSecondary() {
        navigator.onLongPicOff();
    }

    public void openPageSelection() {
        // Analytics are logged before the activity check, so a click is counted even when no
        // screen opens.
        Analytics.logResourceEvent("tools", "PDF2image", R.string.als_convert_pic_page_selection);
        EventTracker.getInstance().trackPdf2ImageClick("pageSelection");
        final BaseFragmentActivity activity = getActivity();
        if (activity == null) {
            Logger2.debug("Convert2PicPreviewVM", "openConvert2Pic: activity is null");
            return;
        }

        showThumbnailSelect(activity);
    }

    public void navigateTertiary() {
        navigator.onDismiss();
    }

    /**
     * Exports only when supported is true and the manager holds a file. The controller is built
     * once and reused until dispose. On success, converted turns true and the activity finishes;
     * on error, converted is set false.
     */
    public void convert() {
        if (!supported) {
            return;
        }
        if (exporter == null) {
            exporter = new PicConvertController(getActivity());
        }
        File file = Convert2PicManager.getInstance().getFile();
        if (file == null) {
            return;
        }

        ConvertOptions options = Convert2PicManager.getInstance().getRenderParams();
        // The cloud flag comes from the launching intent's extra and defaults to false when
        // absent.
        boolean fromCloud = activityRef.get().getIntent().getBooleanExtra("key_convert2pic_cloud", false);
        exporter.convert(options, file.getPath(), fromCloud, new PicConvertCallback() {
            @Override
            public void onSuccess(Object retVal) {
                converted.set(true);
                // The activity is looked up again at callback time because the soft reference may
                // have been cleared during the export.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError() {
                converted.set(false);
            }
        });
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void setCallback(CardCallback callback) {
        this.callback = callback;
    }

    public void setNavigator(PopupCallback navigator) {
        this.navigator = navigator;
    }

    /**
     * Releases the exporter and drops it so that a later convert() builds a new one. The callbacks
     * and the activity reference are kept.
     */
    public void dispose() {
        Logger2.debug("Convert2PicPreviewVM", "[jdoe] dispose: ");
        if (exporter != null) {
            exporter.release();
            exporter = null;
        }
    }

    public void onBackPressed2() {
        activityRef.get().onBackPressed();
    }

    /**
     * Only logs when no callback has been set.
     */
    public void onCardClicked() {
        if (callback == null) {
            Logger2.debug("Convert2PicPreviewVM", " onCardClicked mCallback is null ");
            return;
        }

        callback.onCardClick();
        Logger2.info("Convert2PicPreviewVM", " onCardClicked  ");
    }
}
