/*
 * Binds a scrollable text layout whose header and footer texts are cleared on each rebind. The
 * seven-slot binding array holds the tagged root, footer and header at slots 0 to 2 and the
 * id-matched views at slots 3 to 6. The footer is kept private here, and the other views are
 * passed up to ScrollContentBinding. With no variables, setVariable never assigns mPlaceholder.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.common.stub.Placeholder;
import pu.pdf.doc.share.ui.widgets.view.MaxHeightScrollView;

public class ScrollContentBindingImpl extends ScrollContentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // These ids fill slots 3 to 6, matching the casts passed to the parent constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.first_text, 3);
    sViewsWithIds.put(R.id.scroll_view, 4);
    sViewsWithIds.put(R.id.second_text, 5);
    sViewsWithIds.put(R.id.third_text, 6);
  }

  private final AppCompatTextView footerView;
  /**
   * Starts with all bits set until invalidateAll narrows it to 0x2.
   */
  private  long dirtyFlags = -1L;

  public ScrollContentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ScrollContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[2]
        , (LinearLayout) bindings[0]
        , (MaxHeightScrollView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    this.headerView.setTag(null);
    this.contentLayout.setTag(null);
    this.footerView = (AppCompatTextView) bindings[1];
    this.footerView.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and cleared under the lock, so an invalidation that arrives during the pass
    // causes another pass instead of being dropped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Placeholder placeholder = mPlaceholder;

    // Binding a non-null placeholder is not supported and throws.
    if ((dirtyFlags & 0x3L) != 0 && placeholder != null) {
      throw null;
    }
    // Both texts are set to null on each pass, so anything written to the header or footer between
    // rebinds is wiped.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.headerView, null);
        TextViewBindingAdapter.setText(this.footerView, null);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
