/*
 * Binds a CenterViewModel to the old profile page: three observable texts fill three labels, an
 * observable flag shows or hides the member row, and the view model's click methods go to the
 * three rows. Changes are tracked as dirty bits. Observable changes arrive through onFieldChange,
 * while setViewModel and invalidateAll set their own bits. Each requestRebind leads to
 * executeBindings, which takes and clears the bits and updates only the views whose bits are set.
 */
package pu.pdf.doc.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.user.BR;
import pu.pdf.doc.user.profile.CenterViewModel;

/**
 * Binding of the old "me" page (fragment_mine_layout_old), the user card of CenterViewModel: the
 * nickname, account and user id labels, the member row shown for VIP users, and the member,
 * feedback and settings rows.
 */
public class FragmentMineOldBinding extends UserCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;

    /**
     * Bits 0 to 3 follow the observables nicknameText, accountText, userIdText and vipVisible,
     * bit 4 is set by setViewModel and bit 5 by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentMineOldBinding(DataBindingComponent bindingComponent, View root) {
        // Finds the 12 tagged views of the layout: index 0 is the root, and 1 to 11 go to the
        // superclass fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentMineOldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching the four registrations in executeBindings.
        super(bindingComponent, root, 4,
                (ImageView) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3],
                (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
                (ImageView) bindings[10], (TextView) bindings[11]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags now that each view is held in a field.
        this.rootLayout.setTag(null);
        this.mIconView.setTag(null);
        this.mRowOne.setTag(null);
        this.mRowTwo.setTag(null);
        this.mRowThree.setTag(null);
        this.mLabelOne.setTag(null);
        this.mLabelTwo.setTag(null);
        this.mLabelThree.setTag(null);
        this.mLabelFour.setTag(null);
        this.mLabelFive.setTag(null);
        this.mIconTwo.setTag(null);
        this.mLabelSix.setTag(null);
        // Ties the root view to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 5, which every mask in executeBindings includes, so the next rebind updates
            // all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.second == variableId) {
            setViewModel((CenterViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CenterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.second);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 are the observables registered in executeBindings; only whole-value changes
        // count.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != BR.code) {
            return false;
        }
        synchronized (this) {
            // Example: a change to userIdText in slot 2 sets 0x4, which only the 0x34 check
            // matches, so only the user id label is redone.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are taken and cleared under the lock, so a change arriving during this run sets
            // fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CenterViewModel viewModel = mViewModel;
        ObservableField<String> nickname = viewModel == null ? null : viewModel.nicknameText;
        ObservableField<String> account = viewModel == null ? null : viewModel.accountText;
        ObservableField<String> userId = viewModel == null ? null : viewModel.userIdText;
        ObservableBoolean vipVisible = viewModel == null ? null : viewModel.vipVisible;
        // Points each slot at the current view model's observable; a null view model leaves the
        // slots empty.
        updateRegistration(0, nickname);
        updateRegistration(1, account);
        updateRegistration(2, userId);
        updateRegistration(3, vipVisible);
        // 0x31 is the nickname bit plus the view model and all bits.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(mLabelOne, nickname == null ? null : nickname.get());
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(mLabelTwo, account == null ? null : account.get());
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(mLabelThree, userId == null ? null : userId.get());
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Shown only when vipVisible exists and is true; otherwise the member row takes no
            // space.
            mRowOne.setVisibility(vipVisible != null && vipVisible.get() ? View.VISIBLE : View.GONE);
        }
        // Click targets depend only on the view model, so observable changes leave them alone; a
        // null view model clears them.
        if ((dirtyFlags & 0x30L) != 0) {
            mRowOne.setOnClickListener(viewModel == null ? null : viewModel::onMemberClick);
            mRowTwo.setOnClickListener(viewModel == null ? null : viewModel::onFeedbackClick);
            mRowThree.setOnClickListener(viewModel == null ? null : viewModel::onSettingClick);
        }
    }
}
