/*
 * Binds a row that can show either a directory header or a file entry, with a LinearLayout root,
 * and fills all ten view references of FolderItemBindingBase. mapBindings returns eleven slots:
 * slot 0 is the root, found by its tag, and slots 1 to 10 come from viewIdMap. The private
 * constructor casts each slot to the type the base expects. It then clears the root tag, registers
 * the binding on the root and calls invalidateAll. With no variables, executeBindings only clears
 * dirtyFlags.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.document.R;

public class GoogleFileItemBinding extends FolderItemBindingBase
{
  private static final IncludedLayouts bindingIncludes;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags;

  private final LinearLayout rootLayout;

  public GoogleFileItemBinding(DataBindingComponent component, View root)
  {
    // 11 equals the highest viewIdMap slot (10) plus one for the root.
    this(component, root, mapBindings(component, root, 11, bindingIncludes, viewIdMap));
  }

  private GoogleFileItemBinding(DataBindingComponent component, View root, Object[] bindings)
  {
    // Arguments follow the base constructor's order, so slots are picked out of order, for example
    // divider is slot 10 and dirHeader is slot 1.
    super(component, root, 0, (View) bindings[10],
        (LinearLayout) bindings[6], (ImageView) bindings[5], (ImageView) bindings[2],
        (LinearLayout) bindings[9], (RelativeLayout) bindings[1],
        (RelativeLayout) bindings[4], (TextView) bindings[7],
        (TextView) bindings[3], (TextView) bindings[8]);
    this.dirtyFlags = -1;
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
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
      // Unlike some sibling bindings this sets 0x1, but any nonzero value makes hasPendingBindings
      // true.
      this.dirtyFlags = 0x1;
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
    // The same R.id names (for example iv_item_icon or tv_item_detail_date) appear in other row
    // layouts; these slot numbers are local to this binding only.
    viewIdMap.put(R.id.rv_dir_header, 1);
    viewIdMap.put(R.id.iv_item_radar_icon, 2);
    viewIdMap.put(R.id.tv_folder_item_tittle, 3);
    viewIdMap.put(R.id.rv_google_file_item, 4);
    viewIdMap.put(R.id.iv_item_icon, 5);
    viewIdMap.put(R.id.google_file_item, 6);
    viewIdMap.put(R.id.tv_file_item_tittle, 7);
    viewIdMap.put(R.id.tv_item_detail_date, 8);
    viewIdMap.put(R.id.labelLayout, 9);
    viewIdMap.put(R.id.fileradar_layout_divide, 10);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
