/*
 * Binds a layout whose root is a single TextView, kept privately and not exposed. With a null id
 * map and one slot, mapBindings finds only the root, by its tag. The constructor casts it, clears
 * its tag, registers the binding on it and calls invalidateAll. Because there are no variables or
 * observed fields, executeBindings only clears dirtyFlags.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class SingleTextBinding2 extends SimpleBindingBase
{
  private static final IncludedLayouts bindingIncludes;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags;

  private final TextView textView;

  public SingleTextBinding2(DataBindingComponent component, View root)
  {
    // One slot holds the whole layout, so the root view must itself be a TextView.
    this(component, root, mapBindings(component, root, 1, bindingIncludes, viewIdMap));
  }

  private SingleTextBinding2(DataBindingComponent component, View root, Object[] bindings)
  {
    super(component, root, 0);
    // -1 is immediately replaced by 0x1 in invalidateAll, which keeps a bind pending until the
    // first pass.
    this.dirtyFlags = -1;
    this.textView = (TextView) bindings[0];
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
    // localFieldCount is 0, so nothing is observed and this never triggers a rebind.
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

    // A null map is enough because the only view is found by its binding tag.
    viewIdMap = null;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
