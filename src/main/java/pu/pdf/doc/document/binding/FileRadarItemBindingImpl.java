/*
 * Binding for the item layout that finds its five views and binds no data. The dirty-flag handling
 * exists only so the framework's pending-bind checks work. invalidateAll sets one bit, and
 * executeBindings just clears it, since no variables or observables are bound.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class FileRadarItemBindingImpl extends FileRadarItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludedViews;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludedViews = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_item_icon, 1);
    sViewsWithIds.put(R.id.tv_file_item_tittle, 2);
    sViewsWithIds.put(R.id.tv_item_detail_date, 3);
    // The four child views are found by id into slots 1 to 4; slot 0 holds the root.
    sViewsWithIds.put(R.id.fileradar_layout_divide, 4);
  }

  private long dirtyFlags = -1;

  public FileRadarItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludedViews, sViewsWithIds));
  }

  private FileRadarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable fields, so onFieldChange never has anything to handle.
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    // Only the root's tag is cleared; the other views were found by id rather than by tag.
    this.itemRoot.setTag(null);
    setRootTag(root);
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
    synchronized(this) {
      // Clearing the flag is the only work done, which makes hasPendingBindings false after the
      // first pass.
      this.dirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
