/*
 * Base adapter for a grid of page thumbnails. The item count is the page count reported by
 * Convert2PicManager. Each bound item is first sized to its column width and page-like height,
 * then passed to the subclass to bind and to the manager to load the image. In portrait the column
 * count is 2 or 3, switched by toggleSpanCount under a read/write lock. Landscape always reports 4
 * whatever the stored value. The orientation is read once from the constructor's context and
 * changes only through setOrientation.
 */
package pu.pdf.doc.converter.library.pdf2pic.grid;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.ui.BaseBindingAdapter;
import app.pdf.doc.share.util.ViewUtils;

public abstract class ThumbnailAdapter<B extends ViewDataBinding> extends BaseBindingAdapter<B> {
    /**
     * Stored portrait column count. It starts at 2, and toggleSpanCount only moves it between 2
     * and 3.
     */
    protected int spanCount = 2;
    private int orientation = -1;
    /**
     * Guards spanCount so that toggleSpanCount can write it while binding code reads it through
     * getSpanCount.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public ThumbnailAdapter(Context context, int layoutId) {
        super(context, layoutId);
        orientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    protected int getDataCount() {
        return Convert2PicManager.getInstance().getTotalPageNum();
    }

    private int resolveSpanCount() {
        // Landscape returns early without taking the lock, so the stored count is ignored but kept
        // for portrait.
        if (isLandscape()) {
            return 4;
        }

        int result;
        lock.readLock().lock();
        try {
            result = spanCount;
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    private boolean isLandscape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected abstract void bindPageImage(B binding, int index);

    protected abstract ImageView getImageView(B binding);

    protected abstract ViewGroup.LayoutParams getLayoutParams(B binding);

    protected abstract boolean isChecked();

    @Override
    protected void bindItem(B binding, int position) {
        layoutThumbnail(binding);
        bindThumbnail(binding, position, isChecked());
    }


    private void bindThumbnail(B binding, int pageIndex, boolean checked) {
        bindPageImage(binding, pageIndex);
        ImageView ic = getImageView(binding);
        // Drops any background already set on the view, so that only the loaded thumbnail shows.
        ic.setBackground(null);
        Convert2PicManager.getInstance().loadThumbnailWidth(ic, pageIndex, checked);
    }


    // Sizes the item to the column width and a page-like aspect ratio.
    private void layoutThumbnail(B binding) {
        final ViewGroup.LayoutParams params = getLayoutParams(binding);
        int screenWidth = ViewUtils.getScreenWidth(context);
        // getSpanCount is evaluated per branch. For any value other than 2, 3 or 4 the layout
        // params are left as they were.
        if (getSpanCount() == 2) {
            // Example: if dpToPx(120) gives 360 px on a 1080 px screen, width = (1080 - 360) / 2 +
            // 0.5 gives 360 px. Height = 360 × 1.4166666 + 0.5 gives 510 px. The + 0.5f rounds to
            // the nearest pixel before the int cast.
            int width = (int) ((screenWidth - ViewUtils.dpToPx(context.getApplicationContext(), 120)) / 2f + 0.5f);
            params.width = width;
            params.height = (int) (width * 1.4166666f + 0.5f);
        } else if (getSpanCount() == 3) {
            int width = (int) ((screenWidth - ViewUtils.dpToPx(context.getApplicationContext(), 44)) / 3f + 0.5f);
            params.width = width;
            params.height = (int) (width * 1.4190476f + 0.5f);
        } else if (getSpanCount() == 4) {
            int width = (int) ((screenWidth - ViewUtils.dpToPx(context.getApplicationContext(), 160)) / 4f + 0.5f);
            params.width = width;
            params.height = (int) (width * 1.4166666f + 0.5f);
        }
    }

    public int getSpanCount() {
        return resolveSpanCount();
    }

    /**
     * Only flips 2 to 3 and 3 to 2; any other stored value is kept. In landscape the new value is
     * stored but not reported until the orientation is portrait again.
     */
    public void toggleSpanCount() {
        lock.writeLock().lock();
        try {
            if (spanCount == 2) {
                spanCount = 3;
            } else if (spanCount == 3) {
                spanCount = 2;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Without this call the adapter keeps the orientation it read at construction.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
