/*
 * Binds the font check result dialog layout to its views. The public constructor has mapBindings
 * fill a six-slot array: slot 0 is the root LinearLayout and slots 1 to 5 are the ids in
 * sViewsWithIds. The private constructor casts those slots into the base class fields.
 */
package pu.pdf.doc.font.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.font.R;

public class FontCheckResultDialogBinding extends AbstractFontCheckResultDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Array size 6 passed to mapBindings equals these five slots plus the root in slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_font_check_ret_title, 1);
    sViewsWithIds.put(R.id.tv_font_check_ret_fonts, 2);
    sViewsWithIds.put(R.id.cb_font_check_ret, 3);
    sViewsWithIds.put(R.id.tv_font_check_ret_cancel, 4);
    sViewsWithIds.put(R.id.tv_font_check_ret_ok, 5);
  }
  private final LinearLayout rootLayout;

  public FontCheckResultDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FontCheckResultDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Slots go in the base constructor's parameter order, not slot order. For example,
    // cb_font_check_ret in slot 3 becomes checkBox, and tv_font_check_ret_title in slot 1 becomes
    // titleText.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Once mapped, the layout tag is cleared, and setRootTag then stores this binding on the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts at -1 and is set to 1 by invalidateAll in the constructor. executeBindings clears it to
   * 0, after which hasPendingBindings reports false until the next invalidateAll.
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
