/*
 * Abstract holder for the style 2 billing page. The constructor stores each view once in a final
 * field, and the page's GooglePayViewModel sits in a nullable field that only a subclass's
 * setEditorViewModel can set. Callers read views straight from the public fields and the model
 * through getEditorViewModel.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.view.editor.membership.GooglePayViewModel;
import pu.pdf.doc.pay.view.widget.BillingBuyButtonView;
import pu.pdf.doc.pay.view.widget.CarouselView;

/**
 * The billing page of style 2, bound to a GooglePayViewModel: two buy buttons, the banner
 * carousel, the continue-buy button with its light and arrow, close button, product row, bottom
 * row, tip and privacy (protocol) texts.
 */
public abstract class BillingStyle2Binding extends ViewDataBinding {
    public final BillingBuyButtonView billingBuyRight;
    public final BillingBuyButtonView billingBuyLeft;
    public final CarouselView carouselView;
    public final FrameLayout cardCompleteUpgrade;
    public final ImageView iconTranscribing;
    public final ImageView voiceNoteSlideIn;
    public final LinearLayout llBottom;
    public final LinearLayout ivClose;
    public final LinearLayout llPayItem;
    public final TextView tvBuyTitle;
    public final TextView tvProtocol;
    public final TextView tvTip;

    /**
     * Null until a subclass sets it, so code reading the model through the getter must handle
     * null.
     */
    @Nullable
    protected GooglePayViewModel editorViewModel;

    protected BillingStyle2Binding(Object bindingComponent, View root, int localFieldCount,
            BillingBuyButtonView billingBuyRight, BillingBuyButtonView billingBuyLeft,
            CarouselView carouselView, FrameLayout cardCompleteUpgrade, ImageView iconTranscribing,
            ImageView voiceNoteSlideIn, LinearLayout llBottom, LinearLayout ivClose,
            LinearLayout llPayItem, TextView tvBuyTitle, TextView tvProtocol, TextView tvTip) {
        // localFieldCount is passed on unchanged; the data binding base sizes its observer slots
        // for the concrete subclass from it.
        super(bindingComponent, root, localFieldCount);
        this.billingBuyRight = billingBuyRight;
        this.billingBuyLeft = billingBuyLeft;
        this.carouselView = carouselView;
        this.cardCompleteUpgrade = cardCompleteUpgrade;
        this.iconTranscribing = iconTranscribing;
        this.voiceNoteSlideIn = voiceNoteSlideIn;
        this.llBottom = llBottom;
        this.ivClose = ivClose;
        this.llPayItem = llPayItem;
        this.tvBuyTitle = tvBuyTitle;
        this.tvProtocol = tvProtocol;
        this.tvTip = tvTip;
    }

    /**
     * Declared without a body; storing the model and scheduling the redraw are left to the
     * concrete binding.
     */
    public abstract void setEditorViewModel(@Nullable GooglePayViewModel editorViewModel);

    @Nullable
    public GooglePayViewModel getEditorViewModel() {
        return editorViewModel;
    }
}
