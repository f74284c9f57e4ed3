package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.click.PositionClickListener;
import pu.pdf.doc.document.label.labelEmpty.LabelEmptyViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class ClickableHeaderBinding extends EmptyLabelBaseBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    private final View.OnClickListener callback ;
    // runtime
    private long dirtyFlags = -1L;

    public ClickableHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With no includes and no id map, the two-slot array holds only tagged views: slot 0 is
        // the root and slot 1 is the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ClickableHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // initBindings
        super(bindingComponent, root, 0 , ((TextView) bindings[1]) );

        // views
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);

        // root
        setRootTag(root);
        // listeners
        callback = new PositionClickListener(this, 1);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Plain assignment drops any pending bit 1, which executeBindings never reads anyway.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLabelEmptyViewModel(@Nullable LabelEmptyViewModel ViewModel) {
        this.labelEmptyViewModel = ViewModel;


        synchronized (this) {
            // executeBindings acts only on bit 2, so this rebind changes no view; the new model
            // takes effect on the next click.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();


    }

    @Override
    public final void onItemClick(int position, View v) {
        // A local copy makes the null check and the call use the same reference; with no model
        // set, a click does nothing.
        final LabelEmptyViewModel labelEmptyViewModel = this.labelEmptyViewModel;

        final boolean javaNullBoolean = (labelEmptyViewModel != null);
        if (javaNullBoolean) {

            labelEmptyViewModel.onNewLabelClick(v);

        }


    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change made during the pass marks a
            // new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // listeners
        if ((dirtyFlags & 2L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.emptyText , this.callback);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a LabelEmptyViewModel makes the cast throw ClassCastException.
        if (BindingIds.viewModel == variableId) {
            setLabelEmptyViewModel((LabelEmptyViewModel) variable);
            return true;
        }
        return false;
    }
}
