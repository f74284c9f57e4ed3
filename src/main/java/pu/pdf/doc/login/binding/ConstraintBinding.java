/*
 * Binds a layout whose only mapped view is its ConstraintLayout root and which declares no
 * variables, so a binding pass only clears the dirty flag. The public constructor maps one slot
 * from the root and hands it to the private constructor. The rebind scheduled there later runs
 * executeBindings.
 */
package pu.pdf.doc.login.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConstraintBinding extends EmptyBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }
  // views
  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 so hasPendingBindings reports work even before the constructor's invalidateAll
   * narrows it to the single bit 0x1.
   */
  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }


  public ConstraintBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the lookup tag left on the root once it has been mapped, and setRootTag then links
    // this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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

  /**

   * The layout declares no variables, so every id is refused.

   */

  @Override
  public boolean setVariable(int variableId, Object variable) {
      return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
