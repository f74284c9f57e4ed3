/*
 * Binds a GooglePayViewModel to the style-3 payment dialog: two buy buttons plus a free-trial hint
 * tied to the product on the primary button. Each button shows one ProductItem and stores that
 * item's OrderInfo as its view tag. Changes are tracked in a long bitmask: 0x1 when the
 * secondProduct field fires, 0x2 for firstProduct, 0x4 for a new view model and 0x8 for a full
 * invalidation. Setters and field callbacks only set bits and request a rebind. executeBindings
 * takes and clears the mask under the lock and redraws only the parts whose masks match, and click
 * listeners are created once and pointed at each new view model.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.ProductItem;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.view.editor.membership.GooglePayViewModel;
import pu.pdf.doc.pay.view.widget.BillingStyle3BuyButtonView;
import pu.pdf.doc.pay.view.widget.CarouselView;
import pu.pdf.doc.share.binding.ViewAdapters;

public class PayStyle3DialogBinding extends BasePayDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 (the root, both buttons and the trial text) are not listed, so mapBindings
        // finds them by binding tag; the ids here fill slots 4 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_banner, 4);
        sViewsWithIds.put(R.id.ll_close, 5);
        sViewsWithIds.put(R.id.v_space, 6);
        sViewsWithIds.put(R.id.fl_btn, 7);
        sViewsWithIds.put(R.id.fl_continue_buy, 8);
        sViewsWithIds.put(R.id.iv_light, 9);
        sViewsWithIds.put(R.id.tv_buy_title, 10);
        sViewsWithIds.put(R.id.iv_arrow, 11);
        sViewsWithIds.put(R.id.ll_bottom, 12);
        sViewsWithIds.put(R.id.tv_tip, 13);
        sViewsWithIds.put(R.id.tv_privacy, 14);
    }
    // views
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final TextView trialText;
    // click listeners of the buy buttons
    private BuyTwoClickListener buyTwoListener;
    private BuyOneClickListener buyOneListener;

    public PayStyle3DialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, indexes 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PayStyle3DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for secondProduct and 1 for firstProduct, as registered in
        // executeBindings. Slot 2 becomes buyButtonPrimary and slot 1 becomes buyButtonSecondary.
        super(bindingComponent, root, 2
            , (BillingStyle3BuyButtonView) bindings[2]
            , (BillingStyle3BuyButtonView) bindings[1]
            , (CarouselView) bindings[4]
            , (LinearLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (Space) bindings[6]
            );
        // Clears the tags mapBindings relied on; executeBindings reuses the buttons' tags for
        // OrderInfo values.
        this.buyButtonPrimary.setTag(null);
        this.buyButtonSecondary.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.trialText = (TextView) bindings[3];
        this.trialText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the buttons and the trial hint are bound before any view
        // model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings, so the whole dialog is
                // redrawn.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.editorViewModel == variableId) {
            setEditorViewModel((GooglePayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditorViewModel(@Nullable GooglePayViewModel EditorViewModel) {
        this.editorViewModel = EditorViewModel;
        synchronized(this) {
            // 0x4 is in masks 0xd, 0xe and 0xc, so a new model refreshes both products, the trial
            // hint and both listeners.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.editorViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 watches the secondProduct field and slot 1 watches firstProduct, matching the
        // updateRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstItem((ObservableField<ProductItem>) object, fieldId);
            case 1 :
                return onChangeSecondItem((ObservableField<ProductItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstItem(ObservableField<ProductItem> FirstItem, int fieldId) {
        // Only BR._all, as sent by ObservableField.set, counts. Returning true tells the base
        // class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                // 0x1 selects the 0xd blocks: the primary button and the trial hint.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondItem(ObservableField<ProductItem> SecondItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // 0x2 selects the 0xe blocks, which cover the secondary button only.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock, so changes that arrive mid-pass trigger a
        // fresh pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<ProductItem> firstItem = null;
        ProductItem secondProductItem = null;
        OrderInfo secondPayInfoItem = null;
        GooglePayViewModel editorViewModel = this.editorViewModel;
        ProductItem firstProductItem = null;
        ObservableField<ProductItem> secondItem = null;
        OrderInfo firstPayInfoItem = null;
        boolean secondShowFree = false;
        boolean secondCheck = false;
        int trialTextVisibility = 0;
        View.OnClickListener twoListenerGetViewModelOnFirstSelectedAndroidViewViewViewEditorViewModel = null;
        View.OnClickListener oneListenerGetViewModelOnSecondSelectedAndroidViewViewViewEditorViewModel = null;

        if ((dirtyFlags & 0xdL) != 0) {
                if (editorViewModel != null) {
                    // read editorViewModel.secondProduct
                    secondItem = editorViewModel.secondProduct;
                }
                // Runs even for a null field, so the observer follows the current field or is
                // removed.
                updateRegistration(0, secondItem);


                if (secondItem != null) {
                    // read editorViewModel.secondProduct.get()
                    secondProductItem = secondItem.get();
                }


                if (secondProductItem != null) {
                    // read editorViewModel.secondProduct.get().payInfo
                    secondPayInfoItem = secondProductItem.getPayInfo();
                    // read editorViewModel.secondProduct.get().showFree
                    secondShowFree = secondProductItem.getShowFree();
                }
            // Bits 0x10 and 0x20 exist only in this local copy and record which side of showFree
            // was taken. 0x20 gates the read of check below.
            if((dirtyFlags & 0xdL) != 0) {
                if(secondShowFree) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // check is read only when showFree is true; otherwise secondCheck stays false. For
        // example, showFree false leaves 0x20 clear, and the hint is GONE without consulting
        // check.
        if ((0x20L & dirtyFlags) != 0) {
                if (secondProductItem != null) {
                    // read editorViewModel.secondProduct.get().check
                    secondCheck = secondProductItem.getCheck();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // the trial hint is only shown for a checked item with a free trial
                boolean showTrialText = (secondShowFree) ? (secondCheck) : false;
            if((dirtyFlags & 0xdL) != 0) {
                if(showTrialText) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // For example, showFree true and check true gives VISIBLE, while showFree true and
                // check false gives GONE.
                trialTextVisibility = (showTrialText) ? (View.VISIBLE) : View.GONE;
        }
        // 0xe = 0x2 | 0x4 | 0x8. A set() on firstProduct alone (0x2) skips the secondProduct
        // blocks, the hint and the listeners.
        if ((dirtyFlags & 0xeL) != 0) {
                if (editorViewModel != null) {
                    // read editorViewModel.firstProduct
                    firstItem = editorViewModel.firstProduct;
                }
                updateRegistration(1, firstItem);


                if (firstItem != null) {
                    // read editorViewModel.firstProduct.get()
                    firstProductItem = firstItem.get();
                }


                if (firstProductItem != null) {
                    // read editorViewModel.firstProduct.get().payInfo
                    firstPayInfoItem = firstProductItem.getPayInfo();
                }
        }
        // Listeners are created on first use and then pointed at the current model; with no model
        // both stay null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (editorViewModel != null) {
                    // read editorViewModel::onFirstSelected
                    twoListenerGetViewModelOnFirstSelectedAndroidViewViewViewEditorViewModel = (((buyTwoListener == null) ? (buyTwoListener = new BuyTwoClickListener()) : buyTwoListener).setValue(editorViewModel));
                }

                if (editorViewModel != null) {
                    // read editorViewModel::onSecondSelected
                    oneListenerGetViewModelOnSecondSelectedAndroidViewViewViewEditorViewModel = (((buyOneListener == null) ? (buyOneListener = new BuyOneClickListener()) : buyOneListener).setValue(editorViewModel));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // buyButtonPrimary, which shows secondProduct, forwards clicks to onFirstSelected.
            // buyButtonSecondary, which shows firstProduct, forwards clicks to onSecondSelected.
            ViewAdapters.setOnSafeClickListener(this.buyButtonPrimary, twoListenerGetViewModelOnFirstSelectedAndroidViewViewViewEditorViewModel);
            ViewAdapters.setOnSafeClickListener(this.buyButtonSecondary, oneListenerGetViewModelOnSecondSelectedAndroidViewViewViewEditorViewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no model or product, the tag becomes null and update receives null. The trial
            // hint shares this mask because it depends on secondProduct.
            this.buyButtonPrimary.setTag(secondPayInfoItem);
            BillingStyle3BuyButtonView.update(this.buyButtonPrimary, secondProductItem);
            this.trialText.setVisibility(trialTextVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.buyButtonSecondary.setTag(firstPayInfoItem);
            BillingStyle3BuyButtonView.update(this.buyButtonSecondary, firstProductItem);
        }
    }
    /**
     * Forwards a click to onFirstSelected. setValue returns null for a null model, so no listener
     * is installed when there is no model to call.
     */
    public static class BuyTwoClickListener implements android.view.View.OnClickListener{
        private GooglePayViewModel viewModel;
        public BuyTwoClickListener setValue(GooglePayViewModel value) {
            this.viewModel = value;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            viewModel.onFirstSelected(arg0);
        }
    }
    /**
     * Forwards a click to onSecondSelected, with the same null rule in setValue.
     */
    public static class BuyOneClickListener implements android.view.View.OnClickListener{
        private GooglePayViewModel viewModel;
        public BuyOneClickListener setValue(GooglePayViewModel value) {
            this.viewModel = value;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            viewModel.onSecondSelected(arg0);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
