/*
 * Drives view translation and alpha from two observable values on the label view model. Setting
 * the model, or a change in either observable, ORs a bit into dirtyFlags and requests a rebind.
 * executeBindings later swaps the flags to zero under the lock and re-reads only the values whose
 * bits are set. It also re-registers observers on the current observables. Then it pushes
 * sheetTopOffset into the Y translation of the list and frame, and slideOffset into the alpha of
 * the linear container.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.label.labelManagement.LabelManagementViewModel;

public class ArrowListBindingImpl extends ArrowListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludedViews;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludedViews = null;
    sViewsWithIds = new SparseIntArray();
    // Only the arrow is located by id, landing in slot 4; the constructor reads the root and the
    // three containers from the other slots by index.
    sViewsWithIds.put(R.id.arrow, 4);
  }

  /**
   * Starts at -1 so hasPendingBindings is already true before the constructor's invalidateAll
   * narrows it to 0x8; every read and write happens under synchronized(this).
   */
  private long dirtyFlags = -1;

  @NonNull
  private final RelativeLayout rootLayout;

  public ArrowListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots are mapped: the root, the three containers and the arrow.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludedViews, sViewsWithIds));
  }

  private ArrowListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 declares two observable fields, local ids 0 and 1, which updateRegistration and
    // onFieldChange use.
    super(bindingComponent, root, 2
        , (ImageView) bindings[4]
        , (RecyclerView) bindings[3]
        , (FrameLayout) bindings[2]
        , (LinearLayout) bindings[1]
        );
    // The tags served only to find these views during mapping and are cleared afterwards.
    this.list.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.frameContainer.setTag(null);
    this.linearContainer.setTag(null);
    setRootTag(root);
    // Schedules a first bind so the views get values even before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 3 alone triggers both update blocks in executeBindings, because 0x8 lies inside both
      // masks 0xd and 0xe.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the ObservableInt registered for sheetTopOffset and id 1 the ObservableFloat
    // for slideOffset; returning true tells the framework a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onIntChanged((ObservableInt) object, fieldId);
      case 1 :
        return onFloatChanged((ObservableFloat) object, fieldId);
    }
    return false;
  }
  private boolean onIntChanged(ObservableInt object, int fieldId) {
    // Only a whole-object change (BindingIds.all) marks the bit; any other field id is ignored.
    if (fieldId == BindingIds.all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onFloatChanged(ObservableFloat object, int fieldId) {
    if (fieldId == BindingIds.all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLabelState(@Nullable LabelManagementViewModel labelState) {
    this.labelState = labelState;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    // Notifies listeners of this binding, then schedules executeBindings; bit 2 makes both value
    // blocks re-read from the new model.
    notifyPropertyChanged(BindingIds.labelState);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Swap-and-clear under the lock, so changes that arrive during binding set fresh bits for
      // the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableInt labelStateSheetTopOffset = null;
    int labelStateSheetTopOffsetGet = 0;
    ObservableFloat labelStateSlideOffset = null;
    float labelStateSlideOffsetGet = 0f;
    LabelManagementViewModel labelState = this.labelState;

    // Mask 0xd covers bits 0, 2 and 3. For example, flags 0x4 after setLabelState give 0x4 & 0xd =
    // 0x4, so the offset is re-read. Flags 0x2 (a slideOffset change only) give 0, so this block
    // is skipped.
    if ((dirtyFlags & 0xdL) != 0) {



          if (labelState != null) {
            // read labelState.sheetTopOffset
            labelStateSheetTopOffset = labelState.sheetTopOffset;
          }
        // Called even with null, so the observer moves to the current ObservableInt, or is dropped
        // when the model or field is null; the offset then stays 0.
        updateRegistration(0, labelStateSheetTopOffset);


        if (labelStateSheetTopOffset != null) {
          // read labelState.sheetTopOffset.get()
          labelStateSheetTopOffsetGet = labelStateSheetTopOffset.get();
        }
    }
    // Mask 0xe covers bits 1, 2 and 3, so a change to sheetTopOffset alone (0x1) skips this block.
    if ((dirtyFlags & 0xeL) != 0) {



          if (labelState != null) {
            // read labelState.slideOffset
            labelStateSlideOffset = labelState.slideOffset;
          }
        updateRegistration(1, labelStateSlideOffset);


        if (labelStateSlideOffset != null) {
          // read labelState.slideOffset.get()
          labelStateSlideOffsetGet = labelStateSlideOffset.get();
        }
    }
    // The int offset is cast to float; with a null model both views are translated back to 0.
    if ((dirtyFlags & 0xdL) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {

      this.list.setTranslationY((float) labelStateSheetTopOffsetGet);
      this.frameContainer.setTranslationY((float) labelStateSheetTopOffsetGet);
    }
    if ((dirtyFlags & 0xeL) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {

      // slideOffset is used directly as alpha, so a null model makes the container fully
      // transparent.
      this.linearContainer.setAlpha(labelStateSlideOffsetGet);
    }
  }
  /* flag mapping
      flag 0 (0x1L): sheetTopOffset
      flag 1 (0x2L): slideOffset
      flag 2 (0x4L): labelState
      flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false and leaves the binding unchanged.
        if (BindingIds.labelState == variableId) {
            setLabelState((LabelManagementViewModel) variable);
            return true;
        }
        return false;
    }
}
