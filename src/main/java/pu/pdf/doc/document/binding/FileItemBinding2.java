/*
 * Binds a file row whose root is a RelativeLayout holding an icon, a title, a date line and a
 * divider, and hands the children to ImageTextBinding2. mapBindings fills five slots: slot 0 is
 * the root, found by its tag, and slots 1 to 4 come from viewIdMap. The constructor then clears
 * the root tag, registers the binding on the root and calls invalidateAll. The only work in
 * executeBindings is resetting dirtyFlags, since the layout declares no variables.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.document.R;

public class FileItemBinding2 extends ImageTextBinding2
{
  private static final IncludedLayouts bindingIncludes;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags;

  private final RelativeLayout rootLayout;

  public FileItemBinding2(DataBindingComponent component, View root)
  {
    this(component, root, mapBindings(component, root, 5, bindingIncludes, viewIdMap));
  }

  private FileItemBinding2(DataBindingComponent component, View root, Object[] bindings)
  {
    // The views are passed in the order the base constructor expects, not in slot order: divider
    // (4), icon (1), date (3), title (2).
    super(component, root, 0, (View) bindings[4],
        (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
    this.dirtyFlags = -1;
    this.rootLayout = (RelativeLayout) bindings[0];
    // Only the root is cleared here; the children are found through viewIdMap, not through binding
    // tags.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
    // With localFieldCount 0 nothing is observed, so this never reports a change.
    return false;
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // 0x2 is nonzero, so hasPendingBindings returns true until executeBindings runs.
      this.dirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags != 0)
      {
        return true;
      }
    }
    return false;
  }

  static
  {
    bindingIncludes = null;

    viewIdMap = new SparseIntArray();
    // Each slot number must match the cast applied to bindings[n] in the private constructor; a
    // wrong view type there throws ClassCastException.
    viewIdMap.put(R.id.iv_item_icon, 1);
    viewIdMap.put(R.id.tv_item_tittle, 2);
    viewIdMap.put(R.id.tv_item_detail_date, 3);
    viewIdMap.put(R.id.fileradar_layout_divide, 4);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
