/*
 * Fills the page-adding binding from an inflated root. A static id table tells mapBindings which
 * array slot each view takes, and the private constructor casts those slots into the superclass
 * fields. invalidateAll then marks the binding dirty. With no variables or observed fields, a
 * rebind only clears the dirty flag.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.R;

public class AddPageBindingImpl extends AddPageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to a slot in the twelve-element bindings array. Slot 0 holds the root
    // LinearLayout, which the constructor reads on its own.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.new_page, 1);
    sViewsWithIds.put(R.id.tv_pdf, 2);
    sViewsWithIds.put(R.id.scan, 3);
    sViewsWithIds.put(R.id.tv_scan, 4);
    sViewsWithIds.put(R.id.scan_img_pay_vip, 5);
    sViewsWithIds.put(R.id.import_pic, 6);
    sViewsWithIds.put(R.id.from_file_divide, 7);
    sViewsWithIds.put(R.id.iv_from_file, 8);
    sViewsWithIds.put(R.id.from_file_tip, 9);
    sViewsWithIds.put(R.id.from_cloud, 10);
    sViewsWithIds.put(R.id.from_browse, 11);
  }

  // views
  @NonNull
  private final LinearLayout rootView;

  private long mDirtyFlags = -1L;

  public AddPageBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private AddPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are chosen to match the superclass parameter order, so indices jump around: fromBrowse
    // is slot 11 and fromCloud slot 10. Changing the id table means changing these casts too.
    super(bindingComponent, root, 0, (LinearLayout) bindings[11], (LinearLayout) bindings[10], (LinearLayout) bindings[7], (TextView) bindings[9], (LinearLayout) bindings[6], (ImageView) bindings[8], (RelativeLayout) bindings[1], (RelativeLayout) bindings[3], (ImageView) bindings[5], (TextView) bindings[2], (TextView) bindings[4]);

    // views
    this.rootView = (LinearLayout) bindings[0];
    this.rootView.setTag(null);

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
      // This overwrites the flags rather than ORing into them, so the -1 start value becomes 1.
      // hasPendingBindings reports true until executeBindings sets it to 0.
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
