/*
 * Binds the outline screen, which is made of a root frame layout, a list and a view stub, with the
 * root's visibility driven by the OutlineViewModel's empty flag. setViewModel and changes to that
 * ObservableBoolean set dirty bits and request a rebind. executeBindings then re-registers the
 * observable, maps its value to VISIBLE or GONE and applies it to the root. Once the stub has been
 * inflated, its own binding is run in the same pass so that nested views stay current.
 */
package pu.pdf.doc.viewer.binding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.R;

public class OutlineBinding2 extends OutlineBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // mainList goes to slot 1 and emptyLayout to slot 2; mapBindings allots three slots, with slot
    // 0 being the root frame.
    sViewsWithIds.put(R.id.mainList, 1);
    sViewsWithIds.put(R.id.emptyLayout, 2);
  }
  
  private final android.widget.FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public OutlineBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private OutlineBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    // One local field: the empty observable, registered under id 0.
    super(bindingComponent, root, 1
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
        , (pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView) bindings[1]
        );
    // Gives the stub proxy this binding as its container before anything is inflated from it.
    this.viewStub.setContainingBinding(this);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the initial-pass bit and lies inside the 0x7 mask, so the first pass reads the
      // empty flag and sets the root's visibility.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyState(androidx.databinding.ObservableBoolean EmptyState, int fieldId) {
        // A whole-value change sets bit 0x1, which is inside 0x7, so the root's visibility is
        // recomputed on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

  @Override
  public void setViewModel(@Nullable pu.pdf.doc.viewer.shell.outline.viewmodel.OutlineViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 also falls in the 0x7 mask, so a new or null view model makes the next pass re-read
      // empty.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.outlineViewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a change made during the pass schedules
    // another pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelEmptyViewVISIBLEViewGONE = 0;
    boolean viewModelEmptyState = false;
    pu.pdf.doc.viewer.shell.outline.viewmodel.OutlineViewModel viewModel = mViewModel;
    androidx.databinding.ObservableBoolean viewModelEmptyState1 = null;

    // For example, a fresh binding with no view model has 0x4 set; viewModel is null, empty stays
    // false and the root is set to GONE. A model whose empty is true takes the same path and gives
    // VISIBLE.
    if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                viewModelEmptyState1 = viewModel.empty;
            }
            // Registering on every pass keeps the listener on the current model's observable,
            // which onFieldChange gets back as id 0.
            updateRegistration(0, viewModelEmptyState1);

            if (viewModelEmptyState1 != null) {
                viewModelEmptyState = viewModelEmptyState1.get();
            }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelEmptyState) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

                // The root frame is shown when empty is true, and hidden when empty is false or
                // the observable is missing.
                viewModelEmptyViewVISIBLEViewGONE = ((viewModelEmptyState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }

    if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setVisibility(viewModelEmptyViewVISIBLEViewGONE);
    }
    // getBinding stays null until the stub is inflated, so nested bindings run only after that.
    if (this.viewStub.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.viewStub.getBinding());
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.empty
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
      flag 3 (0x8L): viewModel.empty.get() == false
      flag 4 (0x10L): viewModel.empty.get() == true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts only BR.viewModel; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (pu.pdf.doc.viewer.BR.viewModel == variableId) {
            setViewModel((pu.pdf.doc.viewer.shell.outline.viewmodel.OutlineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
