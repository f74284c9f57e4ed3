/*
 * Shows one share target as an icon and a label in a row. setViewModel, or setVariable under
 * BindingIds.item, stores the target and marks bit 0x1, while invalidateAll marks 0x2. When either
 * bit is set, executeBindings reads the target's icon and label and writes them to the two views.
 * No observable fields are tracked, so a change inside the target only shows after the target is
 * set again.
 */
package pu.pdf.doc.document.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.share.ui.widgets.image.ImageViews;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

public class ListItemBinding extends SelectorBinding {

    /**
     * There are no include or id maps, so mapBindings finds the root, the icon and the title by
     * their binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final LinearLayout mRoot;
    private final AppCompatImageView mIcon;
    private final AppCompatTextView mTitle;

    public ListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-invalidate bit; together with the view model bit it makes up the 0x3
            // mask tested in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(ShareTarget ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShareTarget viewModel = this.viewModel;
        Drawable viewModelShareTargetIcon = null;
        // Example: after setViewModel the flags are 0x1, so 0x1 & 0x3 is nonzero and both views
        // are rewritten; flags of 0 leave both views as they are.
        long bindingFlags = dirtyFlags & 0x3L;
        String viewModelShareTargetTitle;

        // A null target still counts as dirty, so null is passed to both setters and the title
        // text is cleared.
        if (bindingFlags != 0 && viewModel != null) {
            viewModelShareTargetIcon = viewModel.getIcon();
            viewModelShareTargetTitle = viewModel.getLabel();
        } else {
            viewModelShareTargetTitle = null;
        }

        if (bindingFlags != 0) {
            ImageViews.setDrawable(this.mIcon, viewModelShareTargetIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitle, viewModelShareTargetTitle);
        }
    }

    private ListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The class has zero local observable fields, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0
                );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mIcon = (AppCompatImageView) bindings[1];
        this.mIcon.setTag(null);
        this.mTitle = (AppCompatTextView) bindings[2];
        this.mTitle.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.item == variableId) {
            setViewModel((ShareTarget) variable);
            return true;
        }
        return false;
    }
}
