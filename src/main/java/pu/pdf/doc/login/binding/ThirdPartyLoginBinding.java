/*
 * Binds the third-party login layout, whose root LinearLayout holds three button views found by
 * id, and which has no variables. Construction maps four slots and passes slots 1 to 3 to
 * ThirdPartyBaseBinding as the Dropbox, Facebook and Twitter views. It then invalidates, so one
 * binding pass runs that only clears the flag.
 */
package pu.pdf.doc.login.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.login.R;

public class ThirdPartyLoginBinding extends ThirdPartyBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.third_dropbox, 1);
    sViewsWithIds.put(R.id.third_facebook, 2);
    sViewsWithIds.put(R.id.third_twitter, 3);
  }
  // views
  private final LinearLayout rootLayout;

  /**
   * Starting at -1 reports pending bindings until the first pass. invalidateAll narrows it to 0x1
   * and executeBindings clears it to 0.
   */
  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }


  public ThirdPartyLoginBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ThirdPartyLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules the first pass; until that pass runs, hasPendingBindings returns true.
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


  /**
   * No observable field is ever registered here, so no field change can request a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
