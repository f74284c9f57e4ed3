/*
 * Holds the state behind the email login form and runs the email login. Two TextWatchers keep
 * emailFilled and passwordFilled in step with the fields and derive canSubmit from both. The click
 * handlers log tracking events, then validate network and input, open the registration or
 * password-recovery page, or clear a field. A submitted login posts true to loginResult and starts
 * an EmailLoginTask with this model as its LoginCallback. The callback later posts false, followed
 * by either the user name to toastMessage or an error toast. resetState must be called before
 * loginResult is used, since it is the only place that creates it.
 */
package pu.pdf.doc.login.view.viewmodel;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import pu.pdf.doc.login.R;
import pu.pdf.doc.login.callback.LoginCallback;
import pu.pdf.doc.login.core.LoginError;
import pu.pdf.doc.login.task.EmailLoginTask;
import pu.pdf.doc.login.track.LoginCategory;
import pu.pdf.doc.login.track.LoginTracker;
import pu.pdf.doc.login.view.ActRegister;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.database.setting.TemporaryState;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.NetworkUtil;
import app.net.util.StringUtils;
import app.pdf.doc.share.util.ToastUtil;

public class EmailLoginViewModel extends AndroidViewModel implements LoginCallback {
    /**
     * Two-way bound text of the email field; the fragment may prefill it from its arguments.
     */
    public ObservableField<String> email = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    public ObservableBoolean emailFilled = new ObservableBoolean();
    public ObservableBoolean passwordFilled = new ObservableBoolean();
    public ObservableBoolean canSubmit = new ObservableBoolean();
    /**
     * Receives the logged-in user name on success, which the fragment turns into finishing the
     * login.
     */
    public MutableLiveData<String> toastMessage = new MutableLiveData<>();
    /**
     * Stays null until resetState creates it, so resetState is a precondition for observing it or
     * submitting a login.
     */
    private MutableLiveData<Boolean> loginResult;

    public MutableLiveData<Boolean> getLoginResult() {
        return loginResult;
    }

    public EmailLoginViewModel(Application application) {
        super(application);
    }

    public TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // canSubmit turns on only when both fields are non-empty. For example, typing into the
            // email while the password is empty sets emailFilled but leaves canSubmit false.
            // Clearing either field turns canSubmit off at once.
            if (s.length() > 0) {
                emailFilled.set(true);
                if (passwordFilled.get()) {
                    canSubmit.set(true);
                }
            } else {
                emailFilled.set(false);
                canSubmit.set(false);
            }
        }
    };

    public TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as the email watcher, with the roles of the two fields swapped.
            if (s.length() > 0) {
                passwordFilled.set(true);
                if (emailFilled.get()) {
                    canSubmit.set(true);
                }
            } else {
                passwordFilled.set(false);
                canSubmit.set(false);
            }
        }
    };

    public void onEmailLoginClick(View view) {
        LoginTracker.logLoginPageEvent("email-login", "click",
                LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode),
                String.valueOf(CloudPrefs.getInstance().getLoginPageShowCount()),
                "normal",  "normal");

        // Without network the click ends here, after the tracking event has already been logged.
        if (!NetworkUtil.checkNetworkAvailable(getApplication(), true)) {
            return;
        }

        EventTracker.getInstance().trackCenterMe(28);

        String emailAddress = email.get();
        String userPassword = password.get();

        // The checks run in this order, so an empty email is reported before an empty password,
        // and nothing is sent while either is missing.
        if (StringUtils.isNullOrEmpty(emailAddress)) {
            ToastUtil.show(getApplication(), getApplication().getResources().getString(R.string.login_account_user_info_empty));
            return;
        }

        if (StringUtils.isNullOrEmpty(userPassword)) {
            ToastUtil.show(getApplication(), getApplication().getResources().getString(R.string.login_account_user_password_empty));
            return;
        }

        // Signals the fragment to show the progress dialog. The values are trimmed only for the
        // request; the bound fields keep what the user typed.
        loginResult.postValue(true);
        EmailLoginTask loginHelper = new EmailLoginTask(emailAddress.trim(), userPassword.trim(), this);
        loginHelper.startLogin();
    }

    public void onCreateAccountClick(View view) {
        LoginTracker.logLoginPageEvent("create-account", "click",
                LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode),
                String.valueOf(CloudPrefs.getInstance().getLoginPageShowCount()),
                "normal",  "normal");
        EventTracker.getInstance().trackLoginPageClick("sign_in");
        EventTracker.getInstance().trackCenterMe(29);
        // The registration page opens through ActRegister with the register title; the
        // forgot-password handler below does the same with its own path, title and "forget" tag.
        ActRegister.launch(String.format("%s%s", "https://www.google.com", "/signup.html?from=android_pdf&android_pdf_signin=2"),
                getApplication().getString(R.string.login_account_title_register), "register", "wps");
    }

    public void onForgotPasswordClick(View view) {
        LoginTracker.logLoginPageEvent("forgot-password", "click",
                LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode),
                String.valueOf(CloudPrefs.getInstance().getLoginPageShowCount()),
                "normal",  "normal");

        Analytics.logResourceEvent("Center", "login", R.string.als_wps_pdf_user_login_login_password_forgot);
        ActRegister.launch(String.format("%s%s", "https://www.google.com", "/forgot.html?from=android_pdf&android_pdf_signin=2"),
                getApplication().getString(R.string.login_account_title_forget_password), "forget", "wps");
    }

    public void onClearEmailClick(View view) {
        String emailAddress = email.get();
        // Only a non-empty value is replaced, so a null field stays null rather than becoming an
        // empty string.
        if (!TextUtils.isEmpty(emailAddress)) {
            email.set("");
        }
    }

    public void onClearPasswordClick(View view) {
        String password = this.password.get();
        if (!TextUtils.isEmpty(password)) {
            this.password.set("");
        }
    }

    @Override
    public void onLoginSuccess(String userName) {
        // Posting false ends the progress dialog; the user name then goes to toastMessage, which
        // the fragment uses to finish the login.
        loginResult.postValue(false);
        toastMessage.postValue(userName);
    }

    @Override
    public void onLoginError(LoginError error) {
        // The progress state is reset and the error's message, if it has one, is shown.
        loginResult.postValue(false);
        ToastUtil.show(getApplication(), error.getResourceMessage());
        // Besides the toast, true is saved through TemporaryState.saveMainFeedbackShow.
        TemporaryState.saveMainFeedbackShow(getApplication(), true);
    }

    /**
     * Clears the three flags and creates a fresh loginResult, dropping any earlier value and its
     * observers. The fragment calls this each time its view is created.
     */
    public void resetState() {
        canSubmit.set(false);
        emailFilled.set(false);
        passwordFilled.set(false);
        loginResult = new MutableLiveData<>();
    }
}
