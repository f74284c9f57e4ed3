/*
 * Concrete binding for a layout with no variables. It locates the toolbar and the two containers
 * by id and hands them to HomeAboutBindingBase. It keeps only a dirty flag, set on invalidation
 * and cleared when bindings execute, since there are no expressions to evaluate.
 */
package pu.pdf.doc.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.user.R;

public class HomeAboutBindingImpl extends HomeAboutBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so four
   * slots are requested.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.delete_account, 2);
    sViewsWithIds.put(R.id.clear_history, 3);
  }

  /**
   * Starts at -1 so the binding counts as pending even before the constructor's invalidateAll sets
   * it to 1.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public HomeAboutBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private HomeAboutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed crosswise to their id order: slot 3 (clear_history) becomes
    // clearHistoryContainer and slot 2 (delete_account) becomes deleteAccountContainer.
    super(bindingComponent, root, 0
, (LinearLayout) bindings[3], (LinearLayout) bindings[2], (KSToolbar) bindings[1]
);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
