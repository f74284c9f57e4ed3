/*
 * Builds the font-dismiss tip binding from its inflated root. The static table places the three
 * id-bearing views in slots 1 to 3, and the RelativeLayout root fills slot 0. The constructor
 * hands the slots to the superclass, clears the root's tag and schedules a first rebind. With no
 * variables, executeBindings only resets the dirty flag.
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

public class TipFontDismissBindingImpl extends TipFontDismissBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices match the superclass argument order exactly, so the constructor passes slots 1, 2
    // and 3 straight through.
    sViewsWithIds.put(R.id.iv_tip_font_dismiss_close, 1);
    sViewsWithIds.put(R.id.tv_tip_font_dismiss_msg, 2);
    sViewsWithIds.put(R.id.tv_tip_font_dismiss_obtain, 3);
  }

  // views
  @NonNull
  private final RelativeLayout dismissRoot;

  private long mDirtyFlags = -1L;

  public TipFontDismissBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TipFontDismissBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);

    // views
    this.dismissRoot = (RelativeLayout) bindings[0];
    this.dismissRoot.setTag(null);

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
      // Setting 1 makes hasPendingBindings true until executeBindings clears it. setVariable
      // rejects every id, so nothing else sets the flag.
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
