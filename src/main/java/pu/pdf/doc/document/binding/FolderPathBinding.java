/*
 * Binds a layout with a swipe-to-refresh container, a path bar and a recycler to a
 * RefreshViewModel presenter. It also hosts an included title layout whose binding receives the
 * same presenter. The constructor maps tagged views into an array, hands them to the base binding,
 * clears the lookup tags and marks everything dirty. Setters and observable callbacks only set
 * bits in mDirtyFlags and schedule a rebind. executeBindings later reads and clears those bits
 * under the lock, updates just the views whose bits were set, then runs the included binding's
 * pending work.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;

public class FolderPathBinding extends ToolDocumentBinding  {

    /**
     * Declares one include: inside the view at index 1, the named layout is inflated and its
     * binding stored at index 3 of the 9 mapped slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots (4 to 8), so mapBindings still
     * finds them and the base class receives them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"fragment_tool_cloud_unsign_layout"}, new int[]{3}, new int[]{R.layout.fragment_tool_cloud_unsign_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.folder_path, 4);
        sViewsWithIds.put(R.id.first_path_text, 5);
        sViewsWithIds.put(R.id.path_scroll_view, 6);
        sViewsWithIds.put(R.id.scroll_container, 7);
        sViewsWithIds.put(R.id.recycler_content, 8);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public FolderPathBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree and fills 9 slots: 0 is the root, 1 and 2 are tagged
        // views, 3 is the include's binding, and 4 to 8 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FolderPathBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots: 0 for presenter.refreshing and 1 for the
        // included layout, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (pu.pdf.doc.document.binding.TextBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (pu.pdf.doc.document.common.view.BouncyHorizontalScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.bottomLayout.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        // Attaches the included binding to this one so its rebinds are driven from here.
        setContainedBinding(this.includedTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x8 stands for a full rebind; masks 0xd and 0xc in executeBindings both contain it,
        // so every view this binding sets is refreshed.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        includedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title also counts, because executeBindings runs it at the
        // end of each pass.
        if (includedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x4 marks a new presenter; it falls in both masks, so the refreshing flag and
            // the refresh listener are both re-read from it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids come from updateRegistration and the contained binding: 0 is the refreshing
        // observable, 1 the included layout; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeUnsignLayout((pu.pdf.doc.document.binding.TextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshing(androidx.databinding.ObservableBoolean Refreshing, int fieldId) {
        // Only the catch-all change id sets the bit; other field ids return false and schedule no
        // rebind.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnsignLayout(pu.pdf.doc.document.binding.TextBinding UnsignLayout, int fieldId) {
        // Bit 0x2 is in neither mask of executeBindings; the included layout is refreshed by the
        // executeBindingsOn call at the end of that method.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the same lock means a change arriving mid-pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean PresenterRefreshing = false;
        pu.pdf.doc.share.ui.widgets.refresh.KSwipeRefreshLayout.OnRefreshListener presenterOnRefreshListener = null;
        pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel presenter = this.presenter;
        androidx.databinding.ObservableBoolean presenterRefreshing = null;

        // 0xd covers full rebind, new presenter or refreshing change. Example: only refreshing
        // toggled gives 0x1, so the spinner state is updated but the listener and the included
        // presenter are not reapplied.
        if ((dirtyFlags & 0xdL) != 0) {

                if (presenter != null) {
                    // read presenter.refreshing
                    presenterRefreshing = presenter.refreshing;
                }
                // Re-registers slot 0 on the current observable, so a replaced presenter stops
                // notifying this binding; with a null presenter null is registered and
                // PresenterRefreshing stays false.
                updateRegistration(0, presenterRefreshing);

                if (presenterRefreshing != null) {
                    // read presenter.refreshing.get()
                    PresenterRefreshing = presenterRefreshing.get();
                }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (presenter != null) {
                        // read presenter.onRefreshListener
                        presenterOnRefreshListener = presenter.onRefreshListener;
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.includedTitle.setPresenter(presenter);
            // A null presenter passes a null listener here.
            this.refreshLayout.setOnRefreshListener(presenterOnRefreshListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.refreshLayout.setRefreshing(PresenterRefreshing);
        }
        // Runs even when no bit was set here, so the included layout's own pending changes are
        // applied in the same pass.
        ViewDataBinding.executeBindingsOn(this.includedTitle);
    }
    

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.presenter == variableId) {
            setPresenter((pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel) variable);
            return true;
        }
        return false;
    }
}
