/*
 * Binds the free-trial offer dialog to a TrialViewModel. setViewModel stores the model, flags the
 * binding dirty and schedules a rebind. executeBindings then copies the model's title, subtitle
 * and button text into the three text views the superclass holds. The id table supplies the title
 * row and those three texts from slots 1 to 4.
 */
package pu.pdf.doc.pay.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.view.editor.membership.TrialViewModel;

/**
 * Binding of layout dialog_optimize_google_free_trail_layout: the free-trial offer: title, subtitle and action texts of the bound TrialViewModel.
 */
public class DialogOptimizeGoogleFreeTrailLayoutBinding extends PayItemBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 1);
        sViewsWithIds.put(R.id.tv_discount_title, 2);
        sViewsWithIds.put(R.id.tv_price_explanation, 3);
        sViewsWithIds.put(R.id.tv_try, 4);
    }

    private long dirtyFlags = -1L;

    public DialogOptimizeGoogleFreeTrailLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four mapped ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogOptimizeGoogleFreeTrailLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(TrialViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its viewModel property changed, separately from the
        // view redraw requested next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of another type under BR.viewModel fails the cast with ClassCastException; other
        // ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((TrialViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the views are set. A setViewModel arriving during this pass
        // therefore marks the binding dirty again instead of being lost.
        synchronized (this) {
            dirtyFlags = 0;
        }
        TrialViewModel value = mViewModel;
        // Each text is read once per pass; with a null model the three views keep their old text.
        if (value != null) {
            titleView.setText(value.titleText.get());
            subtitleView.setText(value.subtitleText.get());
            actionView.setText(value.buttonText.get());
        }
    }
}
