/*
 * Binds the login activity layout: seven child views are found by id and exposed through the
 * LoginContentBinding fields. The layout has no variables, so a binding pass only clears the dirty
 * flag. The public constructor maps eight slots, with slot 0 holding the LinearLayout root. The
 * private constructor casts each slot to its view type and passes them to the parent in the
 * parent's parameter order.
 */
package pu.pdf.doc.login.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.login.R;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class LoginActivityBinding extends LoginContentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id maps to a slot in the array that mapBindings returns. Slot 0 is taken by the root,
    // so the numbers run from 1 to 7 and the array length requested below is 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.fl_wps_pdf_login_root, 2);
    sViewsWithIds.put(R.id.ll_wps_pdf_login_content, 3);
    sViewsWithIds.put(R.id.tv_app_name, 4);
    sViewsWithIds.put(R.id.pdf_user_login_content, 5);
    sViewsWithIds.put(R.id.change_login, 6);
    sViewsWithIds.put(R.id.bottom_desc, 7);
  }
  // views
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }


  public LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private LoginActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order. For example, bindings[7]
    // becomes bottomDesc and bindings[1] becomes toolbar, so a new id needs a matching slot and a
    // matching argument position.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (LinearLayout) bindings[6]
        , (FrameLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (FrameLayout) bindings[5]
        , (KSToolbar) bindings[1]
        , (TextView) bindings[4]
        );
    this.rootLayout = (LinearLayout) bindings[0];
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
