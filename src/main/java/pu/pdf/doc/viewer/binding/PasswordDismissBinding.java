/*
 * Binds a layout that declares no variables. The root RelativeLayout comes from its binding tag at
 * slot 0, and the close icon and message come from their ids at slots 1 and 2. The binding
 * therefore only offers typed access to the views, and each bind pass merely clears dirtyFlags.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.R;

public class PasswordDismissBinding extends PasswordDismissBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Each id is tied to the slot that the constructor casts. Changing a slot here without changing
   * the matching cast would hand the wrong view to the base.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_password_dismiss_close, 1);
    sViewsWithIds.put(R.id.tv_password_dismiss_msg, 2);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;
  public PasswordDismissBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the close icon and the message.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PasswordDismissBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
      this.rootLayout = (android.widget.RelativeLayout) bindings[0];
      this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets 0x1 over the -1 start value, so one pending pass is reported until executeBindings
    // runs.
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
