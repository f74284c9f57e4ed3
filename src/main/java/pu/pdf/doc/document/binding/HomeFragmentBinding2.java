/*
 * Binds a screen that has a toolbar and a content frame, and includes the fragment_home layout as
 * a nested RefreshRecyclerBinding inside that frame. mapBindings fills four slots. The root and
 * the frame are found by their tags, the included binding is built from the IncludedLayouts entry,
 * and the toolbar comes from viewIdMap. The nested binding is registered as a contained binding.
 * Its property changes reach onFieldChange, and invalidate, execute and pending checks are all
 * forwarded to it, so the parent and the include rebind together.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class HomeFragmentBinding2 extends ToolbarBinding
{
  private static final IncludedLayouts bindingIncludes;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags;

  private final LinearLayout rootLayout;

  private final FrameLayout contentFrame;

  public HomeFragmentBinding2(DataBindingComponent component, View root)
  {
    this(component, root, mapBindings(component, root, 4, bindingIncludes, viewIdMap));
  }

  private HomeFragmentBinding2(DataBindingComponent component, View root, Object[] bindings)
  {
    // localFieldCount is 1 because the included binding is the one observed field, handled as
    // local field 0 in onFieldChange.
    super(component, root, 1, (RefreshRecyclerBinding) bindings[2], (KSToolbar) bindings[3]);
    this.dirtyFlags = -1;
    // Registering the include ties its lifecycle to this binding; without it, the nested views
    // would not follow this binding's lifecycle.
    this.setContainedBinding(mSection);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentFrame = (FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
    switch (localFieldId)
    {
      case 0:
        // Field 0 is the included binding; any other id falls through to false.
        return updateHomeFragment((RefreshRecyclerBinding) obj, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0;
    }
    // The flags are cleared before the include is executed; changes arriving in between set new
    // bits and schedule another pass.
    ViewDataBinding.executeBindingsOn(this.mSection);
  }

  private boolean updateHomeFragment(RefreshRecyclerBinding HomeFragment, int fieldId)
  {
    // Only a change to refreshPresenter on the include marks this binding dirty (bit 0x1) and
    // returns true, which asks for a rebind; any other property change is ignored.
    if (fieldId == BindingIds.refreshPresenter)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0x2;
    }
    // The include is invalidated as well, so one invalidateAll refreshes both levels.
    this.mSection.invalidateAll();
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
    // Reports pending work when either this binding or the included one still has dirty flags.
    if (mSection.hasPendingBindings())
    {
      return true;
    }
    return false;
  }

  static
  {
    // The array size 4 matches the slot count passed to mapBindings.
    bindingIncludes = new IncludedLayouts(4);
    // the included fragment_home layout sits inside view 1 and is stored at binding index 2
    bindingIncludes.setIncludes(1, new String[]
    { "fragment_home" }, new int[]
    { 2 }, new int[]
    { R.layout.fragment_home });
    viewIdMap = new SparseIntArray();
    // Slot 3 is the toolbar; slots 0 and 1 are found by tag and slot 2 is the include, so they
    // need no id entries.
    viewIdMap.put(R.id.toolbar, 3);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
