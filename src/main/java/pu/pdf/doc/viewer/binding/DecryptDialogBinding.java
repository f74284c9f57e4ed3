/*
 * Binds a dialog layout that declares no variables. The root RelativeLayout is found by its
 * binding tag at slot 0 and the other five views by id, so the binding only gives typed access to
 * the views and each bind pass just clears dirtyFlags.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.R;

public class DecryptDialogBinding extends DecryptDialogBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. The constructor reads slots 1 to 5 and
   * passes them to the base in cancel, confirm, content, input, icon order.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.decrypt_content, 1);
    sViewsWithIds.put(R.id.inputPassword, 2);
    sViewsWithIds.put(R.id.reader_icon, 3);
    sViewsWithIds.put(R.id.cancel, 4);
    sViewsWithIds.put(R.id.confirm, 5);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  // runtime
  private long dirtyFlags = -1;
  public DecryptDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, 0 through 5: the root plus the five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DecryptDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[3]
        );
      this.rootLayout = (android.widget.RelativeLayout) bindings[0];
      this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves flag 0x1 pending, so hasPendingBindings is true until the first pass.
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
