/*
 * Fills one cloud file row from a CloudFileItemViewModel: icon, name, modified date, row click
 * listener and the visibility of the detail text. Changes arrive as dirty bits: 1 for the isFolder
 * observable, 2 for a new view model and 4 for a full invalidation. executeBindings reads and
 * clears these bits under the object lock and then writes only the affected views. The isFolder
 * observable is registered under local id 0 on every pass that has any dirty bit.
 */
package pu.pdf.doc.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.cloud.CloudConstants;
import pu.pdf.doc.cloud.R;
import pu.pdf.doc.cloud.browser.CloudFileItemViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.widgets.image.ImageViews;
import pu.pdf.doc.cloud.BR;

public class FileItemBinding extends FileItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit meanings: 1 isFolder changed, 2 view model set, 4 invalidateAll; both masks used in
     * executeBindings, 6 and 7, include 4.
     */
    private long mDirtyFlags;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((CloudFileItemViewModel) variable);
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the isFolder observable, is ever registered, so every other id is
        // ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onFolderFlagChanged((ObservableBoolean) object, fieldId);
    }

    private boolean onFolderFlagChanged(ObservableBoolean observableBoolean, int fieldId) {
        // Only changes reported with the field id CloudConstants.DEFAULT_TYPE mark the row dirty.
        if (fieldId != CloudConstants.DEFAULT_TYPE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setViewModel(CloudFileItemViewModel cloudFileItemViewModel) {
        this.viewModel = cloudFileItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(CloudConstants.DEFAULT_LIMIT);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CloudFileItemViewModel cloudFileItemViewModel = this.viewModel;
        ObservableBoolean observableBoolean = null;
        int iconResId = 0;
        ClickThrottleListener clickThrottleListener = null;
        String fileName = null;
        String modifiedDate = null;
        int detailVisibility = 0;

        long j2 = dirty & 7;
        if (j2 != 0) {
            // Mask 6 means a new view model or full invalidation; text, icon and listener are read
            // only then, so an isFolder change alone leaves them untouched.
            if ((dirty & 6) != 0 && cloudFileItemViewModel != null) {
                fileName = cloudFileItemViewModel.getFileName();
                clickThrottleListener = cloudFileItemViewModel.clickListener;
                modifiedDate = cloudFileItemViewModel.getModifiedDate();
                iconResId = cloudFileItemViewModel.getIconResId();
            }

            if (cloudFileItemViewModel != null) {
                observableBoolean = cloudFileItemViewModel.isFolder;
            }
            // Re-registering on each pass keeps local id 0 bound to the isFolder of the current
            // model.
            updateRegistration(0, observableBoolean);
            boolean isFolder = observableBoolean != null ? observableBoolean.get() : false;

            if (j2 != 0) {
                if (isFolder) {
                    dirty |= 16;
                } else {
                    dirty |= 8;
                }
            }
            // Folders hide the date line with View.GONE (8), while files keep 0, View.VISIBLE; a
            // folder row therefore shows only its icon and name.
            if (isFolder) {
                detailVisibility = 8;
            }
        }
        // With a null model these views receive the defaults: icon id 0, a null listener and null
        // texts.
        if ((dirty & 6) != 0) {
            ImageViews.setResourceId(this.iconView, iconResId);
            ViewAdapters.setOnSafeClickListener(this.rootLayout, clickThrottleListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, fileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, modifiedDate);
        }
        if ((dirty & 7) != 0) {
            this.detailView.setVisibility(detailVisibility);
        }
    }

    public FileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.fileradar_layout_divide, 4);
    }

    private FileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots come from mapBindings over five views: root 0, icon 1, name 2, detail 3, and the
        // divider 4 found through sViewsWithIds. The 1 is the single observable id.
        super(bindingComponent, root, 1, (View) bindings[4], (ImageView) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[3]);
        // All bits stay set until the invalidateAll below narrows them to 4.
        this.mDirtyFlags = -1;
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
