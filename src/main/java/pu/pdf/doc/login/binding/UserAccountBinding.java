/*
 * Binds the user account layout: the root LinearLayout plus five views found by id (a toolbar, a
 * header image and three text rows) are exposed through BaseToolbarBinding. The layout has no
 * variables, so a binding pass only resets the dirty flag. The public constructor asks mapBindings
 * for six slots, and the private constructor casts them into the parent's parameter order.
 */
package pu.pdf.doc.login.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.login.R;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class UserAccountBinding extends BaseToolbarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Values are slot indexes in the mapped array. Slot 0 is the root, so six slots are requested
    // for five ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.user_header, 2);
    sViewsWithIds.put(R.id.user_account_logout, 3);
    sViewsWithIds.put(R.id.user_account_mode, 4);
    sViewsWithIds.put(R.id.user_account_other, 5);
  }
  // views
  private final LinearLayout userHeaderRoot;

  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }


  public UserAccountBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private UserAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order: the header image in slot 2 is passed last, after the
    // three text views from slots 3 to 5.
    super(bindingComponent, root, 0
        , (KSToolbar) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (AppCompatImageView) bindings[2]
        );
    this.userHeaderRoot = (LinearLayout) bindings[0];
    this.userHeaderRoot.setTag(null);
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
