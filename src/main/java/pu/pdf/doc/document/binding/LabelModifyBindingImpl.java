/*
 * Binds the label-editing screen to a LabelModifyViewModel: an EmptyRecyclerView with an
 * empty-state ViewStub, an EditText, a title TextView and a KSToolbar. setViewModel or setVariable
 * stores the model and requests a rebind. executeBindings then reads the model's getHasContent
 * observable, registers on it as local field 0 and pushes its value into titleText. When that
 * observable reports a change, onFieldChange marks the binding dirty. Clicks from the three
 * listeners arrive through the implemented callback interfaces and are forwarded to the model;
 * they do nothing while no model is set.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.click.MenuPositionListener;
import pu.pdf.doc.document.click.PositionClickListener;
import pu.pdf.doc.document.click.ToolbarPositionListener;
import pu.pdf.doc.document.label.labelModify.LabelModifyViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class LabelModifyBindingImpl extends LabelModifyBinding implements pu.pdf.doc.document.click.MenuPositionListener.MenuActionListener, pu.pdf.doc.document.click.PositionClickListener.OnItemClickListener, pu.pdf.doc.document.click.ToolbarPositionListener.ToolbarActionListener {

    // Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.document_list, 5);
        sViewsWithIds.put(R.id.empty_stub, 6);
    }
    // Members
    private final LinearLayout rootLayout;
    private final FrameLayout emptyContainer;
    private final KSToolbar.OnRightButtonOneClickListener rightOneClickListener;
    private final View.OnClickListener clickListener;
    private final KSToolbar.OnLeftButtonClickListener leftClickListener;
    /**
     * Bit 0x1 means the hasContent observable changed, 0x2 means a new view model was set, and 0x4
     * means a full invalidation, which also re-applies the fixed view setup.
     */
    private long mDirtyFlags = -1L;

    public LabelModifyBindingImpl(DataBindingComponent _bindingComponent, View root){
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LabelModifyBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] _clazzs){
        super(_bindingComponent, root, 1, (EmptyRecyclerView) _clazzs[5], new ViewStubProxy((ViewStub) _clazzs[6]), (EditText)_clazzs[4], (TextView)_clazzs[3], (KSToolbar)_clazzs[1]);
        this.mEmptyStub.setContainingBinding(this);
        this.editText.setTag(null);
        this.rootLayout = (LinearLayout) _clazzs[0];
        this.rootLayout.setTag(null);
        this.emptyContainer = (FrameLayout) _clazzs[2];
        this.emptyContainer.setTag(null);
        this.titleText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);

        // Each listener wraps this binding, which implements the matching callback interface, with
        // its own id (2, 3 or 1). The callbacks below ignore that position argument.
        this.rightOneClickListener = new MenuPositionListener(this, 2);
        this.clickListener = new PositionClickListener(this, 3);
        this.leftClickListener = new ToolbarPositionListener(this, 1);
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
                // Local field 0 is the observable registered by updateRegistration(0, ...) in
                // executeBindings.
                return onChangeSaveEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSaveEnabled(ObservableBoolean SaveEnabled, int fieldId){
        // Only a change reported under BindingIds.all sets bit 0x1. Returning false for other ids
        // tells the framework that no rebind is needed.
        if (fieldId == BindingIds.all){
            synchronized (this){
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LabelModifyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this){
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the viewModel property before scheduling the rebind that reads
        // from it.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        final LabelModifyViewModel viewModel = mViewModel;
        // Copies mViewModel to a local, so the null check and the call use the same reference even
        // if setViewModel runs in between.
        boolean viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull){
            viewModel.onSaveClick(view);
        }
    }
    @Override
    public final void onToolbarItemClick(int position, View view) {
        final LabelModifyViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull){
            viewModel.confirmExit();
        }
    }
    @Override
    public final void onMenuItemClick(int position, View view) {
        final LabelModifyViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull){
            viewModel.deleteLabel();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this){
            // Copies and clears the dirty bits under the lock. A change flagged while the pass
            // runs sets a fresh bit and requests another pass, so it is not lost.
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ObservableBoolean saveEnabled = null;
        boolean saveEnabledJavaLangObjectGet = false;
        final LabelModifyViewModel viewModel = mViewModel;
        // Any of the three bits re-reads hasContent; only 0x4 re-runs the fixed setup. Example:
        // setViewModel after the first pass leaves 0x2. Since 0x2 & 0x7 is nonzero, titleText is
        // refreshed; since 0x2 & 0x4 is 0, the listeners are not set again.
        final long dirtyFlag0 = dirtyFlags & 0x7L;
        final boolean dirtyFlag1 = (dirtyFlags & 0x4L) != 0;
        if (dirtyFlag0 != 0){
            if (viewModel != null){
                saveEnabled = viewModel.getHasContent();
            }
            // Moves slot 0's registration to the current observable. With no view model,
            // saveEnabled is null, so the slot is cleared and titleText receives false.
            updateRegistration(0, saveEnabled);
            if (saveEnabled != null){
                saveEnabledJavaLangObjectGet = saveEnabled.get();
            }
        }
        if (dirtyFlag1){
            // Limits the EditText to 32 characters and attaches the three listeners built in the
            // constructor, titleText getting the position click listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.editText, 32);
            ViewAdapters.setOnSafeClickListener(this.titleText, this.clickListener);
            this.toolbar.setOnLeftButtonClickListener(this.leftClickListener);
            this.toolbar.setOnRightButtonOneClickListener(this.rightOneClickListener);
        }
        if (dirtyFlag0 != 0){
            ViewAdapters.setAlphaAndEnabled(this.titleText, saveEnabledJavaLangObjectGet);
        }
        // Runs the bindings of the empty-state layout, but only once the stub has been inflated.
        if (this.mEmptyStub.getBinding() != null){
            executeBindingsOn(this.mEmptyStub.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, so the caller knows the variable was ignored.
        if (BindingIds.viewModel == variableId) {
            setViewModel((LabelModifyViewModel) variable);
            return true;
        }
        return false;
    }
}
