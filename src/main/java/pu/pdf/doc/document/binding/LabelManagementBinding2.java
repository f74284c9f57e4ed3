/*
 * Binds a label management layout to a LabelManagementViewModel and sends two clicks to it. Clicks
 * on a title view ask the model to show a new-label dialog, and clicks on the label name call its
 * applyLinks. Both listeners are PositionClickListener instances made once in the constructor,
 * each with a source id that onItemClick switches on. executeBindings attaches them when the 0x2
 * flag set by invalidateAll is present. The model is read only at click time, so the model can be
 * set before or after the listeners are attached.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.click.PositionClickListener;
import pu.pdf.doc.document.label.labelManagement.LabelManagementViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class LabelManagementBinding2 extends LabelManagementBinding implements PositionClickListener.OnItemClickListener
{
  private static final IncludedLayouts bindingIncludes = null;

  /**
   * With a null id map every view must carry a binding tag for mapBindings to find it.
   */
  private static final SparseIntArray viewIdMap = null;

  private long dirtyFlags;

  private final TextView titleView;

  private final View.OnClickListener showNewLabelClickListener;

  private final View.OnClickListener labelMenuClickListener;

  public LabelManagementBinding2(DataBindingComponent component, View root)
  {
    this(component, root, mapBindings(component, root, 3, bindingIncludes, viewIdMap));
  }

  private LabelManagementBinding2(DataBindingComponent component, View root, Object[] bindings)
  {
    // Slot 0 becomes the container and slot 2 the label name in the base class; slot 1 is kept
    // here as titleView.
    super(component, root, 0, (LinearLayout) bindings[0], (TextView) bindings[2]);
    this.dirtyFlags = -1;
    this.mContainer.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.mLabelName.setTag(null);
    setRootTag(root);
    // Source ids 1 and 2 are what PositionClickListener passes back to onItemClick and must match
    // its cases.
    showNewLabelClickListener = new PositionClickListener(this, 1);
    labelMenuClickListener = new PositionClickListener(this, 2);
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
    // The flags are copied and reset under the lock, then used outside it, so a change made
    // meanwhile is kept for the next pass.
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // click listeners are only attached on a full rebind
    if ((dirtyFlags & 2) != 0)
    {

      ViewAdapters.setOnSafeClickListener(this.titleView, showNewLabelClickListener);

      // Example: after the constructor, flags are 0x2, so both listeners are attached. A later
      // setLabelManager sets only 0x1, and since 0x1 & 2 is 0 they are not re-attached, which is
      // not needed because they read mLabelManager on each click.
      ViewAdapters.setOnSafeClickListener(this.mLabelName, labelMenuClickListener);
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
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

  @Override
  public void setLabelManager(LabelManagementViewModel LabelManager)
  {
    this.mLabelManager = LabelManager;
    synchronized (this)
    {
      // Bit 0x1 records a model change; executeBindings does not test it, so this call alone
      // changes no view.
      dirtyFlags |= 0x1;
    }
    // Observers of the labelManager property are told about the new value before the rebind is
    // scheduled.
    notifyPropertyChanged(BindingIds.labelManager);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, View view)
  {
    // Unknown source ids do nothing.
    switch (sourceId)
    {
      case 1:
      {
        LabelManagementViewModel LabelManager = this.mLabelManager;
        boolean labelManagerAny = LabelManager != null;
        // With no model set, the click is ignored rather than failing.
        if (labelManagerAny)
        {
          LabelManager.showNewLabelDialog(view);
        }
        break;
      }
      case 2:
      {
        LabelManagementViewModel LabelManager = this.mLabelManager;
        boolean labelManagerAny = LabelManager != null;
        if (labelManagerAny)
        {
          LabelManager.applyLinks(view);
        }
        break;
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the labelManager id is accepted; a value of another type throws ClassCastException,
        // and a null value is stored as is.
        if (BindingIds.labelManager == variableId) {
            setLabelManager((LabelManagementViewModel) variable);
            return true;
        }
        return false;
    }
}
