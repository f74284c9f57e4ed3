/*
 * Runs Facebook and Google sign-in for the main login screen. Each start cancels the previous
 * helper, then creates a new ThirdPartyLoginHelper. That helper becomes the one the fragment
 * forwards activity results to and cancels on pause. The Google flows report through a
 * ThirdPartyLoginCallback, which posts the user name with the provider name to loginResult or the
 * error to failure. loadingState brackets each Google attempt.
 */
package pu.pdf.doc.login.view.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import pu.pdf.doc.login.callback.LoginCallback;
import pu.pdf.doc.login.callback.ThirdPartyLoginHelper;
import pu.pdf.doc.login.core.LoginError;
import pu.pdf.doc.login.track.LoginCategory;
import pu.pdf.doc.login.track.LoginTracker;
import pu.pdf.doc.share.CloudPrefs;
import app.pdf.doc.share.util.LoginNavigator;

public class ThirdPartyLoginViewModel extends AndroidViewModel {
    /**
     * Helper of the most recent login start. It is null until the first start, and each later
     * start replaces it rather than clearing it.
     */
    private ThirdPartyLoginHelper loginHelper;

    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, String>> loginResult = new MutableLiveData<>();
    public final MutableLiveData<LoginError> failure = new MutableLiveData<>();

    public ThirdPartyLoginViewModel(Application application) {
        super(application);
    }

    public void cancelPendingLogin() {
        if (loginHelper != null) {
            loginHelper.cancel();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginHelper != null) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean canHandleResult(int requestCode) {
        // Tells the fragment whether a result belongs to the current flow; it returns false while
        // no login has begun.
        return loginHelper != null && loginHelper.isRequestHandled(requestCode);
    }

    public void onFacebookLoginClick(View view) {
        // The old helper is cancelled before the field is overwritten, since after that it could
        // no longer be reached.
        cancelPendingLogin();
        loginHelper = new ThirdPartyLoginHelper();
        // The view's context is cast to Activity; unlike the Google paths, no callback or loading
        // state is set up here.
        loginHelper.loginWithFacebook((Activity) view.getContext());

        LoginTracker.logLoginPageEvent("facebook_btn", "click",
                LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode),
                String.valueOf(CloudPrefs.getInstance().getLoginPageShowCount()),
                "normal",  "facebook");
    }

    public void onGoogleLoginClick(View view) {
        cancelPendingLogin();
        FragmentActivity activity = (FragmentActivity) view.getContext();
        String category = LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode);
        // The tracking category is computed once here and reused for the click event below.
        loginHelper = new ThirdPartyLoginHelper(category, true);
        this.loadingState.postValue(true);
        loginHelper.setPermissions(null);
        // The two Google flows use different request codes, 1001 here and 1002 for the Drive flow.
        loginHelper.setRequestCode(1001);
        // A false return from the silent attempt switches loading off again. A true return leaves
        // it on until the fragment dismisses it on a result or failure.
        if (!loginHelper.loginWithGoogleSilent(activity, new ThirdPartyLoginCallback("google"), false)) {
            loadingState.postValue(false);

        }
        LoginTracker.logLoginPageEvent("google_btn", "click",
                category, String.valueOf(CloudPrefs.getInstance().getLoginPageShowCount()),
                "normal", "google");
    }

    /**
     * Follows the same sequence as the Google button, but requests Drive scopes and uses request
     * code 1002. It takes the activity directly, so it can be started without a view, and it logs
     * the same google_btn event.
     */
    public void startGoogleDriveLogin(FragmentActivity activity) {
        cancelPendingLogin();
        String category = LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode);
        loginHelper = new ThirdPartyLoginHelper(category, true);
        loadingState.postValue(true);
        // Drive access needs these extra OAuth scopes
        ArrayList<String> scopes = new ArrayList<>();
        scopes.add("https://www.googleapis.com/auth/drive.file");
        scopes.add("https://www.googleapis.com/auth/drive");
        scopes.add("https://www.googleapis.com/auth/drive.metadata");
        loginHelper.setPermissions(scopes);
        loginHelper.setRequestCode(1002);
        if (!loginHelper.loginWithGoogleSilent(activity, new ThirdPartyLoginCallback("google"), false)) {
            loadingState.postValue(false);
        }
        LoginTracker.logLoginPageEvent("google_btn", "click",
                category, String.valueOf(CloudPrefs.getInstance().getLoginPageShowCount()),
                "normal", "google");
    }

    /**
     * Tags each successful result with a provider name, so the fragment can pass that name on to
     * LoginManager.
     */
    private class ThirdPartyLoginCallback implements LoginCallback {
        private final String providerName;

        ThirdPartyLoginCallback(String provider) {
            providerName = provider;
        }

        @Override
        public void onLoginError(LoginError error) {
            failure.postValue(error);
        }

        @Override
        public void onLoginSuccess(String userName) {
            loginResult.postValue(new Pair<>(userName, providerName));
        }
    }
}
