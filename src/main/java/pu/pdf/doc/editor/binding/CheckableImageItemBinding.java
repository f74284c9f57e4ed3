/*
 * Binds a ThumbnailItem to a thumbnail cell, so that the item's edit mode and selected state
 * control the secondary image, its visibility and the label colour. The constructor finds the
 * views once through mapBindings and passes them to ImageItemBinding. After that, every update
 * goes through one dirty-flag word: setViewModel, a change to the observed selected flag and
 * invalidateAll each set a bit and request a rebind. executeBindings then reads and clears those
 * bits under the same lock and touches only the views they cover. The selected ObservableBoolean
 * is the only observed field, and it is re-registered on each pass that has a flag set, so an item
 * that has been replaced no longer notifies this binding.
 */
package pu.pdf.doc.editor.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;

public class CheckableImageItemBinding extends ImageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 3 of the bindings array comes from the iv_image id. Slots 0 to 2 are filled by
     * mapBindings from tagged views, which gives the four slots the constructor asks for.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits: 0x1 means the selected flag changed, 0x2 means a new item was set, 0x4 means full
     * invalidation. The starting value -1 keeps every bit set until the constructor's
     * invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_image, 3);
    }

    public CheckableImageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CheckableImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used by
        // updateRegistration(0, ...). Slot 3, the iv_image view, becomes ivPrimary; slot 2 becomes
        // ivSecondary, slot 0 rlContainer and slot 1 tvLabel.
        super(bindingComponent, root, 1
                , (pu.pdf.doc.share.ui.widgets.view.KImageView) bindings[3]
                , (pu.pdf.doc.share.ui.widgets.view.KImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        // Only the tag-mapped views have their binding tags cleared here. ivPrimary was found by
        // id, so it is not touched.
        this.ivSecondary.setTag(null);
        this.rlContainer.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);

        // Forces the first executeBindings to compute every view from the current item, which is
        // still null at this point.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left by invalidateAll, onFieldChange or setViewModel means a pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x4 alone matches both the 0x7 and 0x6 masks in
            // executeBindings, so every view is recomputed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the item's selected ObservableBoolean, registered in executeBindings.
        // Nothing else is registered, so any other id falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeObservableFlag(
                        (androidx.databinding.ObservableBoolean) object
                        , fieldId);
        }
        return false;
    }

    private boolean onChangeObservableFlag(
            androidx.databinding.ObservableBoolean observable, int fieldId) {
        // Only BR._all, the id an ObservableBoolean reports when its value is set, marks 0x1.
        // Returning true tells the library to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailItem viewModel) {
        // The item is stored before 0x2 is set, so the pass that requestRebind schedules reads
        // this item.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding under BR.item, the same id that setVariable accepts.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives mid-pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailItem viewModel = mViewModel;
        // viewModel.selected
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        // viewModelSelected.get()
        boolean viewModelSelectedGet = false;
        // viewModel.isSelecting()
        boolean viewModelIsSelecting = false;
        // viewModelSelected.get() ? @color/colorAccent : @color/text_color
        int viewModelSelectedGetAndroidColorColorAccentAndroidColorTextColor = 0;
        // viewModel.isSelecting() ? android.view.View.VISIBLE : android.view.View.GONE
        int viewModelIsSelectingAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        // viewModelSelected.get() ? @drawable/public_checkbox_select : @drawable/pdf_checkbox_unselect
        android.graphics.drawable.Drawable viewModelSelectedGetAndroidDrawablePublicCheckboxSelectAndroidDrawablePdfCheckboxUnselectAndroidDrawablePublicCheckboxSelectAndroidDrawablePdfCheckboxUnselect = null;

        // 0x7 covers all three causes; a pass with no bits set changes no view.
        if ((dirtyFlags & 0x7L) != 0) {


            // Visibility depends only on the item, so it is recomputed for 0x2 or 0x4 but not for
            // 0x1; a pass with flags 0x1 leaves ivSecondary's visibility as it was. Example:
            // isEditMode() returning true gives VISIBLE, while a null item leaves the flag false
            // and gives GONE.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSelecting()
                    viewModelIsSelecting = viewModel.isEditMode();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModelIsSelecting) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.isSelecting() ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelIsSelectingAndroidViewViewVISIBLEAndroidViewViewGONE = ((viewModelIsSelecting) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The selected flag is re-read for every cause: a new item (0x2) brings a different
            // observable, and 0x1 means its value changed.
            if (viewModel != null) {
                // read viewModel.selected
                viewModelSelected = viewModel.selected;
            }
            // Moves the slot-0 listener to the current observable, or clears it when the item or
            // its flag is null. As a result, onFieldChange only hears from the item that is bound
            // now.
            updateRegistration(0, viewModelSelected);


            // With no observable, selection stays false and the unselected look is used.
            if (viewModelSelected != null) {
                // read viewModelSelected.get()
                viewModelSelectedGet = viewModelSelected.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelSelectedGet) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                }
            }

            // read viewModelSelected.get() ? @color/colorAccent : @color/text_color
            viewModelSelectedGetAndroidColorColorAccentAndroidColorTextColor = ((viewModelSelectedGet) ? (ViewDataBinding.getColorFromResource(tvLabel, R.color.colorAccent))
                    : (ViewDataBinding.getColorFromResource(tvLabel, R.color.text_color)));
            // read viewModelSelected.get() ? @drawable/public_checkbox_select : @drawable/pdf_checkbox_unselect
            viewModelSelectedGetAndroidDrawablePublicCheckboxSelectAndroidDrawablePdfCheckboxUnselectAndroidDrawablePublicCheckboxSelectAndroidDrawablePdfCheckboxUnselect = ((viewModelSelectedGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSecondary.getContext(), R.drawable.public_checkbox_select))
                    : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSecondary.getContext(), R.drawable.pdf_checkbox_unselect)));
        }
        // Example: a selected item gives ivSecondary public_checkbox_select and tvLabel
        // colorAccent; an unselected or null item gives pdf_checkbox_unselect and text_color.
        // Colours resolve through tvLabel and drawables through ivSecondary's context.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSecondary, viewModelSelectedGetAndroidDrawablePublicCheckboxSelectAndroidDrawablePdfCheckboxUnselectAndroidDrawablePublicCheckboxSelectAndroidDrawablePdfCheckboxUnselect);
            this.tvLabel.setTextColor(viewModelSelectedGetAndroidColorColorAccentAndroidColorTextColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivSecondary.setVisibility(viewModelIsSelectingAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.item is accepted; any other id returns false. A value that is not a
        // ThumbnailItem fails the cast.
        if (BR.item == variableId) {
            setViewModel((pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailItem) variable);
        } else {
            return false;
        }
        return true;
    }
}
