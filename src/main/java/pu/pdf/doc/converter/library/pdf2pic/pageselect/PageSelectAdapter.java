/*
 * Backs a horizontal list of the pages of the document being converted. The item count is the
 * manager's total page number, and each item shows that page's thumbnail. Selection state lives in
 * a PicPageSelector built from the initial PageSelectInfo, so selection queries and toggles go
 * straight to the selector and the adapter keeps none of its own. Thumbnail loading waits until
 * the image view has a size.
 */
package pu.pdf.doc.converter.library.pdf2pic.pageselect;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.List;

import pu.pdf.doc.converter.library.databinding.ItemImageBinding;
import pu.pdf.doc.converter.library.pdf2pic.ui.BaseBindingAdapter;
import pu.pdf.doc.converter.library.pdf2pic.control.PicPageSelector;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.options.PageSelectInfo;

public class PageSelectAdapter extends BaseBindingAdapter<ItemImageBinding> {
    private PicPageSelector pageSelector = null;

    public PageSelectAdapter(Context context, int layoutId, PageSelectInfo pageSelectInfo) {
        super(context, layoutId);

        pageSelector = new PicPageSelector(context, pageSelectInfo);
    }


    /**
     * Loads at once when the view already has a nonzero width and height. Otherwise a one-shot
     * pre-draw listener removes itself, skips loading if the adapter has been released by then,
     * and returns false, which cancels that drawing pass.
     */
    private void loadThumbnail(final ImageView view, final int position) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w > 0 && h > 0) {
            Convert2PicManager.getInstance().loadThumbnail(view, position);
        } else {
            // Wait until the view has been measured before loading.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (released) return false;
                    Convert2PicManager.getInstance().loadThumbnail(view, position);
                    return false;
                }
            });
        }
    }

    @Override
    protected int getDataCount() {
        return Convert2PicManager.getInstance().getTotalPageNum();
    }

    public PageSelectInfo getSelectionInfo() {
        return pageSelector.getConfig();
    }

    public List<Integer> getSelectedPages() {
        return pageSelector.getSelectedPageList();
    }

    /**
     * Select-all is reported as the selector's limit-reached state.
     */
    public boolean isSelectAll() {
        return pageSelector.isLimitReached();
    }

    @Override
    protected void bindItem(ItemImageBinding binding, int position) {
        loadThumbnail(binding.icon, position);
    }


    public boolean togglePage(Integer index) {
        return pageSelector.togglePage(index);
    }

    public void setSelectAll(boolean selectAll) {
        pageSelector.selectAll(selectAll);
    }
}
