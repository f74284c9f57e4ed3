/*
 * Abstract data-binding holder for the style-3 payment dialog layout. A concrete subclass maps the
 * inflated views and passes them to the constructor, which stores each one in a public final field
 * so callers can reach it directly. The one bound variable is a GooglePayViewModel, kept in the
 * protected editorViewModel field. Subclasses store it through setEditorViewModel and read it
 * during their binding pass to fill the two buy buttons and wire their clicks.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.view.editor.membership.GooglePayViewModel;
import pu.pdf.doc.pay.view.widget.BillingStyle3BuyButtonView;
import pu.pdf.doc.pay.view.widget.CarouselView;

public abstract class BasePayDialogBinding extends ViewDataBinding {

    /**
     * Called only by subclasses. localFieldCount is the number of observable slots the subclass
     * registers; PayStyle3DialogBinding passes 2, one for each product field.
     */
    protected BasePayDialogBinding(Object bindingComponent, View root, int localFieldCount
        , BillingStyle3BuyButtonView buyButtonPrimary
        , BillingStyle3BuyButtonView buyButtonSecondary
        , CarouselView bannerCarousel
        , LinearLayout bottomButtonLayout
        , FrameLayout continueBuyFrame
        , ImageView arrowImage
        , ImageView lightImage
        , LinearLayout bottomLayout
        , LinearLayout closeLayout
        , TextView buyTitleText
        , TextView privacyText
        , TextView tipText
        , Space spacer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.buyButtonPrimary = buyButtonPrimary;
        this.buyButtonSecondary = buyButtonSecondary;
        this.bannerCarousel = bannerCarousel;
        this.bottomButtonLayout = bottomButtonLayout;
        this.continueBuyFrame = continueBuyFrame;
        this.arrowImage = arrowImage;
        this.lightImage = lightImage;
        this.bottomLayout = bottomLayout;
        this.closeLayout = closeLayout;
        this.buyTitleText = buyTitleText;
        this.privacyText = privacyText;
        this.tipText = tipText;
        this.spacer = spacer;
    }
    /**
     * Implementations store the model, mark the binding dirty and request a rebind, so the views
     * change on the next binding pass rather than at once.
     */
    public abstract void setEditorViewModel(@Nullable GooglePayViewModel EditorViewModel);

    @Nullable
    protected GooglePayViewModel editorViewModel;
    @NonNull
    public final BillingStyle3BuyButtonView buyButtonPrimary;
    @NonNull
    public final BillingStyle3BuyButtonView buyButtonSecondary;
    @NonNull
    public final CarouselView bannerCarousel;
    @NonNull
    public final LinearLayout bottomButtonLayout;
    @NonNull
    public final FrameLayout continueBuyFrame;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView lightImage;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout closeLayout;
    @NonNull
    public final TextView buyTitleText;
    @NonNull
    public final TextView privacyText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final Space spacer;
}
