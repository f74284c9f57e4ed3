/*
 * Connects the paged PDF toolbar layout to its binding. mapBindings gathers the root and three
 * views found by id into a four-slot array. The constructor casts slot 2 to the tab layout, slot 3
 * to the pager and slot 1 to the toolbar before passing them up. Because the layout declares no
 * variables, the dirty flag only tracks whether a rebind was requested.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import pu.pdf.doc.share.ui.widgets.PDFTalLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.share.ui.widgets.view.PDFViewPager;

public class PdfPagerToolbarBindingImpl extends PdfPagerToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id-to-slot numbers start at 1 because mapBindings puts the root in slot 0, giving
        // the array size of 4.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.pdfTalLayout, 2);
        sViewsWithIds.put(R.id.pdfViewPager, 3);
    }
    /**
     * Begins as all ones, so hasPendingBindings is true from construction until the first
     * executeBindings pass.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public PdfPagerToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PdfPagerToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PDFTalLayout) bindings[2]
            , (PDFViewPager) bindings[3]
            , (KSToolbar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root. setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a pass instead of binding at once, so several invalidations
        // before the next frame collapse into one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
