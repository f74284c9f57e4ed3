/*
 * Grid adapter that sizes each row for a 2-, 3- or 4-column layout, then lets subclasses fill the
 * row in two steps, bindPrimary and then bindSecondary. The column count is 4 whenever the stored
 * orientation is landscape. Otherwise it is the columns field, which toggleColumns flips between 2
 * and 3 under a write lock while readers take the read lock.
 */
package pu.pdf.doc.editor.pages;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.pdf.doc.share.util.ViewUtils;

public abstract class ColumnAdapter<VM, B extends ViewDataBinding> extends BindingListAdapter<VM, B> {
    
    /**
     * Portrait column count. toggleColumns flips only 2 and 3; any other value stays as it is.
     */
    protected int columns = 2;
    private int orientation = -1;
    private ReentrantReadWriteLock lock;
    /**
     * Landscape overrides the stored portrait count without changing it, so a return to portrait
     * restores the previous 2 or 3.
     */
    private int currentColumns() {
        if(isLandscape()) {
            return 4;
        } else{
            lock.readLock().lock();
            try {
                return columns;
            } finally {
                lock.readLock().unlock();
            }
        }
    }
    private boolean isLandscape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public ColumnAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
        this.lock = new ReentrantReadWriteLock();
        // The initial orientation comes from the context's configuration; later changes arrive
        // only through setOrientation.
        this.orientation = context.getResources().getConfiguration().orientation;
    }
    
    private void bindData(B binding, VM item, int position) {
        bindPrimary(binding, item, position);
        bindSecondary(binding, item, position);
    }

    // Item width is split from the screen width; height keeps the page aspect ratio.
    private void sizeItem(B binding) {
        ViewGroup.LayoutParams layoutParams = createLayoutParams(binding);
        int width = ViewUtils.getScreenWidth(context);
        // Two-column example: if the screen width is 1080 and the 120 dp margin converts to 360,
        // the width is (1080 − 360) / 2 + 0.5 = 360.5, cast to 360. The height is 360 × 1.4166666
        // + 0.5 ≈ 510.5, cast to 510. Adding 0.5 before the int cast rounds to the nearest value.
        // Any other column count leaves the params as they were.
        if (getColumnCount() == 2) {
            layoutParams.width =
                    (int) ((width - ViewUtils.dpToPx(context.getApplicationContext(), 120)) / 2f + 0.5f);
            layoutParams.height = (int) ((float) layoutParams.width * 1.4166666f + 0.5f);
        } else if (getColumnCount() == 3) {
            layoutParams.width =
                    (int) ((width - ViewUtils.dpToPx(context.getApplicationContext(), 44)) / 3f + 0.5f);
            layoutParams.height = (int) ((float) layoutParams.width * 1.4190476f + 0.5f);
        } else if (getColumnCount() == 4) {
            layoutParams.width =
                    (int) ((width - ViewUtils.dpToPx(context.getApplicationContext(), 160)) / 4f + 0.5f);
            layoutParams.height = (int) ((float) layoutParams.width * 1.4166666f + 0.5f);
        }
    }
    
    @Override
    public void bindItem(B binding, VM item, int position) {
        sizeItem(binding);
        bindData(binding, item, position);
    }

    public int getColumnCount() {
        return currentColumns();
    }

    public void toggleColumns() {
        lock.writeLock().lock();
        try {
            if (this.columns == 2) {
                this.columns = 3;
            } else if (this.columns == 3) {
                this.columns = 2;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    protected abstract ViewGroup.LayoutParams createLayoutParams(B binding);
    
    protected abstract void bindPrimary(B binding, VM item, int position);
    
    protected abstract void bindSecondary(B binding, VM item, int position);

    /**
     * Not locked. Only Configuration.ORIENTATION_LANDSCAPE switches the grid to four columns; any
     * other value falls back to the columns field.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
