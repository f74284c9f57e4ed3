/*
 * Binds an email-and-password login form to an EmailLoginViewModel. Observable fields of the model
 * are registered in local slots 0 to 4, and each change sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then reads the dirty bits and updates only the views those bits cover.
 * Text typed into the two edit fields flows back into the model through the inverse listeners,
 * while five small listener classes forward clicks to model methods. setViewModel sets bit 0x20
 * and invalidateAll bit 0x40, and every refresh mask contains both, so either one refreshes every
 * bound value; only 0x40 also installs the inverse text watchers.
 */
package pu.pdf.doc.login.binding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.login.LoginCodes;
import pu.pdf.doc.login.view.viewmodel.EmailLoginViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.login.BR;

public class LoginFormBinding extends AccountEditBinding {

    /**
     * Root LinearLayout, taken from bindings[0].
     */
    private final LinearLayout rootLayout;
    /**
     * The click forwarders are created lazily in executeBindings and then reused; later passes
     * only swap the view model held inside them.
     */
    private LoginClickListener cancelClickListener;
    private RegisterClickListener clickListenerZ;
    private ForgotClickListener forgotClickListener;
    private PrivacyClickListener clickListenerY;
    private HelpClickListener clickListenerX;
    /**
     * One bit per source of change: 0x1 emailFilled, 0x2 passwordFilled, 0x4 email text, 0x8
     * canSubmit, 0x10 password text, 0x20 new view model, 0x40 full invalidation. It starts with
     * every bit set, but the constructor's invalidateAll replaces that with 0x40. Every read and
     * write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    // Pushes the edited email text back into the view model
    private InverseBindingListener usernameTextWatcher = new InverseBindingListener() {

        @Override
        public void onChange() {
            // getTextString reads the field's current text as a String; if the view model or its
            // email field is null, the edit is dropped rather than stored.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEdit);
            EmailLoginViewModel viewModel = LoginFormBinding.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelEmail = viewModel.email;

                boolean viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {
                    viewModelEmail.set(callbackArg_0);
                }
            }
        }
    };

    // Pushes the edited password text back into the view model
    private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Same null handling as the email listener: without a model or password field, the
            // typed text is not stored.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEdit);
            EmailLoginViewModel viewModel = LoginFormBinding.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelPassword = viewModel.password;

                boolean viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Forwards a click to onEmailLoginClick on the model it was last given. withViewModel stores
     * the model but returns null instead of itself when the model is null, so executeBindings
     * hands the view a null listener rather than one whose onClick would dereference null.
     */
    public static class LoginClickListener implements View.OnClickListener {
        private EmailLoginViewModel value;

        public LoginClickListener withViewModel(EmailLoginViewModel __viewModel) {
            this.value = __viewModel;
            return (__viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEmailLoginClick(arg0);
        }
    }

    /**
     * Same pattern; forwards to onClearPasswordClick and is attached to toggleButton.
     */
    public static class HelpClickListener implements View.OnClickListener {
        private EmailLoginViewModel value;

        public HelpClickListener withViewModel(EmailLoginViewModel __viewModel) {
            this.value = __viewModel;
            return (__viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClearPasswordClick(arg0);
        }
    }

    /**
     * Same pattern; forwards to onClearEmailClick and is attached to clearButton.
     */
    public static class PrivacyClickListener implements View.OnClickListener {
        private EmailLoginViewModel value;

        public PrivacyClickListener withViewModel(EmailLoginViewModel __viewModel) {
            this.value = __viewModel;
            return (__viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClearEmailClick(arg0);
        }
    }

    /**
     * Same pattern; forwards to onCreateAccountClick and is attached to hintView.
     */
    public static class ForgotClickListener implements View.OnClickListener {
        private EmailLoginViewModel value;

        public ForgotClickListener withViewModel(EmailLoginViewModel __viewModel) {
            this.value = __viewModel;
            return (__viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCreateAccountClick(arg0);
        }
    }

    /**
     * Same pattern; forwards to onForgotPasswordClick and is attached to errorView.
     */
    public static class RegisterClickListener implements View.OnClickListener {
        private EmailLoginViewModel value;

        public RegisterClickListener withViewModel(EmailLoginViewModel __viewModel) {
            this.value = __viewModel;
            return (__viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onForgotPasswordClick(arg0);
        }
    }

    /**
     * With no included layouts and no id table, mapBindings finds every view by its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public LoginFormBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and returns an 8-element array whose indices the private
        // constructor casts to the concrete view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 5 reserves observable slots 0 to 4, the same slots used by
        // updateRegistration and onFieldChange; index 0 of the array is the root layout, and
        // indices 1 to 7 go to the parent's view fields.
        super(bindingComponent, root, 5
                , (TextView) bindings[5]
                , (AppCompatEditText) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[4]
                , (TextView) bindings[7]
                , (AppCompatEditText) bindings[3]
                , (TextView) bindings[6]
        );
        // The lookup tags mapBindings used to find each view are cleared once the views are held
        // in fields.
        this.titleView.setTag(null);
        this.emailEdit.setTag(null);
        this.clearButton.setTag(null);
        this.toggleButton.setTag(null);
        this.errorView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordEdit.setTag(null);
        this.hintView.setTag(null);
        // setRootTag ties this binding to the root view; invalidateAll then schedules the first
        // full pass that fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit is a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 is inside every refresh mask, so this one bit already
            // covers all the others.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false to tell the caller
        // this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((EmailLoginViewModel) variable);
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 emailFilled, 1 passwordFilled, 2
        // email, 3 canSubmit, 4 password. Each case sets the bit that the matching block of
        // executeBindings tests; for example, slot 2 sets 0x4 and the next pass rewrites
        // emailEdit's text. Unknown slots return false and trigger nothing.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelFlagOne((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeViewModelFlagTwo((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeViewModelPasswordText((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onChangeViewModelPasswordVisible((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeViewModelUsernameText((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelFlagOne(ObservableBoolean ViewModelFlagOne, int fieldId) {
        // Only a whole-object notification (fieldId equal to LoginCodes.NONE) marks the bit; any
        // other property id is ignored and reported as not handled.
        if (fieldId == LoginCodes.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagTwo(ObservableBoolean ViewModelFlagTwo, int fieldId) {
        // Slot 1 holds passwordFilled; bit 0x2 re-runs toggleButton's visibility.
        if (fieldId == LoginCodes.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPasswordText(ObservableField<String> ViewModelPasswordText, int fieldId) {
        // Slot 2 holds viewModel.email; bit 0x4 rewrites emailEdit's text.
        if (fieldId == LoginCodes.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPasswordVisible(ObservableBoolean ViewModelPasswordVisible, int fieldId) {
        // Slot 3 holds canSubmit; bit 0x8 re-runs titleView's enabled state.
        if (fieldId == LoginCodes.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUsernameText(ObservableField<String> ViewModelUsernameText, int fieldId) {
        // Slot 4 holds viewModel.password; bit 0x10 rewrites passwordEdit's text.
        if (fieldId == LoginCodes.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(EmailLoginViewModel ViewModel) {
        // The field is written before the bit is set, so the pass triggered below reads the new
        // model; bit 0x20 makes that pass re-register all five slots on it and rebuild its
        // listeners.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(LoginCodes.LOGIN_REQUEST);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmailLoginViewModel viewModel = this.viewModel;
        TextWatcher viewModelPasswordWatcher = null;
        TextWatcher viewModelEmailWatcher = null;
        LoginClickListener viewModelCancelOnEmailLoginClickAndR = null;
        HelpClickListener viewModelCancelOnClearPasswordClickAndR = null;
        PrivacyClickListener viewModelCancelOnClearEmailClickAndR = null;
        RegisterClickListener viewModelCancelOnForgotPasswordClickAndR = null;
        ForgotClickListener viewModelCancelOnCreateAccountClickAndR = null;
        int viewModelFlagOneViewVISIBLEViewGONE = 0;
        int viewModelFlagTwoViewVISIBLEViewGONE = 0;
        String viewModelEmailGet = null;
        boolean viewModelCanSubmitGet = false;
        String viewModelPasswordGet = null;

        // 0x7f covers every bit that can be set from outside; the reads below run only if at least
        // one is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Listeners and the model's own TextWatchers are fetched only for a new model or a
            // full invalidation (0x60); with a null model they all stay null.
            if (((dirtyFlags & 0x60L) != 0) && viewModel != null) {
                viewModelPasswordWatcher = viewModel.passwordWatcher;
                viewModelCancelOnEmailLoginClickAndR = (((cancelClickListener == null) ? (cancelClickListener = new LoginClickListener()) : cancelClickListener).withViewModel(viewModel));
                viewModelCancelOnClearPasswordClickAndR = (((clickListenerX == null) ? (clickListenerX = new HelpClickListener()) : clickListenerX).withViewModel(viewModel));
                viewModelCancelOnClearEmailClickAndR = (((clickListenerY == null) ? (clickListenerY = new PrivacyClickListener()) : clickListenerY).withViewModel(viewModel));
                viewModelEmailWatcher = viewModel.emailWatcher;
                viewModelCancelOnForgotPasswordClickAndR = (((clickListenerZ == null) ? (clickListenerZ = new RegisterClickListener()) : clickListenerZ).withViewModel(viewModel));
                viewModelCancelOnCreateAccountClickAndR = (((forgotClickListener == null) ? (forgotClickListener = new ForgotClickListener()) : forgotClickListener).withViewModel(viewModel));
            }

            // Worked case: emailFilled turns true, so onFieldChange sets 0x1. In this pass, 0x1 &
            // 0x61 is nonzero but 0x1 & 0x60 is zero, so only this block runs, and clearButton is
            // made VISIBLE by the matching write below while every other view is left alone.
            if (((dirtyFlags & 0x61L) != 0)) {
                ObservableBoolean viewModelFlagOne1 = ((viewModel != null) ? viewModel.emailFilled : null);
                // updateRegistration replaces whatever observable slot 0 held before, so later
                // emailFilled changes reach onFieldChange(0, ...); a null value simply empties the
                // slot.
                updateRegistration(0, viewModelFlagOne1);

                // A missing model or field counts as false, which hides the button.
                boolean viewModelFlagOne = (viewModelFlagOne1 != null) ? viewModelFlagOne1.get() : false;
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelFlagOne) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                viewModelFlagOneViewVISIBLEViewGONE = ((viewModelFlagOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x62L) != 0)) {
                // passwordFilled drives toggleButton's visibility the same way, through slot 1.
                ObservableBoolean viewModelFlagTwo1 = ((viewModel != null) ? viewModel.passwordFilled : null);
                updateRegistration(1, viewModelFlagTwo1);

                boolean viewModelFlagTwo = (viewModelFlagTwo1 != null) ? viewModelFlagTwo1.get() : false;
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelFlagTwo) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                viewModelFlagTwoViewVISIBLEViewGONE = ((viewModelFlagTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x64L) != 0)) {
                // The email value goes to emailEdit below; it is null when the model or field is
                // absent.
                ObservableField<String> viewModelEmail = ((viewModel != null) ? viewModel.email : null);
                updateRegistration(2, viewModelEmail);

                viewModelEmailGet = (viewModelEmail != null) ? viewModelEmail.get() : null;
            }
            if (((dirtyFlags & 0x68L) != 0)) {
                // A null model or field reads as false, which disables titleView.
                ObservableBoolean viewModelCanSubmit = ((viewModel != null) ? viewModel.canSubmit : null);
                updateRegistration(3, viewModelCanSubmit);

                viewModelCanSubmitGet = (viewModelCanSubmit != null) ? viewModelCanSubmit.get() : false;
            }
            if (((dirtyFlags & 0x70L) != 0)) {
                // The password value feeds passwordEdit through slot 4.
                ObservableField<String> viewModelPassword = ((viewModel != null) ? viewModel.password : null);
                updateRegistration(4, viewModelPassword);

                viewModelPasswordGet = (viewModelPassword != null) ? viewModelPassword.get() : null;
            }
        }
        // Each write uses the same mask as its read above, so a variable still holding its default
        // is never written over a view.
        if ((dirtyFlags & 0x68L) != 0) {
            this.titleView.setEnabled(viewModelCanSubmitGet);
        }
        // titleView calls onEmailLoginClick, clearButton onClearEmailClick, toggleButton
        // onClearPasswordClick, errorView onForgotPasswordClick and hintView onCreateAccountClick,
        // each on the current model.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.titleView, viewModelCancelOnEmailLoginClickAndR);
            if (viewModelEmailWatcher != null) {
                this.emailEdit.addTextChangedListener(viewModelEmailWatcher);
            }
            ViewAdapters.setOnSafeClickListener(this.clearButton, viewModelCancelOnClearEmailClickAndR);
            ViewAdapters.setOnSafeClickListener(this.toggleButton, viewModelCancelOnClearPasswordClickAndR);
            ViewAdapters.setOnSafeClickListener(this.errorView, viewModelCancelOnForgotPasswordClickAndR);
            if (viewModelPasswordWatcher != null) {
                this.passwordEdit.addTextChangedListener(viewModelPasswordWatcher);
            }
            ViewAdapters.setOnSafeClickListener(this.hintView, viewModelCancelOnCreateAccountClickAndR);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The library setText returns early when the text already matches, so text just pushed
            // into the model by the inverse listener does not loop back into the field.
            TextViewBindingAdapter.setText(this.emailEdit, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // setTextWatcher installs a watcher that calls the inverse listener after each edit.
            // It runs only on a full invalidation, because the listener reads this.viewModel at
            // edit time and needs no rebinding when the model changes.
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null, usernameTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordTextWatcher);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.clearButton.setVisibility(viewModelFlagOneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.toggleButton.setVisibility(viewModelFlagTwoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The same early return on matching text applies to the password field.
            TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordGet);
        }
    }
}
