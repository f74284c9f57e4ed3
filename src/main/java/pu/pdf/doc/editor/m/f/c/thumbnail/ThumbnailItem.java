/*
 * Holds the state of one page thumbnail in a grid: its page index (-1 marks a blank item), an
 * observable selected flag, a hit counter and whether the grid is in edit mode. A tap goes through
 * toggleSelection. That method flips the flag only in edit mode and then repaints the border of
 * the item's image view to match the new state.
 */
package pu.pdf.doc.editor.m.f.c.thumbnail;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import cn.norvavio.base.assertions.Asserts;

import java.util.concurrent.atomic.AtomicInteger;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.ui.widgets.view.KImageView;
import app.pdf.doc.share.util.ViewUtils;

public class ThumbnailItem {

    /**
     * Observable so data-bound layouts can react to it; outside edit mode the fragment sets it
     * directly to mark the current page.
     */
    public ObservableBoolean  selected   = new ObservableBoolean(false);

    private int               pageIndex  = -1;
    /**
     * Atomic so increments from more than one thread are not lost; it is changed only through
     * resetHits and incrementHits.
     */
    private AtomicInteger     hits       = new AtomicInteger(0);
    private Context           context;
    private boolean  editMode;

    public ThumbnailItem(boolean isEditMode, Context context) {
        this(-1, isEditMode, context);
    }

    public ThumbnailItem(int position, boolean isEditMode, Context context) {
        this.pageIndex = position;
        this.context = context;
        this.editMode = isEditMode;
    }

    /**
     * Finds the image view to restyle. It uses the view itself when its id is iv_image, otherwise
     * a child with that id, otherwise a sibling found through the parent. A selected item gets the
     * accent colour and a 1dp border converted to pixels; an unselected one gets the thumbnail
     * border colour and a width of 1.0 passed unconverted.
     */
    private void updateBorder(View view) {
        KImageView imageView = null;
        if (view.getId() == R.id.iv_image) {
            imageView = (KImageView) view;
        } else {
            imageView = view.findViewById(R.id.iv_image);
            if (imageView == null) {
                imageView = ((View) view.getParent()).findViewById(R.id.iv_image);
            }
            Asserts.assertNotNull(imageView);
        }
        // Reached when no view with that id is found; the border is then left as it was.
        if (imageView == null) {
            return;
        }

        if (selected.get()) {
            imageView.setBorderColor(context.getResources().getColor(R.color.colorAccent));
            imageView.setBorderBoldSize(ViewUtils.dpToPx(context.getApplicationContext(), 1));
        } else {
            imageView.setBorderColor(context.getResources().getColor(R.color.pdf_thumbnail_border));
            imageView.setBorderBoldSize(1.0f);
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getHits() {
        return hits.get();
    }

    public boolean isBlank() {
        return pageIndex == -1;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Outside edit mode a tap leaves the selection untouched, so any current-page mark set when
     * the item was created stays fixed.
     */
    public void toggleSelection(View view) {
        if(editMode) {
            selected.set(!selected.get());
            updateBorder(view);
        }
    }

    public void resetHits() {
        hits.set(0);
    }

    public void incrementHits() {
        hits.incrementAndGet();
    }

    /**
     * 更新当前Item对应的pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
