/*
 * Binding for a layout with a toolbar, a tab layout and a view pager, and no data variables. The
 * constructor resolves four views into slots, passes three of them to PagerToolbarBinding and
 * keeps the root. Everything else only tracks whether a pass is pending, because no view is bound
 * to data.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class FavoriteTabsBinding extends PagerToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * These views are located by id into slots 1 to 3. Slot 0 is the root, which is found through
     * its binding tag.
     */
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.ptl_favorite_label_tablayout, 2);
        viewIds.put(R.id.view_pager, 3);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // variables
    private long dirtyFlags = -1L;
    public FavoriteTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    private FavoriteTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is ever registered, which is why
        // onFieldChange always returns false. The arguments follow the base order: tab layout,
        // then toolbar, then pager.
        super(bindingComponent, root, 0
                , (pu.pdf.doc.share.ui.widgets.PDFTalLayout) bindings[2]
                , (pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar) bindings[1]
                , (pu.pdf.doc.share.ui.widgets.view.PDFViewPager) bindings[3]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value keeps hasPendingBindings true until executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // Only resets the flags. With no variables, there is nothing to push to the views.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
