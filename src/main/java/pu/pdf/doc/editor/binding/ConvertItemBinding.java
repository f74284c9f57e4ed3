/*
 * Holds direct references to the views of one conversion item row, plus the ConvertStatusViewModel
 * that drives it, so callers can reach each view without looking it up by id. The subclass passes
 * each view into the constructor already cast, and implements setViewModel. getViewModel returns
 * whatever that setter last stored. Every view field is final and marked non-null, so it stays
 * fixed for the life of the binding.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import pu.pdf.doc.editor.shell.convert.ConvertStatusViewModel;
import pu.pdf.doc.share.ui.widgets.ripple.KSRippleTextView;
import pu.pdf.doc.share.ui.widgets.view.LoadProgressBar;
import pu.pdf.doc.share.ui.widgets.view.RoundRectLayout;

public abstract class ConvertItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout convertItemLayout;
    @NonNull
    public final AppCompatImageView itemIconView;
    @NonNull
    public final LinearLayout progressBarLayout;
    @NonNull
    public final LinearLayout statusLayout;
    @NonNull
    public final LottieAnimationView loadingView;
    @NonNull
    public final LoadProgressBar progressBar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RoundRectLayout roundRectLayout;
    @NonNull
    public final TextView errorTipText;
    @NonNull
    public final TextView fileNameText;
    @NonNull
    public final KSRippleTextView primaryButton;
    @NonNull
    public final KSRippleTextView secondaryButton;
    @NonNull
    public final TextView sizeTipText;
    @NonNull
    public final TextView splitText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView statusProcessText;
    @Bindable
    protected ConvertStatusViewModel viewModel;

    /**
     * The views arrive already cast and in field order. _localFieldCount goes straight to
     * ViewDataBinding and is the number of observables the subclass may register;
     * ConvertItemBindingImpl passes 1, for its single title field.
     */
    protected ConvertItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout convertItemLayout, AppCompatImageView itemIconView, LinearLayout progressBarLayout, LinearLayout statusLayout, LottieAnimationView loadingView, LoadProgressBar progressBar, ConstraintLayout contentLayout, RelativeLayout rootLayout, RoundRectLayout roundRectLayout, TextView errorTipText, TextView fileNameText, KSRippleTextView primaryButton, KSRippleTextView secondaryButton, TextView sizeTipText, TextView splitText, TextView statusText, TextView statusProcessText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.convertItemLayout = convertItemLayout;
        this.itemIconView = itemIconView;
        this.progressBarLayout = progressBarLayout;
        this.statusLayout = statusLayout;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.roundRectLayout = roundRectLayout;
        this.errorTipText = errorTipText;
        this.fileNameText = fileNameText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.sizeTipText = sizeTipText;
        this.splitText = splitText;
        this.statusText = statusText;
        this.statusProcessText = statusProcessText;
    }

    /**
     * ConvertItemBindingImpl stores the model, sets dirty bit 2 and schedules a rebind. Null is
     * accepted, and the next pass then sets the file name text to null.
     */
    public abstract void setViewModel(@Nullable ConvertStatusViewModel viewModel);

    /**
     * Returns the last value given to setViewModel, or null before any call.
     */
    @Nullable
    public ConvertStatusViewModel getViewModel() {
        return viewModel;
    }
}
