/*
 * Builds one GridSpacingItemDecoration each for 2, 3 and 4 columns up front, then hands out the
 * one that matches a column count.
 */
package pu.pdf.doc.editor.pages;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.ui.widgets.recycler.GridSpacingItemDecoration;
import app.pdf.doc.share.util.ViewUtils;

/**
 * Pre-built rv item decorations, one for each possible span count.
 */
public class SpacingDecorations {
    
    private GridSpacingItemDecoration twoColumn = null;
    private GridSpacingItemDecoration threeColumn = null;
    private GridSpacingItemDecoration fourColumn = null;

    public SpacingDecorations(Context context) {
        // Magic spacing numbers.
        this.twoColumn = new GridSpacingItemDecoration(2, ViewUtils.dpToPx(context.getApplicationContext(), 40), ViewUtils.dpToPx(context.getApplicationContext(), 24));
        this.threeColumn = new GridSpacingItemDecoration(3, ViewUtils.dpToPx(context.getApplicationContext(), 10), ViewUtils.dpToPx(context.getApplicationContext(), 24));
        this.fourColumn = new GridSpacingItemDecoration(4, ViewUtils.dpToPx(context.getApplicationContext(), 32), ViewUtils.dpToPx(context.getApplicationContext(), 24));
    }
    
    /**
     * Returns the same instance on every call for a given count, so a caller can later remove
     * exactly the decoration it added. Any count other than 2, 3 or 4 gives null.
     */
    public RecyclerView.ItemDecoration getDecoration(int columns) {
        if(columns == 2) {
            return this.twoColumn;
        } else if(columns == 3) {
            return this.threeColumn;
        } else if(columns == 4) {
            return this.fourColumn;
        }
        return null;
    }
}
