package pu.pdf.doc.font.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.font.R;

/**
 * Binds the free font dialog layout to its views. mapBindings fills a seven-slot array, with the
 * root LinearLayout in slot 0 and the six ids of sViewsWithIds in slots 1 to 6. The private
 * constructor then casts each slot into the matching base class field.
 */
public class FontFreeDialogBinding extends AbstractFontFreeDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id is given its slot here. The size 7 passed to mapBindings covers these six slots
    // plus the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_free_font_name, 1);
    sViewsWithIds.put(R.id.iv_free_font_name, 2);
    sViewsWithIds.put(R.id.tv_free_font_length, 3);
    sViewsWithIds.put(R.id.tv_free_font_more, 4);
    sViewsWithIds.put(R.id.tv_free_font_cancel, 5);
    sViewsWithIds.put(R.id.tv_free_font_download, 6);
  }
  private final LinearLayout rootLayout;

  public FontFreeDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FontFreeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Arguments follow the base constructor's order. iv_free_font_name in slot 2 becomes icon,
    // tv_free_font_download in slot 6 becomes downloadText, and tv_free_font_name in slot 1
    // becomes nameText.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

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
