/*
 * Binds a MembershipViewModel's observable fields to the pay screen: price texts on three
 * PayButtonViews, OrderInfo tags on three plan layouts, two plan TextViews, several visibilities
 * and four click handlers. Each of the seventeen observables that executeBindings registers gets a
 * local id 0–16. When one changes, onFieldChange routes it to a handler that sets bit 1 << id in
 * mDirtyFlags, and the library schedules a rebind on a true return. executeBindings snapshots and
 * clears the flags under the object lock, then recomputes only the blocks whose mask overlaps the
 * snapshot. Every mask also contains 0x60000, so invalidateAll's 0x40000 forces a full pass.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;

/**
 * Extends PayBaseBinding, which receives the views located by mapBindings and supplies the
 * inherited mViewModel read here. This class adds four root-level views, the dirty-flag
 * bookkeeping and four reusable click listeners.
 */
public class PayFragmentBinding extends PayBaseBinding  {

    /**
     * Null because the layout has no included layouts; mapBindings accepts null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13–20 of the bindings array, so mapBindings can place views that have
     * an id but carry no binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0–12 hold the views that do have expressions. They are found through their binding
        // tags, which the constructor later clears.
        sViewsWithIds.put(R.id.app_bar, 13);
        sViewsWithIds.put(R.id.toolbar_layout, 14);
        sViewsWithIds.put(R.id.ll_title_bar, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.iv_selected_pay, 17);
        sViewsWithIds.put(R.id.rv_button, 18);
        sViewsWithIds.put(R.id.tv_go_premium, 19);
        sViewsWithIds.put(R.id.tv_next_time, 20);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Taken from bindings slot 10, not slot 1. It is shown only while monthlyPlanSelected is false
     * and its clicks go to onRetryClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Its text follows viewModel.buttonText.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Visible only while yearlyPlanSelected unboxes to true, gone otherwise.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // variables
    @Nullable
    private pu.pdf.doc.pay.binding.PayFragmentBinding.NextClickListener mViewModelAnnualPlanClickAndroidViewViewOnClickListener;
    /**
     * Listener for monthlyPlanLayout. This field and the other three cached listeners are created
     * on the first pass with a non-null view model, then reused; later passes only swap their view
     * model reference.
     */
    @Nullable
    private pu.pdf.doc.pay.binding.PayFragmentBinding.CloseClickListener mViewModelMonthlyPlanClickAndroidViewViewOnClickListener;
    /**
     * Listener for quarterlyPlanLayout, forwarding to onQuarterlyPlanClick.
     */
    @Nullable
    private pu.pdf.doc.pay.binding.PayFragmentBinding.OptionClickListener mViewModelQuarterlyPlanClickAndroidViewViewOnClickListener;
    /**
     * Listener for mboundView1, forwarding to onRetryClick.
     */
    @Nullable
    private pu.pdf.doc.pay.binding.PayFragmentBinding.SecondaryClickListener mViewModelRetryClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree into a 21-element array (indexes 0–20), using
     * sViewsWithIds for id-only views, then hands the array to the private constructor.
     */
    public PayFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PayFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 17 is the number of local observable ids (0–16) that onFieldChange understands. The
        // casts fix which slot holds which view type, so a layout whose slot holds a different
        // type fails here with ClassCastException.
        super(bindingComponent, root, 17
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (pu.pdf.doc.pay.view.widget.PayButtonView) bindings[4]
            , (pu.pdf.doc.pay.view.widget.PayButtonView) bindings[7]
            , (pu.pdf.doc.pay.view.widget.PayButtonView) bindings[2]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            );
        // Clearing the binding tags frees each view's tag, which matters for the three plan
        // layouts because executeBindings later stores an OrderInfo in their tags.
        this.annualPlanLayout.setTag(null);
        this.monthlyPlanLayout.setTag(null);
        this.quarterlyPlanLayout.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 10 is used here, while slot 1 goes to the superclass as one of its LinearLayouts.
        this.mboundView1 = (android.widget.LinearLayout) bindings[10];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.annualPayButton.setTag(null);
        this.monthlyPayButton.setTag(null);
        this.quarterlyPayButton.setTag(null);
        this.recyclerView.setTag(null);
        this.annualPlanText.setTag(null);
        this.monthlyPlanText.setTag(null);
        // Associates the root view with this binding so the binding can be recovered from the view
        // later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-refresh bit, so the
        // first executeBindings applies every expression.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x40000. Dropping other pending bits loses nothing, because 0x40000
     * lies inside every mask tested in executeBindings and so reruns all blocks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the writers use. It stays true from construction, or
     * from any field change, until executeBindings clears the flags.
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

    /**
     * localFieldId is the id passed to updateRegistration or updateLiveDataRegistration in
     * executeBindings. For example, yearlyPrice is registered as 13 and lands in
     * onChangeViewModelSecondary, which sets 0x2000. Ids outside 0–16 return false and change
     * nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPremium((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelFooter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelOption((androidx.databinding.ObservableField<pu.pdf.doc.pay.sku.OrderInfo>) object, fieldId);
            case 10 :
                return onChangeViewModelBadge((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelHeader((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelSecondary((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelItemModel((androidx.databinding.ObservableField<pu.pdf.doc.pay.sku.OrderInfo>) object, fieldId);
            case 15 :
                return onChangeViewModelTitleVisible((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelItem((androidx.databinding.ObservableField<pu.pdf.doc.pay.sku.OrderInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only when fieldId equals BR.viewModel; any other fieldId returns
     * false, leaving the flags untouched and scheduling no rebind. Id 0 tracks discountText and
     * feeds quarterlyPayButton's discount text.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelName, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 tracks unitText; bit 0x2 reruns the quarterlyPayButton price-text block.
     */
    private boolean onChangeViewModelLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2 tracks the loading LiveData; bit 0x4 reruns the two monthlyPayButton visibility
     * setters.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3 tracks monthlyPlanSelected; bit 0x8 reruns the mboundView1 and recyclerView visibility
     * swap.
     */
    private boolean onChangeViewModelPremium(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelPremium, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4 tracks subtitleText, which becomes annualPayButton's default price text.
     */
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5 tracks priceSymbol, which becomes monthlyPayButton's default price text.
     */
    private boolean onChangeViewModelPrice(androidx.databinding.ObservableField<java.lang.String> ViewModelPrice, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6 tracks yearlyPlanSelected; bit 0x40 reruns mboundView9's visibility.
     */
    private boolean onChangeViewModelVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7 tracks tipText, which becomes annualPayButton's price text.
     */
    private boolean onChangeViewModelFooter(androidx.databinding.ObservableField<java.lang.String> ViewModelFooter, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8 tracks buttonText, which becomes the text of mboundView12.
     */
    private boolean onChangeViewModelButtonText(androidx.databinding.ObservableField<java.lang.String> ViewModelButtonText, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9 tracks yearlySku, which is stored as annualPlanLayout's tag.
     */
    private boolean onChangeViewModelOption(androidx.databinding.ObservableField<pu.pdf.doc.pay.sku.OrderInfo> ViewModelOption, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 10 tracks dayText, which becomes annualPayButton's discount text.
     */
    private boolean onChangeViewModelBadge(androidx.databinding.ObservableField<java.lang.String> ViewModelBadge, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11 tracks monthlyPrice, which becomes quarterlyPayButton's default price text.
     */
    private boolean onChangeViewModelHeader(androidx.databinding.ObservableField<java.lang.String> ViewModelHeader, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 12 tracks quarterlyPrice, which becomes monthlyPlanText's text.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 13 tracks yearlyPrice, which becomes monthlyPayButton's discount text.
     */
    private boolean onChangeViewModelSecondary(androidx.databinding.ObservableField<java.lang.String> ViewModelSecondary, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 14 tracks monthFreeSku, which is stored as monthlyPlanLayout's tag.
     */
    private boolean onChangeViewModelItemModel(androidx.databinding.ObservableField<pu.pdf.doc.pay.sku.OrderInfo> ViewModelItemModel, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 15 tracks titleText, which becomes annualPlanText's text.
     */
    private boolean onChangeViewModelTitleVisible(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleVisible, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 16 tracks quarterlySku, which is stored as quarterlyPlanLayout's tag.
     */
    private boolean onChangeViewModelItem(androidx.databinding.ObservableField<pu.pdf.doc.pay.sku.OrderInfo> ViewModelItem, int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block first re-registers its observable, so later changes keep arriving, then reads its
     * value. A second section writes to views only those values whose mask matched. For example, a
     * change to quarterlyPrice sets 0x1000, which matches only the 0x61000 read block and the
     * monthlyPlanText write.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change that arrives mid-pass ORs its bit
        // into the cleared field and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model every block registers null and every value keeps its default
        // below: null text, false booleans and null listeners.
        pu.pdf.doc.pay.view.editor.membership.MembershipViewModel viewModel = mViewModel;
        java.lang.String viewModelNameGet = null;
        java.lang.String viewModelLabelGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoading = false;
        int viewModelPremiumViewGONEViewVISIBLE = 0;
        int viewModelPremiumViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelPriceGet = null;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelFooterGet = null;
        java.lang.String viewModelButtonTextGet = null;
        pu.pdf.doc.pay.sku.OrderInfo viewModelOptionGet = null;
        java.lang.String viewModelBadgeGet = null;
        java.lang.String viewModelHeaderGet = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSecondaryGet = null;
        pu.pdf.doc.pay.sku.OrderInfo viewModelItemModelGet = null;
        java.lang.String viewModelTitleVisibleGet = null;
        pu.pdf.doc.pay.sku.OrderInfo viewModelItemGet = null;
        pu.pdf.doc.pay.binding.PayFragmentBinding.NextClickListener viewModelAnnualPlanClickAndroidViewViewOnClickListener = null;
        pu.pdf.doc.pay.binding.PayFragmentBinding.CloseClickListener viewModelMonthlyPlanClickAndroidViewViewOnClickListener = null;
        pu.pdf.doc.pay.binding.PayFragmentBinding.SecondaryClickListener viewModelRetryClickAndroidViewViewOnClickListener = null;
        pu.pdf.doc.pay.binding.PayFragmentBinding.OptionClickListener viewModelQuarterlyPlanClickAndroidViewViewOnClickListener = null;

        // 0x7ffff covers bits 0–18, that is ids 0–16 plus 0x20000 and 0x40000, so any pending
        // change enters the read section.
        if ((dirtyFlags & 0x7ffffL) != 0) {

            if ((dirtyFlags & 0x60001L) != 0) {
                androidx.databinding.ObservableField<java.lang.CharSequence> viewModelName = null;
                if (viewModel != null) {
                    viewModelName = viewModel.discountText;
                }
                updateRegistration(0, viewModelName);
                // Both the field and its current value are null-checked before toString, so a
                // missing CharSequence yields null text rather than an exception.
                if (viewModelName != null && viewModelName.get() != null) {
                    viewModelNameGet = viewModelName.get().toString();
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelLabel = null;
                if (viewModel != null) {
                    viewModelLabel = viewModel.unitText;
                }
                // updateRegistration moves the observer for this id onto the current field object;
                // passing null drops the observation.
                updateRegistration(1, viewModelLabel);
                if (viewModelLabel != null) {
                    viewModelLabelGet = viewModelLabel.get();
                }
            }
            // Listeners are refreshed only on a full pass (0x20000 or 0x40000) and only with a
            // non-null view model, which is why each setter below returns the listener itself.
            if ((dirtyFlags & 0x60000L) != 0 && viewModel != null) {
                viewModelAnnualPlanClickAndroidViewViewOnClickListener = (((mViewModelAnnualPlanClickAndroidViewViewOnClickListener == null) ? (mViewModelAnnualPlanClickAndroidViewViewOnClickListener = new pu.pdf.doc.pay.binding.PayFragmentBinding.NextClickListener()) : mViewModelAnnualPlanClickAndroidViewViewOnClickListener).setViewModel(viewModel));
                viewModelMonthlyPlanClickAndroidViewViewOnClickListener = (((mViewModelMonthlyPlanClickAndroidViewViewOnClickListener == null) ? (mViewModelMonthlyPlanClickAndroidViewViewOnClickListener = new pu.pdf.doc.pay.binding.PayFragmentBinding.CloseClickListener()) : mViewModelMonthlyPlanClickAndroidViewViewOnClickListener).setValue(viewModel));
                viewModelRetryClickAndroidViewViewOnClickListener = (((mViewModelRetryClickAndroidViewViewOnClickListener == null) ? (mViewModelRetryClickAndroidViewViewOnClickListener = new pu.pdf.doc.pay.binding.PayFragmentBinding.SecondaryClickListener()) : mViewModelRetryClickAndroidViewViewOnClickListener).setViewModel(viewModel));
                viewModelQuarterlyPlanClickAndroidViewViewOnClickListener = (((mViewModelQuarterlyPlanClickAndroidViewViewOnClickListener == null) ? (mViewModelQuarterlyPlanClickAndroidViewViewOnClickListener = new pu.pdf.doc.pay.binding.PayFragmentBinding.OptionClickListener()) : mViewModelQuarterlyPlanClickAndroidViewViewOnClickListener).setViewModel(viewModel));
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
                java.lang.Boolean viewModelLoadingGet = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                }
                // LiveData is registered through its own call, so id 2 is observed as LiveData
                // rather than as an Observable.
                updateLiveDataRegistration(2, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset loading value hides
                // nothing and passes false to both setters.
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGet);
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelPremium = null;
                java.lang.Boolean viewModelPremiumGet = null;
                if (viewModel != null) {
                    viewModelPremium = viewModel.monthlyPlanSelected;
                }
                updateRegistration(3, viewModelPremium);
                if (viewModelPremium != null) {
                    viewModelPremiumGet = viewModelPremium.get();
                }
                // Null unboxes to false here, so a missing monthlyPlanSelected behaves like false.
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPremium = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPremiumGet);
                if((dirtyFlags & 0x60008L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelPremium) {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                // Example: true gives mboundView1 GONE and recyclerView VISIBLE; false or null
                // gives the reverse. The two views are never both shown by this binding.
                viewModelPremiumViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPremium) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewModelPremiumViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPremium) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.subtitleText;
                }
                updateRegistration(4, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelPrice = null;
                if (viewModel != null) {
                    viewModelPrice = viewModel.priceSymbol;
                }
                updateRegistration(5, viewModelPrice);
                if (viewModelPrice != null) {
                    viewModelPriceGet = viewModelPrice.get();
                }
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelVisible = null;
                java.lang.Boolean viewModelVisibleGet = null;
                if (viewModel != null) {
                    viewModelVisible = viewModel.yearlyPlanSelected;
                }
                updateRegistration(6, viewModelVisible);
                if (viewModelVisible != null) {
                    viewModelVisibleGet = viewModelVisible.get();
                }
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleGet);
                if((dirtyFlags & 0x60040L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelVisible) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Only a true yearlyPlanSelected shows mboundView9; false or null hides it.
                viewModelVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelFooter = null;
                if (viewModel != null) {
                    viewModelFooter = viewModel.tipText;
                }
                updateRegistration(7, viewModelFooter);
                if (viewModelFooter != null) {
                    viewModelFooterGet = viewModelFooter.get();
                }
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelButtonText = null;
                if (viewModel != null) {
                    viewModelButtonText = viewModel.buttonText;
                }
                updateRegistration(8, viewModelButtonText);
                if (viewModelButtonText != null) {
                    viewModelButtonTextGet = viewModelButtonText.get();
                }
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                androidx.databinding.ObservableField<pu.pdf.doc.pay.sku.OrderInfo> viewModelOption = null;
                if (viewModel != null) {
                    viewModelOption = viewModel.yearlySku;
                }
                updateRegistration(9, viewModelOption);
                if (viewModelOption != null) {
                    // The OrderInfo read here is not shown as text; it ends up as
                    // annualPlanLayout's view tag.
                    viewModelOptionGet = viewModelOption.get();
                }
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelBadge = null;
                if (viewModel != null) {
                    viewModelBadge = viewModel.dayText;
                }
                updateRegistration(10, viewModelBadge);
                if (viewModelBadge != null) {
                    viewModelBadgeGet = viewModelBadge.get();
                }
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelHeader = null;
                if (viewModel != null) {
                    viewModelHeader = viewModel.monthlyPrice;
                }
                updateRegistration(11, viewModelHeader);
                if (viewModelHeader != null) {
                    viewModelHeaderGet = viewModelHeader.get();
                }
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.quarterlyPrice;
                }
                updateRegistration(12, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelSecondary = null;
                if (viewModel != null) {
                    viewModelSecondary = viewModel.yearlyPrice;
                }
                updateRegistration(13, viewModelSecondary);
                if (viewModelSecondary != null) {
                    viewModelSecondaryGet = viewModelSecondary.get();
                }
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                androidx.databinding.ObservableField<pu.pdf.doc.pay.sku.OrderInfo> viewModelItemModel = null;
                if (viewModel != null) {
                    viewModelItemModel = viewModel.monthFreeSku;
                }
                updateRegistration(14, viewModelItemModel);
                if (viewModelItemModel != null) {
                    viewModelItemModelGet = viewModelItemModel.get();
                }
            }
            if ((dirtyFlags & 0x68000L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTitleVisible = null;
                if (viewModel != null) {
                    viewModelTitleVisible = viewModel.titleText;
                }
                updateRegistration(15, viewModelTitleVisible);
                if (viewModelTitleVisible != null) {
                    viewModelTitleVisibleGet = viewModelTitleVisible.get();
                }
            }
            if ((dirtyFlags & 0x70000L) != 0) {
                androidx.databinding.ObservableField<pu.pdf.doc.pay.sku.OrderInfo> viewModelItem = null;
                if (viewModel != null) {
                    viewModelItem = viewModel.quarterlySku;
                }
                updateRegistration(16, viewModelItem);
                if (viewModelItem != null) {
                    viewModelItemGet = viewModelItem.get();
                }
            }
        }
        // On a full pass with a null view model the four listener locals are still null, and null
        // is what gets passed for each layout.
        if ((dirtyFlags & 0x60000L) != 0) {
            app.pdf.doc.share.util.ClickBindings.setClickListener(this.annualPlanLayout, viewModelAnnualPlanClickAndroidViewViewOnClickListener);
            app.pdf.doc.share.util.ClickBindings.setClickListener(this.monthlyPlanLayout, viewModelMonthlyPlanClickAndroidViewViewOnClickListener);
            app.pdf.doc.share.util.ClickBindings.setClickListener(this.quarterlyPlanLayout, viewModelQuarterlyPlanClickAndroidViewViewOnClickListener);
            app.pdf.doc.share.util.ClickBindings.setClickListener(this.mboundView1, viewModelRetryClickAndroidViewViewOnClickListener);
        }
        // Each plan layout's tag carries its OrderInfo, or null when the view model or field is
        // null, so click handling can read the plan from the clicked view.
        if ((dirtyFlags & 0x60200L) != 0) {
                this.annualPlanLayout.setTag(viewModelOptionGet);
        }
        if ((dirtyFlags & 0x64000L) != 0) {
                this.monthlyPlanLayout.setTag(viewModelItemModelGet);
        }
        if ((dirtyFlags & 0x70000L) != 0) {
                this.quarterlyPlanLayout.setTag(viewModelItemGet);
        }
        // Both visibilities come from the same monthlyPlanSelected value, as computed in the block
        // above.
        if ((dirtyFlags & 0x60008L) != 0) {
                this.mboundView1.setVisibility(viewModelPremiumViewGONEViewVISIBLE);
                this.recyclerView.setVisibility(viewModelPremiumViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelButtonTextGet);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
                this.mboundView9.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        // annualPayButton receives three texts from separate observables (subtitleText, dayText,
        // tipText), each with its own bit, so a change to one rewrites only that text.
        if ((dirtyFlags & 0x60010L) != 0) {
            pu.pdf.doc.pay.view.widget.PayButtonView.setDefaultPriceText(this.annualPayButton, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            pu.pdf.doc.pay.view.widget.PayButtonView.setDisPriceText(this.annualPayButton, viewModelBadgeGet);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            pu.pdf.doc.pay.view.widget.PayButtonView.setPriceText(this.annualPayButton, viewModelFooterGet);
        }
        // monthlyPayButton takes its default price from priceSymbol and its discount text from
        // yearlyPrice.
        if ((dirtyFlags & 0x60020L) != 0) {
            pu.pdf.doc.pay.view.widget.PayButtonView.setDefaultPriceText(this.monthlyPayButton, viewModelPriceGet);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            pu.pdf.doc.pay.view.widget.PayButtonView.setDisPriceText(this.monthlyPayButton, viewModelSecondaryGet);
        }
        // The same loading boolean drives both the discount-price and the price visibility of
        // monthlyPayButton.
        if ((dirtyFlags & 0x60004L) != 0) {
            pu.pdf.doc.pay.view.widget.PayButtonView.setDisPriceVisible(this.monthlyPayButton, androidxDatabindingViewDataBindingSafeUnboxViewModelLoading);
            pu.pdf.doc.pay.view.widget.PayButtonView.setPriceVisible(this.monthlyPayButton, androidxDatabindingViewDataBindingSafeUnboxViewModelLoading);
        }
        // quarterlyPayButton takes monthlyPrice, discountText and unitText in turn.
        if ((dirtyFlags & 0x60800L) != 0) {
            pu.pdf.doc.pay.view.widget.PayButtonView.setDefaultPriceText(this.quarterlyPayButton, viewModelHeaderGet);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            pu.pdf.doc.pay.view.widget.PayButtonView.setDisPriceText(this.quarterlyPayButton, viewModelNameGet);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            pu.pdf.doc.pay.view.widget.PayButtonView.setPriceText(this.quarterlyPayButton, viewModelLabelGet);
        }
        // annualPlanText shows titleText, while monthlyPlanText shows quarterlyPrice.
        if ((dirtyFlags & 0x68000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.annualPlanText, viewModelTitleVisibleGet);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.monthlyPlanText, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class CloseClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on monthlyPlanLayout to onMonthlyPlanClick of the stored view model.
         */
        private pu.pdf.doc.pay.view.editor.membership.MembershipViewModel value;
        /**
         * Returns null for a null view model, so a caller gets no listener instead of one that
         * would fail on click.
         */
        public CloseClickListener setValue(pu.pdf.doc.pay.view.editor.membership.MembershipViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * executeBindings calls setValue only with a non-null view model, so value is set before
         * this listener is attached.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMonthlyPlanClick(arg0); 
        }
    }
    /**
     * Forwards clicks on annualPlanLayout to onAnnualPlanClick; it is the same cached pattern,
     * using setViewModel.
     */
    public static class NextClickListener implements android.view.View.OnClickListener{
        private pu.pdf.doc.pay.view.editor.membership.MembershipViewModel value;
        public NextClickListener setViewModel(pu.pdf.doc.pay.view.editor.membership.MembershipViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAnnualPlanClick(arg0); 
        }
    }
    /**
     * Forwards clicks on quarterlyPlanLayout to onQuarterlyPlanClick.
     */
    public static class OptionClickListener implements android.view.View.OnClickListener{
        private pu.pdf.doc.pay.view.editor.membership.MembershipViewModel value;
        public OptionClickListener setViewModel(pu.pdf.doc.pay.view.editor.membership.MembershipViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onQuarterlyPlanClick(arg0); 
        }
    }
    /**
     * Forwards clicks on mboundView1 to onRetryClick; that view is the one shown while
     * monthlyPlanSelected is false.
     */
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private pu.pdf.doc.pay.view.editor.membership.MembershipViewModel value;
        public SecondaryClickListener setViewModel(pu.pdf.doc.pay.view.editor.membership.MembershipViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetryClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
