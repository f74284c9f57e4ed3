/*
 * Drives the bottom bar of the page selection screen. It toggles the selected flag, opens the
 * preview fragment, and on share passes the current render options to a ShareCallback. It then
 * exports through a lazily created PicConvertController and reports the outcome on the provided
 * ConvertViewModel's loading flag. At construction, when the options select all pages, it sums
 * per-page ratios against the cache limit to decide whether switching selection on should warn.
 * dispose cancels toasts, releases the exporter, and drops the callback and the activity
 * reference.
 */
package pu.pdf.doc.converter.library.pdf2pic.viewmodel;

import android.app.Activity;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;

import java.lang.ref.SoftReference;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.pdf2pic.control.PicConvertCallback;
import pu.pdf.doc.converter.library.pdf2pic.control.PicConvertController;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.converter.library.pdf2pic.preview.PreviewFragment2;
import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import app.pdf.doc.share.util.ToastUtil;

public class SelectPicBottomBarViewModel extends AndroidViewModel {
    public ObservableBoolean selected = new ObservableBoolean(false);
    private SoftReference<Activity> activityRef = null;
    private ShareCallback shareCallback = null;
    private PicConvertController exporter = null;
    public ObservableBoolean previewVisible = new ObservableBoolean(false);

    /**
     * Only its loading flag is used, and only from the export callbacks.
     */
    private ConvertViewModel pageProvider = null;
    /**
     * Computed once in the constructor. Later changes to the render options do not update it.
     */
    private boolean overLimit = false;

    public interface ShareCallback {
        void onShare(ConvertOptions options);
    }

    public SelectPicBottomBarViewModel(Activity activity, ConvertViewModel provider) {
        super(activity.getApplication());
        activityRef = new SoftReference<>(activity);
        pageProvider = provider;
        computeOverLimit();
    }

    public void onStart() {

    }

    /**
     * Click on the screen's root layout. The screen is popped over another one, so the root takes
     * the click itself and nothing reaches the screen below.
     */
    public void onMoreClick() {
        Logger2.debug("SelectPicBottomBarVM", "onMoreClick: consumed by the root layout");
    }

    /**
     * Reuses an existing PreviewFragment2 or builds one from its route, then shows it through
     * popFragment.
     */
    private void showPreview(BaseFragmentActivity activity) {
        Fragment fragment = activity.findFragment(PreviewFragment2.class);
        if (fragment == null) {
            fragment = (Fragment) activity.createDialogBuilder("/convert2pic/Convert2PicPreviewFragment").navigate();
        }
        activity.popFragment(fragment);
    }

    private BaseFragmentActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (activity instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) activity;
            }
        }
        Logger2.debug("SelectPicBottomBarVM", "onBackClicked: getActivity is null");
        return null;
    }

    // Flags the selection when not every page fits into the cache size limit.
    private void computeOverLimit() {
        // When not all pages are selected, the flag stays false and no warning is shown.
        if (!Convert2PicManager.getInstance().getRenderParams().isSelectAll()) {
            return;
        }
        float cache = 0;
        int maxCache = Convert2PicManager.getInstance().getCacheSizeLimit();
        int totalPages = Convert2PicManager.getInstance().getTotalPageNum();
        int page = 0;
        // Example: with a limit of 10 and ratios 4, 4, 4, the sums 4 and 8 leave page at 1. The
        // third page makes 12 > 10 and stops the loop, so page + 1 = 2 < 3 and overLimit is set.
        // If the first page alone exceeds the limit, page stays 0, so a one-page document is not
        // flagged.
        for (int index = 0; index < totalPages; index++) {
            cache += Convert2PicManager.getInstance().getPageRatio(index);
            if (cache > maxCache) {
                break;
            }
            page = index;
        }

        if ((page + 1) < totalPages) {
            overLimit = true;
            return;
        }
    }

    public void onPreviewClicked() {
        final BaseFragmentActivity activity = getActivity();
        if (activity == null) {
            Logger2.debug("SelectPicBottomBarVM", "onPreviewClicked: activity is null");
            return;
        }

        showPreview(activity);
    }

    public void onSelectToggle() {
        boolean origin = selected.get();
        selected.set(!origin);
        // Warns only when selection is being switched on and the limit was exceeded. Switching it
        // off never warns.
        if (overLimit && !origin) {
            ToastUtil.show(getApplication().getBaseContext(), R.string.pdf_shell_long_pic_limited);
        }
    }

    /**
     * Both a share callback and a source file are required; otherwise the click is ignored with a
     * log entry.
     */
    public void onShareClicked() {
        if (shareCallback == null) {
            Logger2.debug("SelectPicBottomBarVM", "Ignore ,onShareClicked mCallback is null ");
            return;
        }
        if (Convert2PicManager.getInstance().getFile() == null) {
            Logger2.debug("SelectPicBottomBarVM", "Ignore ,onShareClicked file is null ");
            return;
        }
        // The callback receives the options before the export starts, so it sees them as they
        // stand at the moment of the click.
        Analytics.logResourceEvent("tools", "PDF2image", R.string.als_convert_pic_preview_page_selection_share);
        EventTracker.getInstance().trackPdf2ImageClick("pageSelectionShare");
        ConvertOptions options = Convert2PicManager.getInstance().getRenderParams();
        if (shareCallback != null) {
            shareCallback.onShare(options);
        }
        if (exporter == null) {
            exporter = new PicConvertController(getActivity());
        }
        boolean fromCloud = getActivity().getIntent().getBooleanExtra("key_convert2pic_cloud", false);
        exporter.convert(options, Convert2PicManager.getInstance().getFile().getPath(), fromCloud, new PicConvertCallback() {
            @Override
            public void onSuccess(Object retVal) {
                // Success sets loading true and finishes the activity if it is still reachable; an
                // error sets loading false.
                pageProvider.loading.set(true);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError() {
                pageProvider.loading.set(false);
            }
        });
    }

    public void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    public void dispose() {
        ToastUtil.cancel();
        if (exporter != null) {
            exporter.release();
            exporter = null;
        }
        if (shareCallback != null) {
            shareCallback = null;
        }
        // Clears the soft reference, so getActivity returns null from then on.
        activityRef.clear();
    }
}
