/*
 * Binds a SaveAsViewModel to the save-as layout in both directions. Eight observable fields of the
 * model are registered in slots 0 to 7: the three option flags, file name, and the saving,
 * premium, loading and ready flags. When one of them changes, onFieldChange sets its dirty bit.
 * executeBindings then recomputes only the groups whose bit is set, or all of them when the
 * view-model bit 0x100 or the full-invalidate bit 0x200 is set. User input flows back through
 * three inverse listeners that write radio states and edited text into the model. Row clicks go to
 * cached listener holders, and the ripple button reaches onViewClick.
 */
package pu.pdf.doc.viewer.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.R;

/**
 * The ripple button's IndexedClickListener calls back into onViewClick with source id 1.
 */
public class SavePathBindingImpl extends SavePathBinding implements pu.pdf.doc.viewer.listener.IndexedClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views with these ids carry no expressions and are looked up by id into bindings slots 15
        // to 19; slots 0 to 14 are the tagged views that do.
        sViewsWithIds.put(R.id.content, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.tv_diver_title, 17);
        sViewsWithIds.put(R.id.tv_document, 18);
        sViewsWithIds.put(R.id.iv_change_path, 19);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Each of the three option rows takes its selected or normal background from its own flag, and
     * all three are visible only while isPremium is true.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout llSelectRow;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout llSelectRowRight;
    @androidx.annotation.NonNull
    private final android.widget.TextView tvSaveTitle;
    /**
     * Visible together with tvSaveTitle only while isLoading is true, otherwise GONE.
     */
    @androidx.annotation.NonNull
    private final android.widget.RadioGroup rgOptions;
    @androidx.annotation.NonNull
    private final android.widget.RadioButton rbFirst;
    @androidx.annotation.NonNull
    private final android.widget.RadioButton rbSecond;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout llPathRow;
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mOnClickListener;
    // variables
    @androidx.annotation.Nullable
    private pu.pdf.doc.viewer.binding.SavePathBindingImpl.ConfirmClickListener mConfirmListener;
    /**
     * These three holders are created on the first bind with a model and afterwards only
     * re-pointed at each new model, so rebinding allocates no new click listeners.
     */
    @androidx.annotation.Nullable
    private pu.pdf.doc.viewer.binding.SavePathBindingImpl.SettingClickListener mSettingListener;
    @androidx.annotation.Nullable
    private pu.pdf.doc.viewer.binding.SavePathBindingImpl.CancelClickListener mCancelListener;
    /**
     * Inverse side of rbFirst's checked binding: copies rbFirst.isChecked() straight into
     * viewModel.isSaving.
     */
    private androidx.databinding.InverseBindingListener mCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Linked from androidx.databinding.adapters.CompoundButtonBindingAdapter#setListeners
            // is rbFirst checked
            boolean localized = rbFirst.isChecked();
            // viewModel
            pu.pdf.doc.viewer.cloud.SaveAsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isSaving
            androidx.databinding.ObservableBoolean viewModelIsSaving = null;
            // viewModel.isSaving != null
            boolean viewModelIsSavingJavaLangObjectNull = false;



            // With no view model, or a model whose isSaving is null, the user's change is not
            // stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsSaving = viewModel.isSaving;

                viewModelIsSavingJavaLangObjectNull = (viewModelIsSaving) != (null);
                if (viewModelIsSavingJavaLangObjectNull) {




                    // Setting the value notifies slot 2 and marks bit 0x4, so the rebind re-checks
                    // both radios from the stored value.
                    viewModelIsSaving.set(localized);
                }
            }
        }
    };
    /**
     * Inverse side of rbSecond, which is bound to the negation of isSaving: checking rbSecond
     * stores false, unchecking it stores true.
     */
    private androidx.databinding.InverseBindingListener mUncheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Linked from androidx.databinding.adapters.CompoundButtonBindingAdapter#setListeners
            // is rbSecond checked
            boolean localized = rbSecond.isChecked();
            // viewModel
            pu.pdf.doc.viewer.cloud.SaveAsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isSaving != null
            boolean viewModelIsSavingJavaLangObjectNull = false;
            boolean viewModelIsSaving;
            // viewModel.isSaving
            androidx.databinding.ObservableBoolean viewModelIsSaving1 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelIsSaving1 = viewModel.isSaving;

                viewModelIsSavingJavaLangObjectNull = (viewModelIsSaving1) != (null);
                if (viewModelIsSavingJavaLangObjectNull) {



                    // Example: the user taps rbSecond, so localized is true and isSaving becomes
                    // false; if rbFirst is unchecked at the same moment, its listener also writes
                    // false, so the two writes agree.
                    viewModelIsSaving = !(localized);

                    viewModelIsSaving1.set(viewModelIsSaving);
                }
            }
        }
    };
    /**
     * Inverse side of the file-name binding: each text change in etFileName is copied into
     * viewModel.fileName as a String.
     */
    private androidx.databinding.InverseBindingListener mTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Linked from androidx.databinding.adapters.TextViewBindingAdapter#setTextWatcher
            // fileNameJavaLangStringJavaLangObject etFileName.getText()
            java.lang.String fileNameJavaLangStringJavaLangObject = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFileName);
            // viewModel
            pu.pdf.doc.viewer.cloud.SaveAsViewModel viewModel = mViewModel;
            // viewModel.fileName
            androidx.databinding.ObservableField<java.lang.String> viewModelFileName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.fileName != null
            boolean viewModelFileNameJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFileName = viewModel.fileName;

                viewModelFileNameJavaLangObjectNull = (viewModelFileName) != (null);
                if (viewModelFileNameJavaLangObjectNull) {
                    viewModelFileName.set(((java.lang.String) (fileNameJavaLangStringJavaLangObject)));
                }
            }
        }
    };


    /**
     * Entry point for inflation; mapBindings collects the layout's 20 views into an array indexed
     * by binding slot.
     */
    public SavePathBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SavePathBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed up is the number of observable slots. Each view is cast from its slot, for
        // example etFileName from slot 1 and btnRipple from slot 2.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[1]
            );
        // Clears the binding tags that mapBindings matched on, now that every view is held in a
        // field.
        this.tvSave.setTag(null);
        this.btnRipple.setTag(null);
        this.ivPathLeft.setTag(null);
        this.ivPathRight.setTag(null);
        this.ivPathPdf.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llSelectRow = (android.widget.LinearLayout) bindings[10];
        this.llSelectRow.setTag(null);
        this.llSelectRowRight = (android.widget.LinearLayout) bindings[12];
        this.llSelectRowRight.setTag(null);
        this.tvSaveTitle = (android.widget.TextView) bindings[3];
        this.tvSaveTitle.setTag(null);
        this.rgOptions = (android.widget.RadioGroup) bindings[4];
        this.rgOptions.setTag(null);
        this.rbFirst = (android.widget.RadioButton) bindings[5];
        this.rbFirst.setTag(null);
        this.rbSecond = (android.widget.RadioButton) bindings[6];
        this.rbSecond.setTag(null);
        this.llPathRow = (android.widget.LinearLayout) bindings[8];
        this.llPathRow.setTag(null);
        this.rlPath.setTag(null);
        this.etFileName.setTag(null);

        // After the root is tagged with this binding, the ripple click listener is built with
        // source id 1, and invalidateAll schedules the first full bind.
        setRootTag(root);
        // listeners
        mOnClickListener = new pu.pdf.doc.viewer.listener.IndexedClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }
    // callback impls
    public static class CancelClickListener implements android.view.View.OnClickListener{
        /**
         * Holder for llSelectRow clicks; forwards each one to the stored model's
         * onOptionImageClick.
         */
        private pu.pdf.doc.viewer.cloud.SaveAsViewModel value;
        /**
         * Returns null for a null model, so the row's listener is cleared rather than set to a
         * holder with nothing to call. Otherwise it returns this same holder, re-pointed at the
         * new model.
         */
        public pu.pdf.doc.viewer.binding.SavePathBindingImpl.CancelClickListener withViewModel(pu.pdf.doc.viewer.cloud.SaveAsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this holder is installed, because withViewModel hands the
            // holder out only for a non-null model.
            this.value.onOptionImageClick(arg0);
        }
    }
    /**
     * Holder for llSelectRowRight clicks; forwards each one to the model's onOptionTextClick.
     */
    public static class SettingClickListener implements android.view.View.OnClickListener{
        private pu.pdf.doc.viewer.cloud.SaveAsViewModel value;
        public pu.pdf.doc.viewer.binding.SavePathBindingImpl.SettingClickListener withViewModel(pu.pdf.doc.viewer.cloud.SaveAsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOptionTextClick(arg0);
        }
    }
    /**
     * Holder for llPathRow clicks; forwards each one to the model's onOptionPdfClick.
     */
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        private pu.pdf.doc.viewer.cloud.SaveAsViewModel value;
        public pu.pdf.doc.viewer.binding.SavePathBindingImpl.ConfirmClickListener withViewModel(pu.pdf.doc.viewer.cloud.SaveAsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOptionPdfClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * True while any dirty bit is set; right after construction that is 0x200 from invalidateAll
     * until the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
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
                // Only bit 0x200 is set, yet every group mask in executeBindings contains it. A
                // full invalidate therefore recomputes every value and also attaches the ripple,
                // radio and text listeners, which only 0x200 triggers.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Routes a change in observable slot N to its handler, which marks dirty bit 1 << N. Slots
     * follow the updateRegistration calls in executeBindings; for example, slot 3 is isPremium and
     * bit 0x8. A true return makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOptionImage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelFileName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSaving((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsPremium((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelOptionPdf((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelOptionText((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelIsReady((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOptionImage(androidx.databinding.ObservableBoolean ViewModelOptionImage, int fieldId) {
        // Only whole-object notifications count; ObservableBoolean and ObservableField report
        // set() with BR._all, so every set() on optionImage lands here.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFileName(androidx.databinding.ObservableField<java.lang.String> ViewModelFileName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSaving(androidx.databinding.ObservableBoolean ViewModelIsSaving, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPremium(androidx.databinding.ObservableBoolean ViewModelIsPremium, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOptionPdf(androidx.databinding.ObservableBoolean ViewModelOptionPdf, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOptionText(androidx.databinding.ObservableBoolean ViewModelOptionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsReady(androidx.databinding.ObservableBoolean ViewModelIsReady, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable pu.pdf.doc.viewer.cloud.SaveAsViewModel ViewModel) {
        // Replacing the model sets bit 0x100, which every group mask contains. All eight
        // observables are then re-read, and updateRegistration moves each listener from the old
        // model's fields to the new one's.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that its viewModel variable changed, before the rebind
        // is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Only the ripple button's listener reaches this method, so sourceId is not inspected. The
     * model is read at click time, and a null model makes the click do nothing.
     */
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackView) {
        pu.pdf.doc.viewer.cloud.SaveAsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onCancelClick();
        }
    }

    /**
     * Every local value starts at its default (false, null or 0), and that default is what the
     * views receive for a null model. For example, isPremium then reads false, so the option rows
     * go GONE, rlPath becomes VISIBLE and rbSecond ends up checked.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        pu.pdf.doc.viewer.cloud.SaveAsViewModel viewModel = mViewModel;
        // viewModel::onOptionImageClick
        pu.pdf.doc.viewer.binding.SavePathBindingImpl.CancelClickListener viewModelOnOptionImageClick = null;
        // viewModel::onOptionTextClick
        pu.pdf.doc.viewer.binding.SavePathBindingImpl.SettingClickListener viewModelOnOptionTextClick = null;
        // viewModel::onOptionPdfClick
        pu.pdf.doc.viewer.binding.SavePathBindingImpl.ConfirmClickListener viewModelOnOptionPdfClick = null;
        // viewModel.optionImage.get() ? View.VISIBLE : View.GONE
        int viewModelOptionImageViewVISIBLEViewGONE = 0;
        // llSelectRow background
        Drawable llSelectRowBackground = null;
        // viewModel.isPremium.get() ? View.VISIBLE : View.GONE
        int viewModelIsPremiumViewVISIBLEViewGONE = 0;
        // llSelectRowRight background
        Drawable llSelectRowRightBackground = null;
        // viewModel.isSaving.get()
        boolean viewModelIsSavingGet = false;
        // !viewModel.isSaving.get()
        boolean viewModelIsSavingGetNot = false;
        // viewModel.optionText.get() ? View.VISIBLE : View.GONE
        int viewModelOptionTextViewVISIBLEViewGONE = 0;
        // viewModel.optionPdf.get() ? View.VISIBLE : View.GONE
        int viewModelOptionPdfViewVISIBLEViewGONE = 0;
        // viewModel.isReady.get()
        boolean viewModelIsReadyGet = false;
        // viewModel.fileName.get()
        java.lang.String viewModelFileNameGet = null;
        // llPathRow background
        Drawable llPathRowBackground = null;
        // viewModel.isPremium.get() ? View.GONE : View.VISIBLE
        int viewModelIsPremiumViewGONEViewVISIBLE = 0;
        // viewModel.isLoading.get() ? View.VISIBLE : View.GONE
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;

        // Values are computed only when at least one input bit from 0x1 to 0x200 is set.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Click holders are refreshed only when the model was replaced or everything was
            // invalidated, and only for a non-null model. With a null model the three locals stay
            // null, so the 0x300 step below clears the rows' listeners.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                // read viewModel::onOptionPdfClick
                viewModelOnOptionPdfClick = (mConfirmListener == null) ? (mConfirmListener = new pu.pdf.doc.viewer.binding.SavePathBindingImpl.ConfirmClickListener()) : mConfirmListener;
                viewModelOnOptionPdfClick = viewModelOnOptionPdfClick.withViewModel(viewModel);
                // read viewModel::onOptionTextClick
                viewModelOnOptionTextClick = (mSettingListener == null) ? (mSettingListener = new pu.pdf.doc.viewer.binding.SavePathBindingImpl.SettingClickListener()) : mSettingListener;
                viewModelOnOptionTextClick = viewModelOnOptionTextClick.withViewModel(viewModel);
                // read viewModel::onOptionImageClick
                viewModelOnOptionImageClick = (mCancelListener == null) ? (mCancelListener = new pu.pdf.doc.viewer.binding.SavePathBindingImpl.CancelClickListener()) : mCancelListener;
                viewModelOnOptionImageClick = viewModelOnOptionImageClick.withViewModel(viewModel);
            }

            // Example: if only isPremium changes, the flags are 0x8; 0x8 & 0x301 is 0, so this
            // group is skipped, while 0x8 & 0x308 below is non-zero.
            if ((dirtyFlags & 0x301L) != 0) {
                // viewModel.optionImage
                androidx.databinding.ObservableBoolean viewModelOptionImage = null;
                // viewModel.optionImage.get()
                boolean viewModelOptionImageGet = false;

                if (viewModel != null) {
                    // read viewModel.optionImage
                    viewModelOptionImage = viewModel.optionImage;
                }
                // Registering in slot 0 makes later set() calls on optionImage reach
                // onFieldChange; with a null model it passes null, which drops the slot's previous
                // listener.
                updateRegistration(0, viewModelOptionImage);

                if (viewModelOptionImage != null) {
                    // read viewModel.optionImage.get()
                    viewModelOptionImageGet = viewModelOptionImage.get();
                }
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelOptionImageGet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // read viewModel.optionImage.get() ? View.VISIBLE : View.GONE
                viewModelOptionImageViewVISIBLEViewGONE = ((viewModelOptionImageGet) ? (View.VISIBLE) : (View.GONE));
                // read llSelectRow.getContext().getDrawable(viewModel.optionImage.get() ? R.drawable.pdf_save_path_select : R.drawable.pdf_save_path_nomal)
                llSelectRowBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(llSelectRow.getContext(), ((viewModelOptionImageGet) ? (R.drawable.pdf_save_path_select) : (R.drawable.pdf_save_path_nomal)));
            }

            if ((dirtyFlags & 0x302L) != 0) {
                // viewModel.fileName
                androidx.databinding.ObservableField<java.lang.String> viewModelFileName = null;

                if (viewModel != null) {
                    // read viewModel.fileName
                    viewModelFileName = viewModel.fileName;
                }
                updateRegistration(1, viewModelFileName);

                if (viewModelFileName != null) {
                    // read viewModel.fileName.get()
                    viewModelFileNameGet = viewModelFileName.get();
                }
            }

            // rbFirst follows isSaving and rbSecond its negation, so after this group is applied
            // exactly one of the two radios is checked.
            if ((dirtyFlags & 0x304L) != 0) {
                // viewModel.isSaving
                androidx.databinding.ObservableBoolean viewModelIsSaving = null;

                if (viewModel != null) {
                    // read viewModel.isSaving
                    viewModelIsSaving = viewModel.isSaving;
                }
                updateRegistration(2, viewModelIsSaving);

                if (viewModelIsSaving != null) {
                    // read viewModel.isSaving.get()
                    viewModelIsSavingGet = viewModelIsSaving.get();
                }
                // read !viewModel.isSaving.get()
                viewModelIsSavingGetNot = !viewModelIsSavingGet;
            }

            // isPremium picks between two layouts: true shows the three option rows and hides
            // rlPath, false does the reverse, and both visibilities come from the one read.
            if ((dirtyFlags & 0x308L) != 0) {
                // viewModel.isPremium
                androidx.databinding.ObservableBoolean viewModelIsPremium = null;
                // viewModel.isPremium.get()
                boolean viewModelIsPremiumGet = false;

                if (viewModel != null) {
                    // read viewModel.isPremium
                    viewModelIsPremium = viewModel.isPremium;
                }
                updateRegistration(3, viewModelIsPremium);

                if (viewModelIsPremium != null) {
                    // read viewModel.isPremium.get()
                    viewModelIsPremiumGet = viewModelIsPremium.get();
                }
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelIsPremiumGet) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // read viewModel.isPremium.get() ? View.VISIBLE : View.GONE
                viewModelIsPremiumViewVISIBLEViewGONE = ((viewModelIsPremiumGet) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.isPremium.get() ? View.GONE : View.VISIBLE
                viewModelIsPremiumViewGONEViewVISIBLE = ((viewModelIsPremiumGet) ? (View.GONE) : (View.VISIBLE));
            }

            // When isLoading is true, tvSaveTitle and rgOptions become VISIBLE, otherwise GONE.
            if ((dirtyFlags & 0x310L) != 0) {
                // viewModel.isLoading
                androidx.databinding.ObservableBoolean viewModelIsLoading = null;
                // viewModel.isLoading.get()
                boolean viewModelIsLoadingGet = false;

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                updateRegistration(4, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelIsLoadingGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }

            // optionPdf drives both ivPathPdf's visibility and llPathRow's background. It picks
            // pdf_save_path_select when true and pdf_save_path_nomal when false, loaded through
            // AppCompatResources with the row's own context.
            if ((dirtyFlags & 0x320L) != 0) {
                // viewModel.optionPdf
                androidx.databinding.ObservableBoolean viewModelOptionPdf = null;
                // viewModel.optionPdf.get()
                boolean viewModelOptionPdfGet = false;

                if (viewModel != null) {
                    // read viewModel.optionPdf
                    viewModelOptionPdf = viewModel.optionPdf;
                }
                updateRegistration(5, viewModelOptionPdf);

                if (viewModelOptionPdf != null) {
                    // read viewModel.optionPdf.get()
                    viewModelOptionPdfGet = viewModelOptionPdf.get();
                }
                if((dirtyFlags & 0x320L) != 0) {
                    if(viewModelOptionPdfGet) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                // read llPathRow.getContext().getDrawable(viewModel.optionPdf.get() ? R.drawable.pdf_save_path_select : R.drawable.pdf_save_path_nomal)
                llPathRowBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(llPathRow.getContext(), ((viewModelOptionPdfGet) ? (R.drawable.pdf_save_path_select) : (R.drawable.pdf_save_path_nomal)));
                // read viewModel.optionPdf.get() ? View.VISIBLE : View.GONE
                viewModelOptionPdfViewVISIBLEViewGONE = ((viewModelOptionPdfGet) ? (View.VISIBLE) : (View.GONE));
            }

            // optionText does the same for ivPathRight's visibility and llSelectRowRight's
            // background.
            if ((dirtyFlags & 0x340L) != 0) {
                // viewModel.optionText
                androidx.databinding.ObservableBoolean viewModelOptionText = null;
                // viewModel.optionText.get()
                boolean viewModelOptionTextGet = false;

                if (viewModel != null) {
                    // read viewModel.optionText
                    viewModelOptionText = viewModel.optionText;
                }
                updateRegistration(6, viewModelOptionText);

                if (viewModelOptionText != null) {
                    // read viewModel.optionText.get()
                    viewModelOptionTextGet = viewModelOptionText.get();
                }
                if((dirtyFlags & 0x340L) != 0) {
                    if(viewModelOptionTextGet) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read llSelectRowRight.getContext().getDrawable(viewModel.optionText.get() ? R.drawable.pdf_save_path_select : R.drawable.pdf_save_path_nomal)
                llSelectRowRightBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(llSelectRowRight.getContext(), ((viewModelOptionTextGet) ? (R.drawable.pdf_save_path_select) : (R.drawable.pdf_save_path_nomal)));
                // read viewModel.optionText.get() ? View.VISIBLE : View.GONE
                viewModelOptionTextViewVISIBLEViewGONE = ((viewModelOptionTextGet) ? (View.VISIBLE) : (View.GONE));
            }

            // isReady feeds only tvSave, through setAlphaAndEnabled below.
            if ((dirtyFlags & 0x380L) != 0) {
                // viewModel.isReady
                androidx.databinding.ObservableBoolean viewModelIsReady = null;

                if (viewModel != null) {
                    // read viewModel.isReady
                    viewModelIsReady = viewModel.isReady;
                }
                updateRegistration(7, viewModelIsReady);

                if (viewModelIsReady != null) {
                    // read viewModel.isReady.get()
                    viewModelIsReadyGet = viewModelIsReady.get();
                }
            }
        }
        // When no model is set, viewModelIsReadyGet stays false, so tvSave receives false.
        if ((dirtyFlags & 0x380L) != 0) {
            pu.pdf.doc.share.binding.ViewAdapters.setAlphaAndEnabled(this.tvSave, viewModelIsReadyGet);
        }
        // These listeners are attached only on a full invalidate, which the constructor performs.
        // They read mViewModel each time they fire, so swapping the model needs no reattaching.
        if ((dirtyFlags & 0x200L) != 0) {
            pu.pdf.doc.share.binding.ViewAdapters.setOnSafeClickListener(this.btnRipple, mOnClickListener);
            // Installs the inverse listener on each radio so checked-state changes reach
            // mCheckedListener and mUncheckedListener; the null argument adds no extra
            // checked-change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbFirst, null, mCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbSecond, null, mUncheckedListener);
            // Only the inverse text listener is passed; the before, on and after text callbacks
            // are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFileName, null, null, null, mTextListener);
        }
        // Each group's views are written only under the same mask used to compute its values, so
        // views of untouched groups keep their current state.
        if ((dirtyFlags & 0x301L) != 0) {
            this.ivPathLeft.setVisibility(viewModelOptionImageViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llSelectRow, llSelectRowBackground);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.ivPathRight.setVisibility(viewModelOptionTextViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llSelectRowRight, llSelectRowRightBackground);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            this.ivPathPdf.setVisibility(viewModelOptionPdfViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.llPathRow, llPathRowBackground);
        }
        // Skipped unless the model changed or all was invalidated, so the rows keep their listener
        // holders across ordinary field changes.
        if ((dirtyFlags & 0x300L) != 0) {
            pu.pdf.doc.share.binding.ViewAdapters.setOnSafeClickListener(this.llSelectRow, viewModelOnOptionImageClick);
            pu.pdf.doc.share.binding.ViewAdapters.setOnSafeClickListener(this.llSelectRowRight, viewModelOnOptionTextClick);
            pu.pdf.doc.share.binding.ViewAdapters.setOnSafeClickListener(this.llPathRow, viewModelOnOptionPdfClick);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.llSelectRow.setVisibility(viewModelIsPremiumViewVISIBLEViewGONE);
            this.llSelectRowRight.setVisibility(viewModelIsPremiumViewVISIBLEViewGONE);
            this.llPathRow.setVisibility(viewModelIsPremiumViewVISIBLEViewGONE);
            // rlPath always takes the opposite visibility of the three option rows.
            this.rlPath.setVisibility(viewModelIsPremiumViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.tvSaveTitle.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
            this.rgOptions.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbFirst, viewModelIsSavingGet);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbSecond, viewModelIsSavingGetNot);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // setText leaves etFileName alone when its content already equals the value. Text that
            // mTextListener just stored in fileName therefore does not echo back into the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFileName, viewModelFileNameGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false. A value that is not a
        // SaveAsViewModel under this id fails the cast.
        if (pu.pdf.doc.viewer.BR.viewModel == variableId) {
            setViewModel((pu.pdf.doc.viewer.cloud.SaveAsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
