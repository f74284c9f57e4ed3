/*
 * Binds a layout whose root is itself the CheckLineView exposed as checkLine. The layout declares
 * no variables and no observables, so the dirty flag only records that the first pass is pending,
 * and executeBindings just clears it.
 */
package pu.pdf.doc.viewer.binding;

import androidx.databinding.ViewDataBinding;

public class CheckLineBinding extends CheckLineBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public CheckLineBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    // One slot, holding the root view, which is the check line itself.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private CheckLineBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (pu.pdf.doc.share.ui.widgets.view.check.CheckLineView) bindings[0]
        );
    // The tag was only needed to find the view during mapping.
    this.checkLine.setTag(null);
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
      // Any nonzero value would do; it keeps hasPendingBindings true until the next pass.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is ever registered, so no change can arrive here.
        return false;
    }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
