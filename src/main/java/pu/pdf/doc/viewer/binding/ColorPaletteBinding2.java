/*
 * Binds a color palette layout made of a root linear layout and four CircleColorView children
 * found by their ids, which are handed to the ColorPickerBinding parent constructor. The layout
 * has no variables or observables, so a pass only clears the pending flag set by invalidateAll.
 */
package pu.pdf.doc.viewer.binding;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.R;

public class ColorPaletteBinding2 extends ColorPickerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each color view id to a slot in the bindings array, 1 to 4 in id order. Slot 0 is kept
    // for the root, which is why mapBindings is asked for five slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.color_1, 1);
    sViewsWithIds.put(R.id.color_2, 2);
    sViewsWithIds.put(R.id.color_3, 3);
    sViewsWithIds.put(R.id.color_4, 4);
  }
  
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ColorPaletteBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ColorPaletteBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    // Zero local fields, because nothing observable is bound; the four color views follow in slot
    // order 1 to 4.
    super(bindingComponent, root, 0
        , (pu.pdf.doc.share.ui.widgets.view.CircleColorView) bindings[1]
        , (pu.pdf.doc.share.ui.widgets.view.CircleColorView) bindings[2]
        , (pu.pdf.doc.share.ui.widgets.view.CircleColorView) bindings[3]
        , (pu.pdf.doc.share.ui.widgets.view.CircleColorView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Only the root carries a binding tag to clear, since the four children are found by id.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
      // Marks one pending pass so that hasPendingBindings reports true until executeBindings
      // resets it.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }
}
