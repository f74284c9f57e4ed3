/*
 * Binds a progress layout with a LinearLayout root, three text views and a progress bar, and
 * passes the four children to ProgressTextBinding. mapBindings fills five slots: slot 0 is the
 * root, found by its tag, and slots 1 to 4 come from viewIdMap. The constructor clears the root
 * tag, registers the binding on the root and calls invalidateAll. executeBindings only clears
 * dirtyFlags, so callers update the text and progress through the base class fields.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.document.R;

public class LoadingProgressBinding extends ProgressTextBinding
{
  private static final IncludedLayouts bindingIncludes;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags;

  private final LinearLayout rootLayout;

  public LoadingProgressBinding(DataBindingComponent component, View root)
  {
    this(component, root, mapBindings(component, root, 5, bindingIncludes, viewIdMap));
  }

  private LoadingProgressBinding(DataBindingComponent component, View root, Object[] bindings)
  {
    // Arguments follow the base constructor's order: cancel (4), loading_size (2), loading_text
    // (1), progress (3).
    super(component, root, 0, (TextView) bindings[4],
        (TextView) bindings[2], (TextView) bindings[1], (ProgressBar) bindings[3]);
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
      // Any nonzero value marks a pending bind until executeBindings resets it.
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
    // Slot numbers must agree with the casts in the private constructor, since slot 3 must be a
    // ProgressBar and the others TextViews.
    viewIdMap.put(R.id.loading_text, 1);
    viewIdMap.put(R.id.loading_size, 2);
    viewIdMap.put(R.id.progress, 3);
    viewIdMap.put(R.id.cancel, 4);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
