/*
 * Binds a row whose root is a LinearLayout holding a check box and a label text view, and exposes
 * the two children through the base class's public fields. The public constructor has mapBindings
 * collect the views into an array. The private constructor casts each slot into place and calls
 * invalidateAll. That schedules one executeBindings pass, which only clears dirtyFlags, because
 * this layout has no variables or observed fields; callers set the views' contents themselves
 * through the public fields.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.document.R;

public class CheckLabelItemBinding extends CheckLabelBindingBase
{
  private static final IncludedLayouts bindingIncludes;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags;

  private final LinearLayout rootLayout;

  public CheckLabelItemBinding(DataBindingComponent component, View root)
  {
    // The count 3 sizes the array. Slot 0 is the root, found by its binding tag, and slots 1 and 2
    // come from viewIdMap.
    this(component, root, mapBindings(component, root, 3, bindingIncludes, viewIdMap));
  }

  private CheckLabelItemBinding(DataBindingComponent component, View root, Object[] bindings)
  {
    super(component, root, 0, (CheckBox) bindings[1],
        (TextView) bindings[2]);
    // -1 marks everything dirty, but invalidateAll below overwrites it with 0x2, so
    // hasPendingBindings stays true until executeBindings resets the flags to 0.
    this.dirtyFlags = -1;
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's lookup tag; setRootTag then attaches this binding to the root view so the
    // binding can be found from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
    // No observable fields are registered (localFieldCount is 0), so no change ever asks for a
    // rebind.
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
      // Any nonzero value counts as pending; the specific bit matters only to code that tests it,
      // and none here does.
      this.dirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // The flag is read under the same lock that invalidateAll and executeBindings write it
      // under, so a rebind requested on another thread is seen.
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
    // These values are the array slots that mapBindings fills; they must stay below the count of 3
    // passed in the constructor.
    viewIdMap.put(R.id.checked, 1);
    viewIdMap.put(R.id.label_name, 2);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
