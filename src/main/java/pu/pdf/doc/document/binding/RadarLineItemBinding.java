/*
 * Binds a radar list row whose root is a RelativeLayout holding an icon, a title and a divider
 * line, and passes all four views, the root included, to RadarItemBindingBase. mapBindings fills
 * four slots: slot 0 is the root, found by its tag, and slots 1 to 3 come from viewIdMap. The
 * constructor clears the root's tag through the base field and calls invalidateAll.
 * executeBindings only resets dirtyFlags because the layout has no variables.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.document.R;

public class RadarLineItemBinding extends RadarItemBindingBase
{
  private static final IncludedLayouts bindingIncludes;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags;

  public RadarLineItemBinding(DataBindingComponent component, View root)
  {
    // Four slots: 0 root and 1 to 3 for icon, title and line.
    this(component, root, mapBindings(component, root, 4, bindingIncludes, viewIdMap));
  }

  private RadarLineItemBinding(DataBindingComponent component, View root, Object[] bindings)
  {
    // Argument order is icon (1), line (3), root (0), title (2), matching the base constructor.
    super(component, root, 0, (ImageView) bindings[1],
        (View) bindings[3], (RelativeLayout) bindings[0], (TextView) bindings[2]);
    this.dirtyFlags = -1;
    // rootLayout here is the base class field, already set by the super call above, so it is safe
    // to dereference.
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
      // Nonzero, so a bind is reported pending until executeBindings clears it.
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
    // Each slot must match its cast, for example slot 3 may be any View but slot 2 must be a
    // TextView.
    viewIdMap.put(R.id.iv_item_radar_icon, 1);
    viewIdMap.put(R.id.tv_item_tittle, 2);
    viewIdMap.put(R.id.line, 3);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
