/*
 * Binds a pager screen: a LinearLayout root and a content frame hold a toolbar, a shadow view, a
 * tab layout and a view pager, and the last four go to PagerBindingBase. mapBindings fills six
 * slots. Slots 0 and 1, the root and the frame, are found by their binding tags, and slots 2 to 5
 * come from viewIdMap. The constructor clears both tags, registers the binding on the root and
 * calls invalidateAll. With no variables, executeBindings only resets dirtyFlags.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.document.R;
import pu.pdf.doc.share.ui.widgets.PDFTalLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.share.ui.widgets.view.PDFViewPager;

public class PagerBinding extends PagerBindingBase
{
  private static final IncludedLayouts bindingIncludes;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags;

  private final LinearLayout rootLayout;

  private final FrameLayout contentFrame;

  public PagerBinding(DataBindingComponent component, View root)
  {
    // Six slots: 0 root and 1 frame by tag, 2 to 5 by id.
    this(component, root, mapBindings(component, root, 6, bindingIncludes, viewIdMap));
  }

  private PagerBinding(DataBindingComponent component, View root, Object[] bindings)
  {
    // Arguments follow the base order: tab layout (4), shadow (2), toolbar (3), view pager (5).
    super(component, root, 0, (PDFTalLayout) bindings[4],
        (View) bindings[2], (KSToolbar) bindings[3], (PDFViewPager) bindings[5]);
    this.dirtyFlags = -1;
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The frame is kept only here and is not exposed, but its tag is cleared like the root's
    // because it was found by tag.
    this.contentFrame = (FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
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
      // Nonzero, so hasPendingBindings reports true until the pass runs.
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
    // No entry for slots 0 or 1 is needed because those views are located by tag.
    viewIdMap.put(R.id.shadow, 2);
    viewIdMap.put(R.id.toolbar, 3);
    viewIdMap.put(R.id.ptl_tool_tablayout, 4);
    viewIdMap.put(R.id.view_pager, 5);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
