/*
 * Binds a ConstraintLayout, whose KSwipeRefreshLayout wraps a RecyclerView, to a RefreshViewModel.
 * setRefreshPresenter stores the model and schedules a pass. executeBindings then reads the
 * model's refreshState observable and registers on it as local field 0. It makes the model the
 * refresh listener and sets the layout's refreshing indicator from the entry's isRefreshing flag.
 * When refreshState later reports a change, onFieldChange marks it dirty, so the next pass
 * refreshes only the indicator.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableParcelable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.entites.RefreshEntry;
import pu.pdf.doc.document.refresh.RefreshViewModel;
import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;

public class RefreshRecyclerBindingImpl extends RefreshRecyclerBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the RecyclerView is found by id, in slot 2. The root (slot 0) and the refresh layout
     * (slot 1) are reached through their binding tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_content, 2);
    }
    // Members
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 means refreshState changed, 0x2 means a presenter was set, and 0x4 means a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public RefreshRecyclerBindingImpl(DataBindingComponent _bindingComponent, View root){
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RefreshRecyclerBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] _clazzs){
        super(_bindingComponent, root, 1, (RecyclerView) _clazzs[2], (KSwipeRefreshLayout)_clazzs[1]);
        this.rootLayout = (ConstraintLayout)_clazzs[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if (mDirtyFlags != 0L){
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this){
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId){
            case 0 :
                return onChangeRefreshEntry((ObservableParcelable<RefreshEntry>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshEntry(ObservableParcelable<RefreshEntry> RefreshEntry, int fieldId){
        // Only a BindingIds.all change sets bit 0x1. Returning false for any other id means no
        // rebind is requested.
        if (fieldId == BindingIds.all){
            synchronized (this){
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRefreshPresenter(RefreshViewModel viewModel) {
        this.refreshPresenter = viewModel;
        synchronized (this){
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.refreshPresenter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        RefreshEntry refreshEntryGet = null;
        boolean refreshEntryIsRefreshing = false;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ObservableField<RefreshEntry> refreshEntry = null;
        final RefreshViewModel refreshViewModel = this.refreshPresenter;
        // Any bit re-reads the observable and the refreshing flag. A missing presenter, observable
        // or entry leaves the flag false, so the indicator is turned off.
        final long dirtyFlagsAnd7 = dirtyFlags & 0x7L;
        if (dirtyFlagsAnd7 != 0){
            if (refreshViewModel != null){
                refreshEntry = refreshViewModel.refreshState;
            }
            updateRegistration(0, refreshEntry);
            if (refreshEntry != null){
                refreshEntryGet = refreshEntry.get();
            }
            if (refreshEntryGet != null){
                refreshEntryIsRefreshing = refreshEntryGet.isRefreshing();
            }
        }
        // Mask 0x6 skips the listener when only refreshState changed. Example: dirty 0x1 gives 0x1
        // & 0x6 = 0, so only setRefreshing runs. A new presenter (0x2) re-attaches the listener,
        // or clears it when the presenter is null.
        final long dirtyFlagsAnd6 = dirtyFlags& 0x6L;
        if (dirtyFlagsAnd6 != 0) {
            this.refreshLayout.setOnRefreshListener(refreshViewModel);
        }
        if (dirtyFlagsAnd7 != 0){
            this.refreshLayout.setRefreshing(refreshEntryIsRefreshing);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.refreshPresenter == variableId) {
            setRefreshPresenter((RefreshViewModel) variable);
            return true;
        }
        return false;
    }
}
