package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.label.labelFilter.LabelFilterViewModel;
import pu.pdf.doc.document.label.labelFilter.LabelLayoutView;

public class LabelFilterBinding extends BaseLabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views have no binding tags and are found by id: the arrow image goes to slot 4 and
        // the LabelLayoutView list to slot 5. Slots 0 to 3 are tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final NestedScrollView scrollView;
    // runtime
    private long dirtyFlags = -1L;

    public LabelFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Two observable slots are reserved: slot 0 for the offset ObservableInt and slot 1 for the
     * alpha ObservableFloat, matching the ids used by onFieldChange and updateRegistration.
     */
    private LabelFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // initBindings
        super(bindingComponent, root, 2 , ((ImageView) bindings[4]) , ((LabelLayoutView) bindings[5]) , ((FrameLayout) bindings[2]) , ((LinearLayout) bindings[1]) );

        // views
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.scrollView = ((NestedScrollView) bindings[3]);
        this.scrollView.setTag(null);
        this.frame.setTag(null);
        this.container.setTag(null);

        // root
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // 0x8 is in both masks, so the next pass reapplies both translation and alpha.
            dirtyFlags = 0x8l;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            case 0: {
                return onOffsetChanged((ObservableInt) object, fieldId
                );
            }
            case 1: {
                return onAlphaChanged((ObservableFloat) object, fieldId
                );
            }
        }
        return false;
    }

    @MainThread
    private boolean onOffsetChanged(ObservableInt ObservableField, int fieldId) {
        // Returning true makes ViewDataBinding schedule a rebind; bit 0x1 limits that pass to the
        // offset.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @MainThread
    private boolean onAlphaChanged(ObservableFloat ObservableField, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFilter(@Nullable LabelFilterViewModel ViewModel) {
        this.filter = ViewModel;


        synchronized (this) {
            // 0x4 is in both masks, so a new model, or null, refreshes both registrations and both
            // view values.
            dirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BindingIds.filter);
        super.requestRebind();


    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // values
        int androidxDatabindingViewDataBindingUIoffset = 0;
        float androidxDatabindingViewDataBindingUIalpha = 0f;

        final LabelFilterViewModel filter = this.filter;
        // 13 is 0x1|0x4|0x8 and 14 is 0x2|0x4|0x8. For example, if only the alpha changed the
        // flags are 0x2: 0x2 & 13 is 0, so the offset is skipped, while 0x2 & 14 is 2, so the
        // alpha is re-read.
        final ObservableInt filterSlideOffset = (filter != null) ? filter.sheetHeight : null;
        // getter execution
        if ((dirtyFlags & 13L) != 0) {
            // With a null model the observable is null, and updateRegistration removes any
            // listener left on the previous model's field.
            updateRegistration(0 , filterSlideOffset);

            // A missing model gives an offset of 0, which moves the views back to their
            // untranslated position.
            androidxDatabindingViewDataBindingUIoffset = (filterSlideOffset != null) ? filterSlideOffset.get() : 0;

        }
        final ObservableFloat filterSlideOffsetAlpha = (filter != null) ? filter.slideOffset : null;
        // getter execution
        if ((dirtyFlags & 14L) != 0) {
            updateRegistration(1 , filterSlideOffsetAlpha);

            // A missing model gives alpha 0f, which leaves the container fully transparent.
            androidxDatabindingViewDataBindingUIalpha = (filterSlideOffsetAlpha != null) ? filterSlideOffsetAlpha.get() : 0f;

        }

        // The same masks guard the setters, so the zero defaults above are never applied to a
        // property that was not re-read.
        if ((dirtyFlags & 13L) != 0) {
            // sdk 版本判断
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                // view set raw
                this.scrollView.setTranslationY(androidxDatabindingViewDataBindingUIoffset);
                this.frame.setTranslationY(androidxDatabindingViewDataBindingUIoffset);
            }

        }
        if ((dirtyFlags & 14L) != 0) {
            // sdk 版本判断
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                // view set raw
                this.container.setAlpha(androidxDatabindingViewDataBindingUIalpha);
            }

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BindingIds.filter is accepted; any other id returns false.
        if (BindingIds.filter == variableId) {
            setFilter((LabelFilterViewModel) variable);
            return true;
        }
        return false;
    }
}
