/*
 * Binds a toolbar to a FillSignViewModel: seven ObservableBoolean fields tint six icons and set
 * the close image's visibility, and seven click handlers forward taps on seven layouts to model
 * methods. Each observable owns one dirty bit (0x1 to 0x40), setViewModel owns 0x80 and
 * invalidateAll sets 0x100. executeBindings tests each block against a mask made of its own bit
 * plus 0x80 and 0x100. As a result, one observable change refreshes only its own view, while a new
 * model or a full invalidation refreshes everything. onFieldChange turns observable callbacks into
 * dirty bits, and the base class then schedules executeBindings.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.binding.ViewAdapters;

public class ToolbarBinding2 extends PdfEditorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // bottom_bg is the only view without a binding expression, so it gets an explicit index,
        // 15. Slots 0 to 14 are filled from binding tags, which is why mapBindings is given 16.
        sViewsWithIds.put(R.id.bottom_bg, 15);
    }
    // views
    @NonNull
    private final ImageView mImageView1;
    @NonNull
    private final ImageView mImageView2;
    @NonNull
    private final ImageView mImageView3;
    @NonNull
    private final ImageView mImageView4;
    @NonNull
    private final ImageView mImageView5;
    @NonNull
    private final ImageView mImageView6;
    // variables
    @Nullable
    private RectangleFiveClickHandler mRectangleFiveClickHandler;
    @Nullable
    private MoreClickHandler mMoreClickHandler;
    @Nullable
    private CrossFourClickHandler mCrossFourClickHandler;
    @Nullable
    private CheckClickHandler mCheckClickHandler;
    @Nullable
    private CrossTwoClickHandler mCrossTwoClickHandler;
    @Nullable
    private RectangleThreeClickHandler mRectangleThreeClickHandler;
    @Nullable
    private TextBoxClickHandler mTextBoxClickHandler;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 16-slot array in which index 0 is the root and 1 to 15 are the tagged
     * and listed views.
     */
    public ToolbarBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ToolbarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one for each ObservableBoolean that executeBindings registers with
        // ids 0 to 6.
        super(bindingComponent, root, 7
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[13]
                , (AppCompatImageView) bindings[14]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[1]
        );
        // Each view found through a binding tag has that tag cleared once it is mapped.
        this.footerLayout.setTag(null);
        this.pageLayout.setTag(null);
        this.zoomLayout.setTag(null);
        this.shareLayout.setTag(null);
        this.mImageView1 = (ImageView) bindings[10];
        this.mImageView1.setTag(null);
        this.mImageView2 = (ImageView) bindings[12];
        this.mImageView2.setTag(null);
        this.mImageView3 = (ImageView) bindings[2];
        this.mImageView3.setTag(null);
        this.mImageView4 = (ImageView) bindings[4];
        this.mImageView4.setTag(null);
        this.mImageView5 = (ImageView) bindings[6];
        this.mImageView5.setTag(null);
        this.mImageView6 = (ImageView) bindings[8];
        this.mImageView6.setTag(null);
        this.editLayout.setTag(null);
        this.deleteLayout.setTag(null);
        this.closeImage.setTag(null);
        this.saveLayout.setTag(null);
        this.undoLayout.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll queues the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including one from a callback that arrived after the last pass, means a
        // pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings (0x181 to 0x1c0), so a full
                // invalidation re-reads every observable and reattaches every listener.
                mDirtyFlags = 256L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was passed to updateRegistration: 0 toolbarVisible, 1
        // checkSelected, 2 crossCheckSelected, 3 crossSelected, 4 textBoxSelected, 5
        // rectangleThreeSelected, 6 rectangleFiveSelected. The id equals the bit position of its
        // dirty bit, so id 3 sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeFlagBit0((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFlagBit1((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFlagBit2((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFlagBit3((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeFlagBit4((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeFlagBit5((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeFlagBit6((ObservableBoolean) object, fieldId);
        }
        // Any other id is not registered by this binding, so no rebind is requested.
        return false;
    }
    /**
     * ObservableBoolean reports a new value as BR._all. Only then is the bit set and true
     * returned, which tells the base class to request a rebind. The other six handlers differ only
     * in the bit they set.
     */
    private boolean onChangeFlagBit0(ObservableBoolean flag, int fieldId) {
        if ((fieldId == BR._all)) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagBit1(ObservableBoolean flag, int fieldId) {
        if ((fieldId == BR._all)) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagBit2(ObservableBoolean flag, int fieldId) {
        if ((fieldId == BR._all)) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagBit3(ObservableBoolean flag, int fieldId) {
        if ((fieldId == BR._all)) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagBit4(ObservableBoolean flag, int fieldId) {
        if ((fieldId == BR._all)) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagBit5(ObservableBoolean flag, int fieldId) {
        if ((fieldId == BR._all)) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagBit6(ObservableBoolean flag, int fieldId) {
        if ((fieldId == BR._all)) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable pu.pdf.doc.editor.fillsign.FillSignViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every mask, so a new or cleared model re-reads all observables,
            // re-registers them and rebuilds the click listeners.
            mDirtyFlags |= 0x80L;
        }
        // The change is reported as BR.viewModel so that observers of this binding see the
        // variable change.
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls collapse into one pass.
        super.requestRebind();
    }

    /**
     * Works in two phases: first it reads each dirty observable and builds the listeners, then it
     * writes only to views whose masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock. A callback that fires during this pass
        // sets its bit again and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null model still enters every block its bit opens. The observables read as null, each
        // state becomes false, the close image becomes GONE and each listener becomes null.
        boolean checkSelectedGet = false;
        // The model is read once into a local, so every block in this pass works with the same
        // instance even if setViewModel runs in the meantime.
        pu.pdf.doc.editor.fillsign.FillSignViewModel ViewModel = this.viewModel;
        int viewModelToolbarVisibleViewVISIBLEViewGONE = 0;
        CrossFourClickHandler ViewModelOnCrossFourClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossFourClickListener = null;
        RectangleFiveClickHandler ViewModelOnRectangleFiveClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleFiveClickListener = null;
        boolean rectangleFiveSelectedGet = false;
        boolean textBoxSelectedGet = false;
        CrossTwoClickHandler ViewModelOnCrossTwoClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossTwoClickListener = null;
        TextBoxClickHandler ViewModelOnTextBoxClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelTextBoxClickListener = null;
        boolean crossSelectedGet = false;
        boolean crossCheckSelectedGet = false;
        CheckClickHandler ViewModelOnCheckClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckClickListener = null;
        RectangleThreeClickHandler ViewModelOnRectangleThreeClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleThreeClickListener = null;
        boolean rectangleThreeSelectedGet = false;
        MoreClickHandler ViewModelOnMoreClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelMoreClickListener = null;

        // Bits 0 to 8 are the seven observables, the model and full invalidation. If none of them
        // is set, no value is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // 0x181 is toolbarVisible's bit 0x1 plus the model and invalidation bits. For
                // example, dirty 0x2 (only checkSelected changed) gives 0x2 & 0x181 = 0, so this
                // read and the closeImage update are skipped.
                if ((dirtyFlags & 0x181L) != 0) {
                // read viewModel.toolbarVisible
                ObservableBoolean viewModelToolbarVisible = null;
                // The observable field is read only through a non-null model. Otherwise it stays
                // null and registration slot 0 is cleared.
                if (ViewModel != null) {
                    viewModelToolbarVisible = ViewModel.toolbarVisible;
                }
                // updateRegistration moves the listener for slot 0 to the current observable and
                // drops the one on a replaced model. A null argument only removes it.
                updateRegistration(0, viewModelToolbarVisible);


                    // read viewModel.toolbarVisible.get()
                boolean viewModelToolbarVisibleGet = (viewModelToolbarVisible != null) ? viewModelToolbarVisible.get() : false;
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelToolbarVisibleGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.toolbarVisible.get() ? View.VISIBLE : View.GONE
                viewModelToolbarVisibleViewVISIBLEViewGONE = ((viewModelToolbarVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
                // Listeners depend only on the model, so 0x180 (model or invalidation) is enough.
                // Observable changes never rebuild them.
                if ((dirtyFlags & 0x180L) != 0) {
                if (ViewModel != null) {
                    // Each handler is created once. setViewModel then points it at the model and
                    // returns it, so the same instance is reattached on later passes.
                    RectangleFiveClickHandler ViewModelOnRectangleFiveClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleFiveClickListener_1 = (mRectangleFiveClickHandler == null) ? (mRectangleFiveClickHandler = new RectangleFiveClickHandler()) : mRectangleFiveClickHandler;
                    ViewModelOnRectangleFiveClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleFiveClickListener = ViewModelOnRectangleFiveClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleFiveClickListener_1.setViewModel(ViewModel);
                    MoreClickHandler ViewModelOnMoreClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelMoreClickListener_1 = (mMoreClickHandler == null) ? (mMoreClickHandler = new MoreClickHandler()) : mMoreClickHandler;
                    ViewModelOnMoreClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelMoreClickListener = ViewModelOnMoreClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelMoreClickListener_1.setViewModel(ViewModel);
                    CrossFourClickHandler ViewModelOnCrossFourClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossFourClickListener_1 = (mCrossFourClickHandler == null) ? (mCrossFourClickHandler = new CrossFourClickHandler()) : mCrossFourClickHandler;
                    ViewModelOnCrossFourClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossFourClickListener = ViewModelOnCrossFourClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossFourClickListener_1.setViewModel(ViewModel);
                    CheckClickHandler ViewModelOnCheckClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckClickListener_1 = (mCheckClickHandler == null) ? (mCheckClickHandler = new CheckClickHandler()) : mCheckClickHandler;
                    ViewModelOnCheckClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckClickListener = ViewModelOnCheckClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckClickListener_1.setViewModel(ViewModel);
                    CrossTwoClickHandler ViewModelOnCrossTwoClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossTwoClickListener_1 = (mCrossTwoClickHandler == null) ? (mCrossTwoClickHandler = new CrossTwoClickHandler()) : mCrossTwoClickHandler;
                    ViewModelOnCrossTwoClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossTwoClickListener = ViewModelOnCrossTwoClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossTwoClickListener_1.setViewModel(ViewModel);
                    RectangleThreeClickHandler ViewModelOnRectangleThreeClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleThreeClickListener_1 = (mRectangleThreeClickHandler == null) ? (mRectangleThreeClickHandler = new RectangleThreeClickHandler()) : mRectangleThreeClickHandler;
                    ViewModelOnRectangleThreeClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleThreeClickListener = ViewModelOnRectangleThreeClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleThreeClickListener_1.setViewModel(ViewModel);
                    TextBoxClickHandler ViewModelOnTextBoxClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelTextBoxClickListener_1 = (mTextBoxClickHandler == null) ? (mTextBoxClickHandler = new TextBoxClickHandler()) : mTextBoxClickHandler;
                    ViewModelOnTextBoxClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelTextBoxClickListener = ViewModelOnTextBoxClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelTextBoxClickListener_1.setViewModel(ViewModel);
                }
            }
                // The remaining reads follow the same pattern, each with its own bit: 0x2
                // checkSelected, 0x4 crossCheckSelected, 0x8 crossSelected, 0x10 textBoxSelected,
                // 0x20 rectangleThreeSelected, 0x40 rectangleFiveSelected.
                if ((dirtyFlags & 0x182L) != 0) {
                // read viewModel.checkSelected
                ObservableBoolean viewModelCheckSelected = null;
                if (ViewModel != null) {
                    viewModelCheckSelected = ViewModel.checkSelected;
                }
                // Slot 1 matches case 1 in onFieldChange, whose callback sets 0x2, the bit this
                // block tests.
                updateRegistration(1, viewModelCheckSelected);


                // read viewModel.checkSelected.get()
                checkSelectedGet = (viewModelCheckSelected != null) ? viewModelCheckSelected.get() : false;
            }
                // crossCheckSelected uses slot 2 and bit 0x4, and its value tints mImageView6.
                if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.crossCheckSelected
                ObservableBoolean viewModelCrossCheckSelected = null;
                if (ViewModel != null) {
                    viewModelCrossCheckSelected = ViewModel.crossCheckSelected;
                }
                updateRegistration(2, viewModelCrossCheckSelected);


                // read viewModel.crossCheckSelected.get()
                crossCheckSelectedGet = (viewModelCrossCheckSelected != null) ? viewModelCrossCheckSelected.get() : false;
            }
                // crossSelected uses slot 3 and bit 0x8, and its value tints mImageView5.
                if ((dirtyFlags & 0x188L) != 0) {
                // read viewModel.crossSelected
                ObservableBoolean viewModelCrossSelected = null;
                if (ViewModel != null) {
                    viewModelCrossSelected = ViewModel.crossSelected;
                }
                updateRegistration(3, viewModelCrossSelected);


                // read viewModel.crossSelected.get()
                crossSelectedGet = (viewModelCrossSelected != null) ? viewModelCrossSelected.get() : false;
            }
                // textBoxSelected uses slot 4 and bit 0x10, and its value tints mImageView3.
                if ((dirtyFlags & 0x190L) != 0) {
                // read viewModel.textBoxSelected
                ObservableBoolean viewModelTextBoxSelected = null;
                if (ViewModel != null) {
                    viewModelTextBoxSelected = ViewModel.textBoxSelected;
                }
                updateRegistration(4, viewModelTextBoxSelected);


                // read viewModel.textBoxSelected.get()
                textBoxSelectedGet = (viewModelTextBoxSelected != null) ? viewModelTextBoxSelected.get() : false;
            }
                // rectangleThreeSelected uses slot 5 and bit 0x20, and its value tints
                // mImageView1.
                if ((dirtyFlags & 0x1a0L) != 0) {
                // read viewModel.rectangleThreeSelected
                ObservableBoolean viewModelRectangleThreeSelected = null;
                if (ViewModel != null) {
                    viewModelRectangleThreeSelected = ViewModel.rectangleThreeSelected;
                }
                updateRegistration(5, viewModelRectangleThreeSelected);


                // read viewModel.rectangleThreeSelected.get()
                rectangleThreeSelectedGet = (viewModelRectangleThreeSelected != null) ? viewModelRectangleThreeSelected.get() : false;
            }
                // rectangleFiveSelected uses the highest observable slot, 6, and therefore bit
                // 0x40, which is why this mask is 0x40 plus 0x180, that is 0x1c0.
                if ((dirtyFlags & 0x1c0L) != 0) {
                // read viewModel.rectangleFiveSelected
                ObservableBoolean viewModelRectangleFiveSelected = null;
                if (ViewModel != null) {
                    viewModelRectangleFiveSelected = ViewModel.rectangleFiveSelected;
                }
                updateRegistration(6, viewModelRectangleFiveSelected);


                // read viewModel.rectangleFiveSelected.get()
                rectangleFiveSelectedGet = (viewModelRectangleFiveSelected != null) ? viewModelRectangleFiveSelected.get() : false;
            }

        }
        // batch finished
        if ((dirtyFlags & 0x180L) != 0) {

            // With a null model every handler variable is still null here, so the seven layouts
            // get null listeners. Otherwise pageLayout calls onCrossFourClick, zoomLayout
            // onCrossTwoClick, shareLayout onRectangleFiveClick, editLayout onRectangleThreeClick,
            // deleteLayout onMoreClick, saveLayout onCheckClick and undoLayout onTextBoxClick.
            ViewAdapters.setOnSafeClickListener(this.pageLayout, ViewModelOnCrossFourClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossFourClickListener);
            ViewAdapters.setOnSafeClickListener(this.zoomLayout, ViewModelOnCrossTwoClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCrossTwoClickListener);
            ViewAdapters.setOnSafeClickListener(this.shareLayout, ViewModelOnRectangleFiveClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleFiveClickListener);
            ViewAdapters.setOnSafeClickListener(this.editLayout, ViewModelOnRectangleThreeClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelRectangleThreeClickListener);
            ViewAdapters.setOnSafeClickListener(this.deleteLayout, ViewModelOnMoreClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelMoreClickListener);
            ViewAdapters.setOnSafeClickListener(this.saveLayout, ViewModelOnCheckClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelCheckClickListener);
            ViewAdapters.setOnSafeClickListener(this.undoLayout, ViewModelOnTextBoxClickAndroidxDatabindingViewDataBindingSafeUnboxViewModelTextBoxClickListener);
        }
        // Each icon is recoloured only when its own observable, the model or invalidation is
        // dirty. The selected state is passed together with the accent colour and black read from
        // resources. mImageView1 follows rectangleThreeSelected.
        if ((dirtyFlags & 0x1a0L) != 0) {

            ViewAdapters.applySelectedColor(this.mImageView1, rectangleThreeSelectedGet
                    , getColorFromResource(mImageView1, R.color.colorAccent)
                    , getColorFromResource(mImageView1, R.color.black));
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            ViewAdapters.applySelectedColor(this.mImageView2, rectangleFiveSelectedGet
                    , getColorFromResource(mImageView2, R.color.colorAccent)
                    , getColorFromResource(mImageView2, R.color.black));
        }
        // The remaining icons map as follows: mImageView3 to textBoxSelected, mImageView4 to
        // checkSelected, mImageView5 to crossSelected, mImageView6 to crossCheckSelected. Each
        // test uses the same mask as the block that read its value, so the value was computed in
        // this pass.
        if ((dirtyFlags & 0x190L) != 0) {

            ViewAdapters.applySelectedColor(this.mImageView3, textBoxSelectedGet
                    , getColorFromResource(mImageView3, R.color.colorAccent)
                    , getColorFromResource(mImageView3, R.color.black));
        }
        if ((dirtyFlags & 0x182L) != 0) {

            ViewAdapters.applySelectedColor(this.mImageView4, checkSelectedGet
                    , getColorFromResource(mImageView4, R.color.colorAccent)
                    , getColorFromResource(mImageView4, R.color.black));
        }
        if ((dirtyFlags & 0x188L) != 0) {

            ViewAdapters.applySelectedColor(this.mImageView5, crossSelectedGet
                    , getColorFromResource(mImageView5, R.color.colorAccent)
                    , getColorFromResource(mImageView5, R.color.black));
        }
        if ((dirtyFlags & 0x184L) != 0) {

            ViewAdapters.applySelectedColor(this.mImageView6, crossCheckSelectedGet
                    , getColorFromResource(mImageView6, R.color.colorAccent)
                    , getColorFromResource(mImageView6, R.color.black));
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The close image is VISIBLE when toolbarVisible is true and GONE otherwise, which
            // also covers a null model or a null observable.
            this.closeImage.setVisibility(viewModelToolbarVisibleViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class TextBoxClickHandler implements View.OnClickListener{
        /**
         * Set by setViewModel before the handler is attached. onClick forwards the tapped view to
         * the model's onTextBoxClick.
         */
        private pu.pdf.doc.editor.fillsign.FillSignViewModel viewModel;
        public TextBoxClickHandler setViewModel(pu.pdf.doc.editor.fillsign.FillSignViewModel value) {
            this.viewModel = value;
            // Returns null for a null model so that the caller attaches no listener. The field is
            // still overwritten.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
             // The model called is the one set most recently.
             this.viewModel.onTextBoxClick(view); 
        }
    }
    /**
     * Has the same shape as TextBoxClickHandler but forwards to onRectangleThreeClick. The other
     * handlers below differ only in the model method they call.
     */
    public static class RectangleThreeClickHandler implements View.OnClickListener{
        private pu.pdf.doc.editor.fillsign.FillSignViewModel viewModel;
        public RectangleThreeClickHandler setViewModel(pu.pdf.doc.editor.fillsign.FillSignViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
             this.viewModel.onRectangleThreeClick(view); 
        }
    }
    public static class CrossTwoClickHandler implements View.OnClickListener{
        private pu.pdf.doc.editor.fillsign.FillSignViewModel viewModel;
        public CrossTwoClickHandler setViewModel(pu.pdf.doc.editor.fillsign.FillSignViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
             this.viewModel.onCrossTwoClick(view); 
        }
    }
    public static class CheckClickHandler implements View.OnClickListener{
        private pu.pdf.doc.editor.fillsign.FillSignViewModel viewModel;
        public CheckClickHandler setViewModel(pu.pdf.doc.editor.fillsign.FillSignViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
             this.viewModel.onCheckClick(view); 
        }
    }
    public static class CrossFourClickHandler implements View.OnClickListener{
        private pu.pdf.doc.editor.fillsign.FillSignViewModel viewModel;
        public CrossFourClickHandler setViewModel(pu.pdf.doc.editor.fillsign.FillSignViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
             this.viewModel.onCrossFourClick(view); 
        }
    }
    public static class MoreClickHandler implements View.OnClickListener{
        private pu.pdf.doc.editor.fillsign.FillSignViewModel viewModel;
        public MoreClickHandler setViewModel(pu.pdf.doc.editor.fillsign.FillSignViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
             this.viewModel.onMoreClick(view); 
        }
    }
    public static class RectangleFiveClickHandler implements View.OnClickListener{
        private pu.pdf.doc.editor.fillsign.FillSignViewModel viewModel;
        public RectangleFiveClickHandler setViewModel(pu.pdf.doc.editor.fillsign.FillSignViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
             this.viewModel.onRectangleFiveClick(view); 
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((pu.pdf.doc.editor.fillsign.FillSignViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
