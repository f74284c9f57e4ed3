/*
 * Resolves the password dialog's four views from the inflated root: three by id into slots 1 to 3,
 * and the root layout in slot 0. The private constructor casts them into the superclass fields,
 * clears the root's tag and registers the binding on the root. The flags only track whether a
 * rebind is pending, since there are no variables.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.R;

public class PasswordDialogBindingImpl extends PasswordDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.toast, 2);
    sViewsWithIds.put(R.id.input_password, 3);
  }

  private long mDirtyFlags = -1L;

  public PasswordDialogBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PasswordDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: toast is slot 2 but the last argument, and
    // inputPassword is slot 3 but the second.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (RelativeLayout) bindings[0], (TextView) bindings[2]);

    // views
    this.root.setTag(null);

    // Here root is the constructor's View parameter. this.root above is the inherited
    // RelativeLayout field of the same name.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
