/*
 * Concrete ToolbarBinding for a layout of a root linear layout, a content frame and a toolbar. The
 * layout declares no variables, so binding reduces to a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package pu.pdf.doc.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.user.R;

public class ToolbarFrameBinding extends ToolbarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the toolbar is found by id, in slot 2. mapBindings is asked for three slots, with the
    // root in slot 0 and the content frame in slot 1.
    sViewsWithIds.put(R.id.toolbar, 2);
  }

  /**
   * Starts at -1 so the binding reports pending work before the constructor's invalidateAll sets
   * it to 1.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;
  /**
   * Held privately; unlike the toolbar, it is not exposed to users of the binding.
   */
  private final FrameLayout contentFrame;

  public ToolbarFrameBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ToolbarFrameBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
, (KSToolbar) bindings[2]
);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentFrame = (FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
    setRootTag(root);
    // rebind dirty flags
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
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**

   * The layout declares no variables, so every id is refused.

   */

  @Override
  public boolean setVariable(int variableId, Object variable) {
      return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
      return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
