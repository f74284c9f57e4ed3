/*
 * Binds a UserProfileViewModel's nickname, account and userId observable strings to the profile
 * layout's text views, and wires row clicks to view-model handlers. Setting the view model, an
 * observed field change or invalidateAll sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock, re-registers observers
 * in slots 0 to 2, and updates only the views whose bits are set. Clicks on the email and phone
 * rows go through two PositionClickListener instances into onPositionClick. The name row and phone
 * text get listener objects bound to the current view model.
 */
package pu.pdf.doc.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.UserConstants;
import pu.pdf.doc.user.click.PositionClickListener;
import pu.pdf.doc.user.profile.UserProfileViewModel;
import pu.pdf.doc.user.BR;

public class UserInfoBinding extends LicenseBinding implements PositionClickListener.OnPositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Both listener objects are created on first need and then rebound to each new view model
     * instead of being recreated.
     */
    private OnProfileClickListener mProfileListener;
    private OnRefreshClickListener mRefreshListener;
    // Bits: 1 name, 2 email, 4 phone, 8 view model, 16 full rebind
    private long mDirtyFlags;
    private final LinearLayout mRootLayout;
    private final RelativeLayout mNameRow;
    private final RelativeLayout mEmailRow;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final TextView mNameText;
    private final TextView mEmailText;
    private final LinearLayout mPhoneRow;
    private final TextView mPhoneText;

    static {
        // Views with ids but no binding expressions get indexes 8 to 10 in the bindings array;
        // indexes 0 to 7 are views located by their binding tags.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.ll_user_info_content, 9);
        sViewsWithIds.put(R.id.user_header, 10);
    }

    public UserInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the length of the bindings array, covering every index from 0 to 10 read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private UserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching local field ids 0, 1 and 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3, (LinearLayout) bindings[9], (KSToolbar) bindings[8], (TextView) bindings[1], (ImageView) bindings[10]);
        // This value is replaced by invalidateAll at the end of the constructor, which leaves only
        // the full-rebind bit set.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate each view.
        this.mRootLayout.setTag(null);
        this.mNameRow = (RelativeLayout) bindings[2];
        this.mNameRow.setTag(null);
        this.mEmailRow = (RelativeLayout) bindings[3];
        this.mEmailRow.setTag(null);
        this.mNameText = (TextView) bindings[4];
        this.mNameText.setTag(null);
        this.mEmailText = (TextView) bindings[5];
        this.mEmailText.setTag(null);
        this.mPhoneRow = (LinearLayout) bindings[6];
        this.mPhoneRow.setTag(null);
        this.mPhoneText = (TextView) bindings[7];
        this.mPhoneText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The numbers 1 and 2 match the cases in onPositionClick. These callbacks are attached
        // only on a full rebind, because they never change.
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
        // Schedules the first full bind.
        invalidateAll();
    }

    /**
     * Marks the email bit only when fieldId equals UserConstants.NO_CODE. Returning true tells
     * ViewDataBinding to request a rebind; any other id is ignored.
     */
    private boolean onChangeUserEmail(ObservableField<String> field, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as the email handler, but it sets bit 4 for the userId field.
     */
    private boolean onChangeUserPhone(ObservableField<String> field, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first executeBindings, because invalidateAll
        // leaves bit 16 set.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits. Bit 16 alone is enough, because
            // every mask tested in executeBindings includes 16.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(UserProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every mask except the 16-only one. A new model therefore refreshes all
            // three texts and both listeners, but not the position callbacks.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(UserConstants.CODE_FIRST);
        super.requestRebind();
    }

    /**
     * Same rule as the email handler, but it sets bit 1 for the nickname field.
     */
    private boolean onChangeUserName(ObservableField<String> field, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.second is accepted, and the value must be a UserProfileViewModel or the cast
        // throws. Returning false for other ids tells the caller the variable was not handled.
        if (BR.second == variableId) {
            setViewModel((UserProfileViewModel) variable);
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is nickname, 1 is account and 2
        // is userId.
        switch (localFieldId) {
            case 0:
                return onChangeUserName((ObservableField) object, fieldId);
            case 1:
                return onChangeUserEmail((ObservableField) object, fieldId);
            case 2:
                return onChangeUserPhone((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        boolean hasViewModel;
        switch (position) {
            case 1:
                UserProfileViewModel emailViewModel = this.viewModel;
                if (emailViewModel != null) {
                    hasViewModel = true;
                } else {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    emailViewModel.onRenameClick(view);
                }
                break;
            case 2:
                UserProfileViewModel phoneViewModel = this.viewModel;
                if (phoneViewModel != null) {
                    hasViewModel = true;
                } else {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    phoneViewModel.onSettingClick(view);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a change arriving during the bind sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserProfileViewModel viewModel = this.viewModel;
        String phone = null;
        String name;
        String email;
        OnProfileClickListener profileListener;
        OnRefreshClickListener refreshListener;
        // 31 covers every bit. When it is zero, all values stay null, but no view is touched,
        // because each apply step below checks its own mask.
        if ((31 & dirtyFlags) != 0) {
            // 25 is 16|8|1. Passing a null field to updateRegistration drops the observer on the
            // previous model's field.
            if ((dirtyFlags & 25) != 0) {
                ObservableField<String> nameField;
                if (viewModel != null) {
                    nameField = viewModel.nickname;
                } else {
                    nameField = null;
                }
                updateRegistration(0, nameField);
                if (nameField != null) {
                    name = nameField.get();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            // 26 is 16|8|2, so this runs on a full rebind, a new model or an account change.
            if ((dirtyFlags & 26) != 0) {
                ObservableField<String> emailField;
                if (viewModel != null) {
                    emailField = viewModel.account;
                } else {
                    emailField = null;
                }
                updateRegistration(1, emailField);
                if (emailField != null) {
                    email = emailField.get();
                } else {
                    email = null;
                }
            } else {
                email = null;
            }
            // 24 is 16|8. With no view model, both listeners stay null and are cleared from their
            // views below.
            if ((dirtyFlags & 24) != 0 && viewModel != null) {
                OnProfileClickListener profileClickListener = this.mProfileListener;
                if (profileClickListener == null) {
                    profileClickListener = new OnProfileClickListener();
                    this.mProfileListener = profileClickListener;
                }
                profileListener = profileClickListener.bind(viewModel);
                OnRefreshClickListener refreshClickListener = this.mRefreshListener;
                if (refreshClickListener == null) {
                    refreshClickListener = new OnRefreshClickListener();
                    this.mRefreshListener = refreshClickListener;
                }
                refreshListener = refreshClickListener.bind(viewModel);
            } else {
                profileListener = null;
                refreshListener = null;
            }
            // 28 is 16|8|4, so this runs on a full rebind, a new model or a userId change.
            if ((dirtyFlags & 28) != 0) {
                ObservableField<String> phoneField;
                if (viewModel != null) {
                    phoneField = viewModel.userId;
                } else {
                    phoneField = null;
                }
                updateRegistration(2, phoneField);
                if (phoneField != null) {
                    phone = phoneField.get();
                }
            }
        } else {
            phone = null;
            name = null;
            email = null;
            profileListener = null;
            refreshListener = null;
        }
        // Example: if only the account changed, dirtyFlags is 2. Only the mask-26 step matches, so
        // titleText is set and the other views keep their text, even though name and phone are
        // null here.
        if ((dirtyFlags & 24) != 0) {
            ViewAdapters.setOnSafeClickListener(this.mNameRow, profileListener);
            ViewAdapters.setOnSafeClickListener(this.mPhoneText, refreshListener);
        }
        // Runs only on a full rebind, because the position callbacks are fixed for the life of the
        // binding.
        if ((dirtyFlags & 16) != 0) {
            ViewAdapters.setOnSafeClickListener(this.mEmailRow, this.mCallback1);
            ViewAdapters.setOnSafeClickListener(this.mPhoneRow, this.mCallback2);
        }
        if ((dirtyFlags & 28) != 0) {
            // mNameText shows the value read from viewModel.userId.
            TextViewBindingAdapter.setText(this.mNameText, phone);
        }
        if ((dirtyFlags & 25) != 0) {
            // mEmailText shows the value read from viewModel.nickname.
            TextViewBindingAdapter.setText(this.mEmailText, name);
        }
        if ((dirtyFlags & 26) != 0) {
            // titleText shows the value read from viewModel.account.
            TextViewBindingAdapter.setText(this.titleText, email);
        }
    }

    /**
     * Forwards clicks to onAvatarClick. bind returns null for a null model, so the caller can pass
     * the result directly as the view's listener.
     */
    public static class OnProfileClickListener implements View.OnClickListener {
        private UserProfileViewModel mViewModel;

        public OnProfileClickListener bind(UserProfileViewModel viewModel) {
            this.mViewModel = viewModel;
            if (viewModel == null) {
                return null;
            } else {
                return this;
            }
        }

        @Override
        public void onClick(View view) {
            // mViewModel is non-null whenever this instance was handed out by bind.
            this.mViewModel.onAvatarClick(view);
        }
    }

    /**
     * Forwards clicks to onLogoutClick on the bound view model, using the same null-returning bind
     * rule as the profile listener.
     */
    public static class OnRefreshClickListener implements View.OnClickListener {
        private UserProfileViewModel mViewModel;

        public OnRefreshClickListener bind(UserProfileViewModel viewModel) {
            this.mViewModel = viewModel;
            if (viewModel == null) {
                return null;
            } else {
                return this;
            }
        }

        @Override
        public void onClick(View view) {
            this.mViewModel.onLogoutClick(view);
        }
    }
}
