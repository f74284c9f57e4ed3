/*
 * Binds a GooglePayViewModel to the two-button payment dialog layout. A long bitmask records what
 * changed: 0x1 when the observed secondProduct field fires, 0x2 for firstProduct, 0x4 when a new
 * view model is set and 0x8 for a full invalidation. Setters and field callbacks only set bits and
 * request a rebind. executeBindings later takes and clears the mask under the lock and redraws
 * only the view groups whose bits are set. Each button shows one ProductItem, carries that item's
 * OrderInfo as its view tag and gets a reused click listener that forwards to the view model.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import pu.pdf.doc.pay.view.widget.BillingBuyButtonView;
import pu.pdf.doc.pay.view.widget.CarouselView;
import pu.pdf.doc.share.binding.ViewAdapters;

public class PayDialogBinding extends BillingStyle2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_banner, 3);
        sViewsWithIds.put(R.id.ll_close, 4);
        sViewsWithIds.put(R.id.ll_pay_item, 5);
        sViewsWithIds.put(R.id.fl_continue_buy, 6);
        sViewsWithIds.put(R.id.iv_light, 7);
        sViewsWithIds.put(R.id.tv_buy_title, 8);
        sViewsWithIds.put(R.id.iv_arrow, 9);
        sViewsWithIds.put(R.id.ll_bottom, 10);
        sViewsWithIds.put(R.id.tv_tip, 11);
        sViewsWithIds.put(R.id.tv_privacy, 12);
    }
    // views
    @NonNull
    private final ScrollView scrollRoot;
    // click listeners of the buy buttons
    private BuyTwoClickListener buyTwoListener;
    private BuyOneClickListener buyOneListener;

    public PayDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each index from 0 to 12 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the superclass expects. The slot-to-parameter order must
     * match sViewsWithIds, or a cast fails when the layout is bound.
     */
    private PayDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (BillingBuyButtonView) bindings[2]
            , (BillingBuyButtonView) bindings[1]
            , (CarouselView) bindings[3]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            );
        // Clears the tags mapBindings used to find the buttons. executeBindings later stores each
        // button's OrderInfo in the same tag slot.
        this.billingBuyRight.setTag(null);
        this.billingBuyLeft.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so both buttons are drawn even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings (0xd, 0xe and 0xc), so the
                // next pass redraws everything. It also replaces the all-ones start value of
                // dirtyFlags.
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

    /**
     * Returns true only for BR.editorViewModel. Any other id is ignored and reported as not set.
     */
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
            // 0x4 lies in all three masks, so a new view model re-reads both products and rebuilds
            // both listeners.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.editorViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstItem((ObservableField<ProductItem>) object, fieldId);
            case 1 :
                return onChangeSecondItem((ObservableField<ProductItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstItem(ObservableField<ProductItem> FirstItem, int fieldId) {
        // Only a whole-field change counts; this is BR._all, which ObservableField.set sends.
        // Returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x1 reaches only the 0xd blocks, so a new secondProduct value redraws the
                // right button and leaves the left button and the listeners alone.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondItem(ObservableField<ProductItem> SecondItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x2 selects only the 0xe blocks, which redraw the left button.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the mask and resets it under the lock. A change that arrives while
        // the views are being updated sets fresh bits and triggers another pass, so it is not
        // lost.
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
        View.OnClickListener twoListenerGetViewModelOnFirstSelectedAndroidViewViewViewEditorViewModel = null;
        View.OnClickListener oneListenerGetViewModelOnSecondSelectedAndroidViewViewViewEditorViewModel = null;

        // 0xd = 0x1 | 0x4 | 0x8. For example, after a set() on secondProduct the mask is 0x1. Then
        // 0x1 & 0xd is nonzero, while 0x1 & 0xe and 0x1 & 0xc are zero, so only this read and the
        // right button's redraw run.
        if ((dirtyFlags & 0xdL) != 0) {
                if (editorViewModel != null) {
                    // read editorViewModel.secondProduct
                    secondItem = editorViewModel.secondProduct;
                }
                // Runs even when secondItem is null, so the observer moves to the current field or
                // is dropped when there is none. A later set() on that field then comes back
                // through onFieldChange as slot 0.
                updateRegistration(0, secondItem);


                if (secondItem != null) {
                    // read editorViewModel.secondProduct.get()
                    secondProductItem = secondItem.get();
                }


                if (secondProductItem != null) {
                    // read editorViewModel.secondProduct.get().payInfo
                    secondPayInfoItem = secondProductItem.getPayInfo();
                }
        }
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
        // Listeners are created once and pointed at the current view model, so each rebind reuses
        // the same two objects.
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
        // With no view model or no product, BillingBuyButtonView.update receives null and the tag
        // is set to null.
        if ((dirtyFlags & 0xdL) != 0) {

            BillingBuyButtonView.update(this.billingBuyRight, secondProductItem);
            this.billingBuyRight.setTag(secondPayInfoItem);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // If editorViewModel is null, both listener variables are still null here and are
            // passed on as null.
            ViewAdapters.setOnSafeClickListener(this.billingBuyRight, twoListenerGetViewModelOnFirstSelectedAndroidViewViewViewEditorViewModel);
            ViewAdapters.setOnSafeClickListener(this.billingBuyLeft, oneListenerGetViewModelOnSecondSelectedAndroidViewViewViewEditorViewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BillingBuyButtonView.update(this.billingBuyLeft, firstProductItem);
            this.billingBuyLeft.setTag(firstPayInfoItem);
        }
    }
    /**
     * Click target for billingBuyRight; it holds the view model and forwards the click to
     * onFirstSelected. setValue returns null for a null model, so the binding installs no listener
     * rather than one with no model to call.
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
     * Click target for billingBuyLeft; it forwards the click to onSecondSelected. setValue follows
     * the same null rule.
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
