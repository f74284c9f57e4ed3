/*
 * Holds the views of the subscription page and the MembershipViewModel bound to it. The view
 * fields are set once by the constructor; only the model changes afterwards. setVariable is the
 * generic entry point: it routes the viewModel id to setViewModel. setViewModel stores the model,
 * tells observers of the viewModel property, and marks every binding dirty so the next pass
 * rebinds the whole page.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.view.editor.membership.MembershipViewModel;
import pu.pdf.doc.pay.view.widget.PayButtonView;

/**
 * The subscription page bound to a MembershipViewModel: app bar with its collapsing toolbar,
 * the annual, monthly and quarterly plan rows (layout, pay button, text), the privilege list and
 * the premium / next-time actions.
 */
public abstract class PayBaseBinding extends ViewDataBinding {
    /**
     * Each field is final and set only by the constructor below, so the view set cannot be swapped
     * after construction.
     */
    public final AppBarLayout appBar;
    public final ImageView ivSelectedPay;
    public final LinearLayout annualPlanLayout;
    public final LinearLayout monthlyPlanLayout;
    public final LinearLayout quarterlyPlanLayout;
    public final LinearLayout llTitleBar;
    public final PayButtonView annualPayButton;
    public final PayButtonView monthlyPayButton;
    public final PayButtonView quarterlyPayButton;
    public final RelativeLayout rvButton;
    public final RecyclerView recyclerView;
    public final ImageView toolbar;
    public final CollapsingToolbarLayout toolbarLayout;
    public final TextView tvGoPremium;
    public final TextView annualPlanText;
    public final TextView monthlyPlanText;
    public final TextView tvNextTime;

    /**
     * Null until setViewModel runs, and again after it is given null; getViewModel then returns
     * null.
     */
    @Nullable
    protected MembershipViewModel mViewModel;

    protected PayBaseBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar, ImageView ivSelectedPay, LinearLayout annualPlanLayout,
            LinearLayout monthlyPlanLayout, LinearLayout quarterlyPlanLayout, LinearLayout llTitleBar,
            PayButtonView annualPayButton, PayButtonView monthlyPayButton, PayButtonView quarterlyPayButton,
            RelativeLayout rvButton, RecyclerView recyclerView, ImageView toolbar,
            CollapsingToolbarLayout toolbarLayout, TextView tvGoPremium, TextView annualPlanText,
            TextView monthlyPlanText, TextView tvNextTime) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.ivSelectedPay = ivSelectedPay;
        this.annualPlanLayout = annualPlanLayout;
        this.monthlyPlanLayout = monthlyPlanLayout;
        this.quarterlyPlanLayout = quarterlyPlanLayout;
        this.llTitleBar = llTitleBar;
        this.annualPayButton = annualPayButton;
        this.monthlyPayButton = monthlyPayButton;
        this.quarterlyPayButton = quarterlyPayButton;
        this.rvButton = rvButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.tvGoPremium = tvGoPremium;
        this.annualPlanText = annualPlanText;
        this.monthlyPlanText = monthlyPlanText;
        this.tvNextTime = tvNextTime;
    }

    /** Binds the page to the model; everything is bound again on the next pass. */
    public void setViewModel(@Nullable MembershipViewModel viewModel) {
        this.mViewModel = viewModel;
        // Observers of the viewModel property are told first; invalidateAll then schedules a full
        // rebind of every view, not only those that read the model.
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Nullable
    public MembershipViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Any id other than viewModel is refused by returning false, so the caller can tell this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // The cast is unchecked: an object of another type passed under the viewModel id
            // throws ClassCastException here.
            setViewModel((MembershipViewModel) variable);
            return true;
        }
        return false;
    }
}
