/*
 * Binds a loading layout with a LinearLayout root and one text view, and hands the text view to
 * SingleTextBinding. mapBindings fills two slots: the root is found by its tag and the text view
 * comes from viewIdMap. The constructor then clears the root tag, registers the binding and calls
 * invalidateAll. Since the layout has no variables, executeBindings only resets dirtyFlags.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.document.R;

public class LoadingBinding extends SingleTextBinding
{
  private static final IncludedLayouts bindingIncludes;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags;

  private final LinearLayout rootLayout;

  public LoadingBinding(DataBindingComponent component, View root)
  {
    // Two slots: 0 for the root and 1 for loading_tv.
    this(component, root, mapBindings(component, root, 2, bindingIncludes, viewIdMap));
  }

  private LoadingBinding(DataBindingComponent component, View root, Object[] bindings)
  {
    super(component, root, 0, (TextView) bindings[1]);
    this.dirtyFlags = -1;
    // The root must be a LinearLayout or this cast throws ClassCastException.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
    // No fields are observed, so this never asks for a rebind.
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
    // Slot 1 is the one cast to TextView in the private constructor.
    viewIdMap.put(R.id.loading_tv, 1);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
