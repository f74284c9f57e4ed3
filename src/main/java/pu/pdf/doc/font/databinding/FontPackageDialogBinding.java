package pu.pdf.doc.font.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.font.R;

/**
 * Binds the font package dialog layout to its views. mapBindings fills a five-slot array, with the
 * root RelativeLayout in slot 0 and the title, list, cancel and OK views in slots 1 to 4. The
 * private constructor casts those slots into the base class fields.
 */
public class FontPackageDialogBinding extends AbstractFontPackageDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // The size 5 passed to mapBindings is these four id slots plus the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_font_package_title, 1);
    sViewsWithIds.put(R.id.rv_font_package, 2);
    sViewsWithIds.put(R.id.tv_font_package_cancel, 3);
    sViewsWithIds.put(R.id.tv_font_package_ok, 4);
  }
  private final RelativeLayout rootLayout;

  public FontPackageDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FontPackageDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // rv_font_package in slot 2 is cast to RecyclerView and becomes packageList. Slots 3, 4 and 1
    // become cancelText, okText and titleText, in the base constructor's parameter order.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    // The root is cast to RelativeLayout, so a layout with a different root type fails here with a
    // ClassCastException.
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts at -1, becomes 1 through invalidateAll in the constructor, and drops to 0 after
   * executeBindings.
   */
  private long mDirtyFlags = -1;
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
