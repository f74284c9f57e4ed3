/*
 * Serves as the page actions of the page selection screen. toggleExpanded flips the expanded flag,
 * which the fragment observes in order to toggle the page in view, and goBack forwards a back
 * press to the host activity. pagesSorted starts from the render parameters' need-save state.
 */
package pu.pdf.doc.converter.library.pdf2pic.pageselect;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import cn.norvavio.base.color.Logger2;

import java.lang.ref.SoftReference;

import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;

public class ThumbnailViewModel extends AndroidViewModel {
    private SoftReference<PageSelectFragment> fragmentRef = null;
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public ObservableBoolean pagesSorted = new ObservableBoolean(false);

    public ThumbnailViewModel(PageSelectFragment fragment) {
        super(fragment.getActivity().getApplication());

        fragmentRef = new SoftReference<>(fragment);
        
        pagesSorted.set(Convert2PicManager.getInstance().getRenderParams().isNeedSave());
    }

    /**
     * Returns null when the soft reference to the fragment has been cleared or when the fragment's
     * activity is not a BaseFragmentActivity.
     */
    private BaseFragmentActivity getHostActivity() {
        if (fragmentRef != null && fragmentRef.get() != null) {
            FragmentActivity activity = fragmentRef.get().getActivity();

            if (activity instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) activity;
            }
        }

        Logger2.debug("ThumbnailVM", "getActivity is null");
        return null;
    }

    public void goBack() {
        if (getHostActivity() == null) return;

        getHostActivity().onBackPressed();
    }

    public void toggleExpanded() {
        this.expanded.set(!expanded.get());
    }
}
