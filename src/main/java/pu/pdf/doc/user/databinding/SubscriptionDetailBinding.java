/*
 * Binds the subscription detail layout to a SubscriptionViewModel, using the views kept by
 * SubscriptionBinding plus four of its own. The constructor maps twelve view slots, creates four
 * PositionClickListener instances that call back into onPositionClick with positions 1 to 4, and
 * requests a full bind. Changes to four observed model fields, or a new model, set bits in
 * dirtyFlags. executeBindings snapshots those bits and refreshes the title text, the title's
 * visibility and two layout backgrounds. Clicks read the current model when they happen, so the
 * listeners are installed only on passes that follow invalidateAll.
 */
package pu.pdf.doc.user.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.user.BR;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.click.PositionClickListener;
import pu.pdf.doc.user.subscription.SubscriptionViewModel;

public class SubscriptionDetailBinding extends SubscriptionBinding implements PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 6 to 11 are found by resource id; slots 0 to 5 are read from the same array in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Four listeners built in the constructor and fixed for the binding's life, carrying positions
     * 3, 1, 4 and 2 respectively, which onPositionClick maps to model methods.
     */
    private final android.view.View.OnClickListener purchaseClickListener;
    private final android.view.View.OnClickListener orderClickListener;
    private final android.view.View.OnClickListener restoreClickListener;
    private final android.view.View.OnClickListener cancelClickListener;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView titleText;
    @NonNull
    private final ConstraintLayout orderLayout;
    @NonNull
    private final ConstraintLayout purchaseLayout;
    /**
     * Pending-work bits: 1 title, 2 inrCurrency, 4 baseBadge, 8 seniorBadge, 16 a new model, 32
     * full invalidation. The initial -1 is replaced by 32 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.v_order, 6);
        viewsWithIds.put(R.id.iv_order, 7);
        viewsWithIds.put(R.id.v_purchase, 8);
        viewsWithIds.put(R.id.iv_purchase, 9);
        viewsWithIds.put(R.id.list, 10);
        viewsWithIds.put(R.id.content_frame_layout, 11);
    }

    public SubscriptionDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    private SubscriptionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed as localFieldCount matches registrations 0 to 3 in executeBindings. The
        // casts decide which slot becomes which inherited view, and a mismatched type throws
        // ClassCastException.
        super(bindingComponent, root, 4, (AppCompatImageView) bindings[1], (FrameLayout) bindings[11], (ImageView) bindings[7], (ImageView) bindings[9], (RecyclerView) bindings[10], (AppCompatTextView) bindings[3], (View) bindings[6], (View) bindings[8]);
        this.closeButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        this.orderLayout = (ConstraintLayout) bindings[4];
        this.orderLayout.setTag(null);
        this.purchaseLayout = (ConstraintLayout) bindings[5];
        this.purchaseLayout.setTag(null);
        this.title.setTag(null);

        setRootTag(root);
        // listeners
        purchaseClickListener = new PositionClickListener(this, 3);
        // Each listener gets this binding as its callback plus a fixed position, and all four
        // exist before invalidateAll, so the first pass, which carries bit 32, has them to
        // install.
        orderClickListener = new PositionClickListener(this, 1);
        restoreClickListener = new PositionClickListener(this, 4);
        cancelClickListener = new PositionClickListener(this, 2);;
        invalidateAll();
    }

    /**
     * This handler and the three below share one rule: only a fieldId equal to BR.code sets a bit
     * and returns true. seniorBadge sets 8, baseBadge 4, titleVisible 2 and title 1.
     */
    private boolean onChangeViewModelSeniorBadge(ObservableField<Drawable> ViewModelSeniorBadge, int fieldId) {
        if (fieldId == BR.code) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBaseBadge(ObservableField<Drawable> ViewModelBaseBadge, int fieldId) {
        if (fieldId == BR.code) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitleVisible(ObservableBoolean ViewModelTitleVisible, int fieldId) {
        if (fieldId == BR.code) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR.code) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces all bits with 32, which every mask in executeBindings includes, so the next pass
     * re-reads every observable and reinstalls the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 32;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the 32 left by the constructor until the first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the registration id from executeBindings: 0 for title, 1 for inrCurrency, 2
     * for baseBadge and 3 for seniorBadge; other ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTitleVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelBaseBadge((ObservableField<Drawable>) object, fieldId);
            case 3:
                return onChangeViewModelSeniorBadge((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR.second is handled, through setViewModel. Other ids return false, and a value for
     * BR.second that is not a SubscriptionViewModel throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.second == variableId) {
            setViewModel((SubscriptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 16 is in masks 49, 50, 52 and 56 but not in 32, so a new model re-reads all four
     * observables without reinstalling the click listeners. Those listeners need no update because
     * onPositionClick reads this.viewModel at click time.
     */
    @Override
    public void setViewModel(@Nullable SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.second);
        super.requestRebind();
    }

    //1 BACK 2 MORE_ORDER 3 MY_ORDER 4 PRIVILEGE
    @Override
    public final void onPositionClick(int position, @NonNull android.view.View v) {
        // Trace: closeButton carries position 1 and calls onBackClick, title carries 2 and calls
        // onMoreOrderClick, orderLayout carries 3 and calls onMyOrderClick, and purchaseLayout
        // carries 4 and calls onPrivilegeClick. Each case copies the field to a local and skips
        // the call when no model is set; other positions do nothing.
        switch (position) {
            case 1:
                SubscriptionViewModel viewModel1 = this.viewModel;
                if ((viewModel1 != null)) {
                    viewModel1.onBackClick(v);
                }
                break;
            case 2:
                SubscriptionViewModel viewModel2 = this.viewModel;
                if ((viewModel2 != null)) {
                    viewModel2.onMoreOrderClick(v);
                }
                break;
            case 3:
                SubscriptionViewModel viewModel3 = this.viewModel;
                if ((viewModel3 != null)) {
                    viewModel3.onMyOrderClick(v);
                }
                break;
            case 4:
                SubscriptionViewModel viewModel4 = this.viewModel;
                if ((viewModel4 != null)) {
                    viewModel4.onPrivilegeClick(v);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock; bits set by notifications during the pass remain for
        // the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelTitleVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitleGet = null;
        ObservableField<java.lang.String> viewModelTitle = null;
        SubscriptionViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelTitleVisible = null;
        ObservableField<Drawable> viewModelSeniorBadge = null;
        Drawable viewModelSeniorBadgeGet = null;
        ObservableField<Drawable> viewModelBaseBadge = null;
        Drawable viewModelBaseBadgeGet = null;
        boolean viewModelTitleVisibleGet = false;

        // 63 covers bits 1 through 32.
        if ((dirtyFlags & 63L) != 0) {


            // 49 is 32 | 16 | 1: full invalidation, a new model, or a title change.
            if ((dirtyFlags & 49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Registration id 0 now follows viewModel.title, or null when there is no model.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // 50 is 32 | 16 | 2, the visibility section.
            if ((dirtyFlags & 50L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleVisible
                    viewModelTitleVisible = viewModel.inrCurrency;
                }
                // Registration id 1 follows inrCurrency, so its changes reach
                // onChangeViewModelTitleVisible.
                updateRegistration(1, viewModelTitleVisible);


                if (viewModelTitleVisible != null) {
                    // read viewModel.titleVisible.get()
                    viewModelTitleVisibleGet = viewModelTitleVisible.get();
                }
                if ((dirtyFlags & 50L) != 0) {
                    if (viewModelTitleVisibleGet) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }


                // Example: inrCurrency true gives View.VISIBLE; false, or a missing model or
                // observable, gives View.GONE.
                viewModelTitleVisibleViewVISIBLEViewGONE = viewModelTitleVisibleGet ? View.VISIBLE : View.GONE;
            }
            // 52 is 32 | 16 | 4, the baseBadge section.
            if ((dirtyFlags & 52L) != 0) {

                if (viewModel != null) {
                    // read viewModel.baseBadge
                    viewModelBaseBadge = viewModel.baseBadge;
                }
                // Registration id 2 follows baseBadge.
                updateRegistration(2, viewModelBaseBadge);


                if (viewModelBaseBadge != null) {
                    // read viewModel.baseBadge.get()
                    viewModelBaseBadgeGet = viewModelBaseBadge.get();
                }
            }
            // 56 is 32 | 16 | 8, the seniorBadge section.
            if ((dirtyFlags & 56L) != 0) {

                if (viewModel != null) {
                    // read viewModel.seniorBadge
                    viewModelSeniorBadge = viewModel.seniorBadge;
                }
                // Registration id 3 follows seniorBadge.
                updateRegistration(3, viewModelSeniorBadge);


                if (viewModelSeniorBadge != null) {
                    // read viewModel.seniorBadge.get()
                    viewModelSeniorBadgeGet = viewModelSeniorBadge.get();
                }
            }
        }
        // Bit 32 alone gates the listeners, since they do not depend on the model. The pairing of
        // view to listener sets the positions traced in onPositionClick.
        if ((dirtyFlags & 32L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.closeButton, this.orderClickListener);
            ViewAdapters.setOnSafeClickListener(this.orderLayout, this.purchaseClickListener);
            ViewAdapters.setOnSafeClickListener(this.purchaseLayout, this.restoreClickListener);
            ViewAdapters.setOnSafeClickListener(this.title, this.cancelClickListener);
        }
        // titleText shows the title string; a missing model or observable yields null text.
        if ((dirtyFlags & 49L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        // orderLayout's background comes from seniorBadge and purchaseLayout's from baseBadge; a
        // null Drawable is passed through when the model or observable is absent.
        if ((dirtyFlags & 56L) != 0) {
            ViewBindingAdapter.setBackground(this.orderLayout, viewModelSeniorBadgeGet);
        }
        if ((dirtyFlags & 52L) != 0) {
            ViewBindingAdapter.setBackground(this.purchaseLayout, viewModelBaseBadgeGet);
        }
        // Only title's visibility depends on inrCurrency, and it is GONE whenever that value is
        // false or missing.
        if ((dirtyFlags & 50L) != 0) {
            this.title.setVisibility(viewModelTitleVisibleViewVISIBLEViewGONE);
        }
    }
}
