/*
 * Binds each preview row to one page index, sets the row's margins by long-picture mode and asks
 * the shared Convert2PicManager to load that page's thumbnail into the row's image view. Page
 * indexes are appended through addPageIndexes, and their count is the data count, so row i shows
 * pageIndexes.get(i). When the image view has no size yet, loading waits until its first pre-draw
 * pass.
 */
package pu.pdf.doc.converter.library.pdf2pic.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.utils.ResourceUtils;
import pu.pdf.doc.converter.library.databinding.ImageBaseBinding;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.ui.BaseBindingAdapter;
import pu.pdf.doc.share.image.decode.ImageSizeUtils;

public class PreviewAdapter extends BaseBindingAdapter<ImageBaseBinding> {
    /**
     * Adapter对应的页码
     */
    private List<Integer> pageIndexes = null;
    private boolean longPic;

    public PreviewAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        pageIndexes = new ArrayList<>();
    }

    @Override
    protected int getDataCount() {
        return pageIndexes.size();
    }

    @Override
    protected void bindItem(ImageBaseBinding binding, int i) {
        applyItemMargins(binding);
        loadThumbnail(binding.iconView, i);
    }

    /**
     * Loading needs a measured size. If width or height is still 0, a one-shot pre-draw listener
     * loads the page later instead. It removes itself before anything else so it fires only once,
     * and it returns false so the current draw pass is cancelled. Once released is set, it skips
     * loading.
     */
    private void loadThumbnail(final ImageView imageView, final int position) {
        int width = ImageSizeUtils.getImageWidth(imageView);
        int height = ImageSizeUtils.getImageHeight(imageView);
        if (width > 0 && height > 0) {
            Convert2PicManager.getInstance().loadThumbnail(imageView, pageIndexes.get(position));
        } else {
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (released) {
                        return false;
                    }
                    Convert2PicManager.getInstance().loadThumbnail(imageView, pageIndexes.get(position));
                    return false;
                }
            });
        }
    }

    public void setLongPic(boolean isLongPic) {
        longPic = isLongPic;
    }

    /**
     * A null list is ignored with a warning. Duplicates are kept as given. Nothing is notified
     * here, so the caller must add pages before attaching the adapter or notify it.
     */
    public void addPageIndexes(List<Integer> selectedPageIndexList) {
        if (null == selectedPageIndexList) {
            Logger2.w("Convert2PicRecyclerAdapter", "setPageIndex , Ignore ,reason : selectedPageIndexList is null ");
            return;
        }
        pageIndexes.addAll(selectedPageIndexList);
    }

    private void applyItemMargins(ImageBaseBinding binding) {
        View view = binding.getRoot();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RecyclerView.LayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (RecyclerView.LayoutParams) params;
            int sidePadding = ResourceUtils.getDimensionOffset(context, R.dimen.pdf_convert_pic_margin);
            // The top margin uses the long-picture dimension only when the manager's render params
            // are in long-picture mode. The bottom margin is 0 in both modes.
            if (Convert2PicManager.getInstance().getRenderParams().isLongPic()) {
                mlp.setMargins(sidePadding, ResourceUtils.getDimensionOffset(context, R.dimen.pdf_convert_pic_long_pic_margin)
                        , sidePadding, 0);
            } else {
                mlp.setMargins(sidePadding, sidePadding, sidePadding, 0);
            }
            binding.iconView.setLayoutParams(mlp);
        }
    }
}
