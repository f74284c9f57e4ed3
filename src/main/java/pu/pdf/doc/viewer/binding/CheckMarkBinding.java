/*
 * Binds a layout whose only view is the root CheckMarkView and which declares no variables.
 * executeBindings therefore has nothing to apply and only clears the pending flags.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CheckMarkBinding extends CheckMarkBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;

  // runtime
  private long dirtyFlags = -1;
  public CheckMarkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, the root check mark, found by its binding tag, so no id map is needed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private CheckMarkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (pu.pdf.doc.share.ui.widgets.view.check.CheckMarkView) bindings[0]
        );
      this.checkMark.setTag(null);
    setRootTag(root);
    // Sets flag 0x1 so that hasPendingBindings reports true until the first bind pass clears it.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flags is the whole bind, and it lets hasPendingBindings return false
      // afterwards.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
