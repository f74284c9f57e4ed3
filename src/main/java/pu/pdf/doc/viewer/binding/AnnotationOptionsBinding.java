/*
 * Keeps eight check boxes in a linear layout in two-way sync with eight ObservableBoolean filters
 * of a FilterViewModel. Every change ORs a bit into mDirtyFlags and asks for a rebind, whether it
 * comes from an observable, from setViewModel or from invalidateAll. executeBindings later takes
 * and clears those bits, re-registers only the affected observables and pushes their values into
 * the matching boxes. In the other direction, one inverse listener per box copies its checked
 * state back into its observable. Bit 0x200 is set only by invalidateAll, so the inverse listeners
 * are attached on that pass and not on later ones.
 */
package pu.pdf.doc.viewer.binding;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.annotation.panel.FilterViewModel;

public class AnnotationOptionsBinding extends AnnotationBindingBase {

  /**
   * Both are null because the layout has no included layouts and no views found only by id; every
   * bound view comes from its tagged slot in the mapped array.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;

  /**
   * The root layout sits in slot 0. Slots 1 to 8 are the check boxes, bound in order to
   * allSelected, textFilter, typeWriterFilter, inkFilter, highlightFilter, underlineFilter,
   * strikeoutFilter and squigglyFilter.
   */
  private final android.widget.LinearLayout mboundView0;
  private final android.widget.CheckBox mboundView1;
  private final android.widget.CheckBox mboundView2;
  private final android.widget.CheckBox mboundView3;
  private final android.widget.CheckBox mboundView4;
  private final android.widget.CheckBox mboundView5;
  private final android.widget.CheckBox mboundView6;
  private final android.widget.CheckBox mboundView7;
  private final android.widget.CheckBox mboundView8;

  /**
   * Bit set of parts still to bind, guarded by this object's lock. Bits 0x1 to 0x80 are the
   * observables registered under local field ids 0 to 7, 0x100 is the view model and 0x200 is the
   * full pass, as listed in the flag mapping below.
   */
  private long mDirtyFlags = -1L;

  public AnnotationOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    // Maps nine views, the root plus the eight boxes, into an array indexed by the tag each view
    // carries in the layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AnnotationOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    // There are eight local fields, one registration slot for each observable filter, ids 0 to 7,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 8
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The tags were only needed to find the views during mapping, so each one is cleared once its
    // view is held in a field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.CheckBox) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.CheckBox) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.CheckBox) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.CheckBox) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.CheckBox) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.CheckBox) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.CheckBox) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.CheckBox) bindings[8];
    this.mboundView8.setTag(null);
    // Links the root view to this binding so the binding can be looked up from the view later.
    setRootTag(root);
    // Replaces the -1 the field started with by the full-pass bit, so the first executeBindings
    // fills all boxes and attaches the listeners.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any bit still set means a requested pass has not yet run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs. 0x200 alone is enough because every group mask in executeBindings
      // includes it, so the next pass rebinds all eight boxes and also attaches the listeners.
      mDirtyFlags = 512L;
    }
    requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id the observable was registered under in executeBindings; a fieldId
        // of BR._all marks a change of the whole value, which is what ObservableBoolean.set
        // reports.
        switch (localFieldId) {
            case 0 :
                // The cast holds because ids 0 to 7 are only registered with ObservableBoolean
                // fields.
                return onChangeViewModelSquiggly((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelStrikeout((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelFreeText((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelHighlight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelText((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelUnderline((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelAll((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelInk((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown id reports no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelSquiggly(androidx.databinding.ObservableBoolean ViewModelSquiggly, int fieldId) {
        // Only whole-value changes count. Returning true tells the base class to schedule a
        // rebind, and executeBindings then limits that rebind to the groups whose mask holds this
        // bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStrikeout(androidx.databinding.ObservableBoolean ViewModelStrikeout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFreeText(androidx.databinding.ObservableBoolean ViewModelFreeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHighlight(androidx.databinding.ObservableBoolean ViewModelHighlight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableBoolean ViewModelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnderline(androidx.databinding.ObservableBoolean ViewModelUnderline, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }
    /**
     * allSelected marks only bit 0x40, so this binding then updates only the first box; the other
     * seven boxes are refreshed only when their own observables change.
     */
    private boolean onChangeViewModelAll(androidx.databinding.ObservableBoolean ViewModelAll, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInk(androidx.databinding.ObservableBoolean ViewModelInk, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

  @Override
  public void setViewModel(@Nullable pu.pdf.doc.viewer.annotation.panel.FilterViewModel ViewModel) {
    // Null is accepted. The next pass then finds no observables, so each box is set to the default
    // false.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x100 lies in every group mask, so a new view model re-registers all eight observables and
      // refreshes all eight boxes. The listeners are left as they are because 0x200 stays clear.
      mDirtyFlags |= 256L;
    }
    notifyPropertyChanged(BR.filterViewModel);
    // Schedules executeBindings instead of running it now, so several changes in a row are handled
    // in one pass.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared in one locked step. A change that arrives while the pass
    // runs sets fresh bits and triggers another pass, so it is not lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each value defaults to false, which is what a box shows when the view model or its
    // observable is null.
    boolean viewModelSquigglyFilterGet = false;
    boolean viewModelStrikeoutFilterGet = false;
    boolean viewModelFreeTextFilterGet = false;
    boolean viewModelHighlightFilterGet = false;
    boolean viewModelTextFilterGet = false;
    boolean viewModelUnderlineFilterGet = false;
    boolean viewModelAllSelectedGet = false;
    boolean viewModelInkFilterGet = false;
    // Read once so the whole pass works from a single view model, even if setViewModel is called
    // during the pass.
    FilterViewModel viewModel = mViewModel;

    // 0x3ff covers all ten bits, and each group below tests its own bit plus 0x300. For example,
    // if only squigglyFilter changed, dirtyFlags is 0x1: 0x1 & 0x301 is nonzero, while 0x1 & 0x302
    // and every other mask give zero, so only the squiggly observable is read and only box 8 is
    // set.
    if ((dirtyFlags & 0x3ffL) != 0) {

        if ((dirtyFlags & 0x301L) != 0) {
                ObservableBoolean viewModelSquigglyFilter = null;
                if (viewModel != null) {
                    viewModelSquigglyFilter = viewModel.squigglyFilter;
                }
                // Registering under id 0 on every pass moves the listener to the current
                // observable, so a replaced view model no longer drives this box. Id 0 is what
                // onFieldChange receives back.
                updateRegistration(0, viewModelSquigglyFilter);

                // If the observable is null, the default false stays in place and box 8 ends up
                // unchecked.
                if (viewModelSquigglyFilter != null) {
                    viewModelSquigglyFilterGet = viewModelSquigglyFilter.get();
                }
        }
        if ((dirtyFlags & 0x302L) != 0) {
                ObservableBoolean viewModelStrikeoutFilter = null;
                if (viewModel != null) {
                    viewModelStrikeoutFilter = viewModel.strikeoutFilter;
                }
                updateRegistration(1, viewModelStrikeoutFilter);

                if (viewModelStrikeoutFilter != null) {
                    viewModelStrikeoutFilterGet = viewModelStrikeoutFilter.get();
                }
        }
        if ((dirtyFlags & 0x304L) != 0) {
                ObservableBoolean viewModelFreeTextFilter = null;
                if (viewModel != null) {
                    // The third box is bound to typeWriterFilter, registered under id 2 and
                    // tracked by bit 0x4.
                    viewModelFreeTextFilter = viewModel.typeWriterFilter;
                }
                updateRegistration(2, viewModelFreeTextFilter);

                if (viewModelFreeTextFilter != null) {
                    viewModelFreeTextFilterGet = viewModelFreeTextFilter.get();
                }
        }
        if ((dirtyFlags & 0x308L) != 0) {
                ObservableBoolean viewModelHighlightFilter = null;
                if (viewModel != null) {
                    viewModelHighlightFilter = viewModel.highlightFilter;
                }
                updateRegistration(3, viewModelHighlightFilter);

                if (viewModelHighlightFilter != null) {
                    viewModelHighlightFilterGet = viewModelHighlightFilter.get();
                }
        }
        if ((dirtyFlags & 0x310L) != 0) {
                ObservableBoolean viewModelTextFilter = null;
                if (viewModel != null) {
                    viewModelTextFilter = viewModel.textFilter;
                }
                updateRegistration(4, viewModelTextFilter);

                if (viewModelTextFilter != null) {
                    viewModelTextFilterGet = viewModelTextFilter.get();
                }
        }
        if ((dirtyFlags & 0x320L) != 0) {
                ObservableBoolean viewModelUnderlineFilter = null;
                if (viewModel != null) {
                    viewModelUnderlineFilter = viewModel.underlineFilter;
                }
                updateRegistration(5, viewModelUnderlineFilter);

                if (viewModelUnderlineFilter != null) {
                    viewModelUnderlineFilterGet = viewModelUnderlineFilter.get();
                }
        }
        if ((dirtyFlags & 0x340L) != 0) {
                ObservableBoolean viewModelAllSelected = null;
                if (viewModel != null) {
                    // allSelected goes to box 1, registered under id 6 and tracked by bit 0x40.
                    viewModelAllSelected = viewModel.allSelected;
                }
                updateRegistration(6, viewModelAllSelected);

                if (viewModelAllSelected != null) {
                    viewModelAllSelectedGet = viewModelAllSelected.get();
                }
        }
        if ((dirtyFlags & 0x380L) != 0) {
                ObservableBoolean viewModelInkFilter = null;
                if (viewModel != null) {
                    viewModelInkFilter = viewModel.inkFilter;
                }
                updateRegistration(7, viewModelInkFilter);

                if (viewModelInkFilter != null) {
                    viewModelInkFilterGet = viewModelInkFilter.get();
                }
        }
    }
    // Boxes are written in view order, not flag order. Each box uses the same mask as the group
    // that read its value, so a box is touched only when its value was read in this pass.
    if ((dirtyFlags & 0x340L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelAllSelectedGet);
    }
    // Only invalidateAll sets 0x200, so the inverse listeners are attached once. The listener
    // fields are built before the constructor body runs, so they exist by then. The null argument
    // means no separate checked-change listener is set.
    if ((dirtyFlags & 0x200L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, mboundView1androidCheckedAttrChanged);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, null, mboundView2androidCheckedAttrChanged);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, null, mboundView3androidCheckedAttrChanged);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, null, mboundView4androidCheckedAttrChanged);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, null, mboundView5androidCheckedAttrChanged);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, null, mboundView6androidCheckedAttrChanged);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, null, mboundView7androidCheckedAttrChanged);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, null, mboundView8androidCheckedAttrChanged);
    }
    if ((dirtyFlags & 0x310L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelTextFilterGet);
    }
    if ((dirtyFlags & 0x304L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelFreeTextFilterGet);
    }
    if ((dirtyFlags & 0x380L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelInkFilterGet);
    }
    if ((dirtyFlags & 0x308L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelHighlightFilterGet);
    }
    if ((dirtyFlags & 0x320L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelUnderlineFilterGet);
    }
    if ((dirtyFlags & 0x302L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewModelStrikeoutFilterGet);
    }
    if ((dirtyFlags & 0x301L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, viewModelSquigglyFilterGet);
    }
  }
  // Inverse bindings: each check box writes its state back to the view model
  private androidx.databinding.InverseBindingListener mboundView1androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when box 1 changes checked state. Writing into allSelected triggers onFieldChange,
        // and the next pass sets the same value back, which setChecked skips because the box
        // already matches.
        @Override
        public void onChange() {
            boolean isChecked = mboundView1.isChecked();
            FilterViewModel viewModel = mViewModel;
            // Nothing is written when the view model or its observable is null, so toggling a box
            // before setViewModel only changes the box itself.
            if (viewModel != null) {
                ObservableBoolean viewModelAllSelected = viewModel.allSelected;
                if (viewModelAllSelected != null) {
                    viewModelAllSelected.set(isChecked);
                }
            }
        }
    };
private androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = mboundView2.isChecked();
            FilterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelTextFilter = viewModel.textFilter;
                if (viewModelTextFilter != null) {
                    viewModelTextFilter.set(isChecked);
                }
            }
        }
    };
/**
 * Box 3 writes typeWriterFilter, the same observable it reads under id 2.
 */
private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = mboundView3.isChecked();
            FilterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelFreeTextFilter = viewModel.typeWriterFilter;
                if (viewModelFreeTextFilter != null) {
                    viewModelFreeTextFilter.set(isChecked);
                }
            }
        }
    };
private androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = mboundView4.isChecked();
            FilterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelInkFilter = viewModel.inkFilter;
                if (viewModelInkFilter != null) {
                    viewModelInkFilter.set(isChecked);
                }
            }
        }
    };
private androidx.databinding.InverseBindingListener mboundView5androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = mboundView5.isChecked();
            FilterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelHighlightFilter = viewModel.highlightFilter;
                if (viewModelHighlightFilter != null) {
                    viewModelHighlightFilter.set(isChecked);
                }
            }
        }
    };
private androidx.databinding.InverseBindingListener mboundView6androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = mboundView6.isChecked();
            FilterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelUnderlineFilter = viewModel.underlineFilter;
                if (viewModelUnderlineFilter != null) {
                    viewModelUnderlineFilter.set(isChecked);
                }
            }
        }
    };
private androidx.databinding.InverseBindingListener mboundView7androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = mboundView7.isChecked();
            FilterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelStrikeoutFilter = viewModel.strikeoutFilter;
                if (viewModelStrikeoutFilter != null) {
                    viewModelStrikeoutFilter.set(isChecked);
                }
            }
        }
    };
private androidx.databinding.InverseBindingListener mboundView8androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = mboundView8.isChecked();
            FilterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelSquigglyFilter = viewModel.squigglyFilter;
                if (viewModelSquigglyFilter != null) {
                    viewModelSquigglyFilter.set(isChecked);
                }
            }
        }
    };
  /* flag mapping
      flag 0 (0x1L): viewModel.squigglyFilter
      flag 1 (0x2L): viewModel.strikeoutFilter
      flag 2 (0x4L): viewModel.freeTextFilter
      flag 3 (0x8L): viewModel.highlightFilter
      flag 4 (0x10L): viewModel.textFilter
      flag 5 (0x20L): viewModel.underlineFilter
      flag 6 (0x40L): viewModel.allSelected
      flag 7 (0x80L): viewModel.inkFilter
      flag 8 (0x100L): viewModel
      flag 9 (0x200L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts only BR.viewModel. Any other id leaves this binding untouched and returns false,
        // so the caller learns that the layout does not declare that variable.
        boolean variableSet = true;
        if (pu.pdf.doc.viewer.BR.viewModel == variableId) {
            setViewModel((pu.pdf.doc.viewer.annotation.panel.FilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
