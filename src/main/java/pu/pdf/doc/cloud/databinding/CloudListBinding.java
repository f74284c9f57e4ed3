/*
 * Connects a CloudBrowserViewModel to the cloud list screen: a path label, a swipe-refresh layout,
 * a loading view and the click handlers on the directory name and loading view. Observable fields
 * and setViewModel only set bits in mDirtyFlags and request a rebind. executeBindings later reads
 * and clears those bits under the object lock and pushes only the affected values to the views.
 * Observables are registered under local ids 0 to 2 inside executeBindings, and onFieldChange maps
 * those ids back to dirty bits, so a field is watched only after a binding pass has run with a
 * view model set.
 */
package pu.pdf.doc.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.cloud.CloudConstants;
import pu.pdf.doc.cloud.R;
import pu.pdf.doc.cloud.browser.CloudBrowserViewModel;
import pu.pdf.doc.cloud.view.BouncyHorizontalScrollView;
import pu.pdf.doc.cloud.view.CloudSwipeRefreshLayout;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.cloud.BR;

public class CloudListBinding extends CloudListBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding expression to their slot in the array
     * returned by mapBindings, which the private constructor indexes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private LoadingClickListener loadingClickListener;
    private DirectoryClickListener directoryClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows the flags to 16.
     */
    private long mDirtyFlags = -1;

    private final LinearLayout rootLayout;

    private final FrameLayout contentFrame;

    static {
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.directory_scroll, 6);
        sViewsWithIds.put(R.id.directory_name, 7);
        sViewsWithIds.put(R.id.recycler_content, 8);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of every mask that executeBindings tests, so a full invalidation
            // refreshes every view and listener on the next pass.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; any other id returns false, which tells the
        // caller the variable was not consumed.
        if (BR.viewModel == variableId) {
            setViewModel((CloudBrowserViewModel) variable);
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 is pathLabel, 1 is
        // isEmpty and 2 is isLoading.
        switch (localFieldId) {
            case 0:
                return onDirectoryNameChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onLoadingChanged(ObservableBoolean observableBoolean, int fieldId) {
        // Only a change reported with the field id CloudConstants.DEFAULT_TYPE marks the binding
        // dirty; any other id returns false and causes no rebind.
        if (fieldId != CloudConstants.DEFAULT_TYPE) {
            return false;
        }
        synchronized (this) {
            // This handler serves local id 1, the isEmpty observable, so bit 2 drives the loading
            // view's visibility.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onRefreshingChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != CloudConstants.DEFAULT_TYPE) {
            return false;
        }
        synchronized (this) {
            // This handler serves local id 2, the isLoading observable, so bit 4 drives
            // setRefreshing.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onDirectoryNameChanged(androidx.databinding.ObservableField<String> pathLabel, int fieldId) {
        if (fieldId != CloudConstants.DEFAULT_TYPE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // pu.pdf.doc.cloud.databinding.CloudListBindingBase
    public void setViewModel(CloudBrowserViewModel cloudBrowserViewModel) {
        this.viewModel = cloudBrowserViewModel;
        synchronized (this) {
            // Bit 8 re-runs every view-model-dependent branch, which also re-registers the three
            // observables of the new model.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(CloudConstants.DEFAULT_LIMIT);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Copying and clearing the flags in one locked step means a change arriving mid-binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CloudBrowserViewModel cloudBrowserViewModel = this.viewModel;
        String pathText;
        KSwipeRefreshLayout.OnRefreshListener refreshListener;
        DirectoryClickListener directoryClickListener2;
        int loadingVisibility;
        boolean isLoading;
        LoadingClickListener loadingClickListener2;
        // dirty bits: 1 path label, 2 empty flag, 4 loading flag, 8 view model
        if ((dirty & 31) != 0) {
            // Mask 25 covers the path label, a new view model or full invalidation; the pathLabel
            // observable is registered and its current text read, giving null when there is no
            // view model.
            if ((dirty & 25) != 0) {
                androidx.databinding.ObservableField<String> pathLabel = cloudBrowserViewModel != null ? cloudBrowserViewModel.pathLabel : null;
                updateRegistration(0, pathLabel);
                pathText = pathLabel != null ? pathLabel.get() : null;
            } else {
                pathText = null;
            }
            // The listener objects are created once and re-pointed at the current view model; with
            // a null model all three listeners stay null, so clicks and pull-to-refresh are
            // detached.
            if ((dirty & 24) != 0 && cloudBrowserViewModel != null) {
                refreshListener = cloudBrowserViewModel.refreshListener;
                if (this.loadingClickListener == null) {
                    this.loadingClickListener = new LoadingClickListener();
                }
                loadingClickListener2 = this.loadingClickListener.withViewModel(cloudBrowserViewModel);
                if (this.directoryClickListener == null) {
                    this.directoryClickListener = new DirectoryClickListener();
                }
                directoryClickListener2 = this.directoryClickListener.withViewModel(cloudBrowserViewModel);
            } else {
                refreshListener = null;
                loadingClickListener2 = null;
                directoryClickListener2 = null;
            }
            long emptyDirty = dirty & 26;
            if (emptyDirty != 0) {
                ObservableBoolean observableBoolean = cloudBrowserViewModel != null ? cloudBrowserViewModel.isEmpty : null;
                updateRegistration(1, observableBoolean);
                // A missing view model or observable counts as not empty.
                boolean isEmpty = observableBoolean != null ? observableBoolean.get() : false;
                if (emptyDirty != 0) {
                    dirty |= isEmpty ? 64 : 32;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. For example, isEmpty true shows
                // loadingView, and a click on it calls onUploadClick; false hides it.
                loadingVisibility = isEmpty ? 0 : 8;
            } else {
                loadingVisibility = 0;
            }
            if ((dirty & 28) != 0) {
                ObservableBoolean observableBoolean2 = cloudBrowserViewModel != null ? cloudBrowserViewModel.isLoading : null;
                updateRegistration(2, observableBoolean2);
                // A missing model reads as not loading, which turns the refresh indicator off.
                isLoading = observableBoolean2 != null ? observableBoolean2.get() : false;
            } else {
                isLoading = false;
            }
        } else {
            loadingClickListener2 = null;
            pathText = null;
            refreshListener = null;
            loadingVisibility = 0;
            isLoading = false;
            directoryClickListener2 = null;
        }

        // Views are written only for the groups whose bits were dirty; for example, with dirty
        // equal to 4 alone, only setRefreshing runs.
        if ((dirty & 24) != 0) {
            ViewAdapters.setOnSafeClickListener(this.directoryName, directoryClickListener2);
            this.refreshLayout.setOnRefreshListener(refreshListener);
            ViewAdapters.setOnSafeClickListener(this.loadingView, loadingClickListener2);
        }
        if ((dirty & 25) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.directoryName, pathText);
        }
        if ((dirty & 28) != 0) {
            this.refreshLayout.setRefreshing(isLoading);
        }
        if ((dirty & 26) != 0) {
            this.loadingView.setVisibility(loadingVisibility);
        }
    }

    public CloudListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree from root and fills a nine-slot array of views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public static class DirectoryClickListener implements View.OnClickListener {
        private CloudBrowserViewModel viewModel;

        public DirectoryClickListener withViewModel(CloudBrowserViewModel cloudBrowserViewModel) {
            this.viewModel = cloudBrowserViewModel;
            // Returning null for a null model lets the caller clear the view's click listener
            // instead of installing a handler with no model behind it.
            return cloudBrowserViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onRootClick(view);
        }
    }

    public static class LoadingClickListener implements View.OnClickListener {
        private CloudBrowserViewModel viewModel;

        public LoadingClickListener withViewModel(CloudBrowserViewModel cloudBrowserViewModel) {
            this.viewModel = cloudBrowserViewModel;
            return cloudBrowserViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onUploadClick(view);
        }
    }

    private CloudListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local ids (0 to 2). Array slots map to pathLayout 7,
        // directoryScroll 6, directoryName 2, contentRecycler 8, refreshLayout 3, toolbar 5 and
        // loadingView 4.
        super(bindingComponent, root, 3, (LinearLayout) bindings[7], (BouncyHorizontalScrollView) bindings[6], (TextView) bindings[2], (RecyclerView) bindings[8], (CloudSwipeRefreshLayout) bindings[3], (KSToolbar) bindings[5], (TextView) bindings[4]);
        this.directoryName.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.refreshLayout.setTag(null);
        this.loadingView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill every view and listener.
        invalidateAll();
    }
}
