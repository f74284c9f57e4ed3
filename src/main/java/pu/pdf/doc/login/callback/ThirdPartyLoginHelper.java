package pu.pdf.doc.login.callback;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import pu.pdf.doc.login.core.LoginError;
import pu.pdf.doc.login.core.ThirdLoginController;
import pu.pdf.doc.login.google.GoogleLoginProvider;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.login.social.FacebookLogin;

/**
 * Runs one third-party sign-in: Google through GoogleLoginProvider wrapped in a
 * ThirdLoginController (which exchanges the Google token for a session), Facebook through the
 * OAuth web flow. Activity results go to the running Google flow only.
 */
public class ThirdPartyLoginHelper {

    /**
     * Statistics label of the screen that asked for the login.
     */
    private final String source;
    /**
     * When false, the Google token is not exchanged and the callback gets "ok" directly.
     */
    private final boolean exchangeToken;
    private List<String> permissions;
    /**
     * 1001 for a plain login, 1002 for a login that also grants Drive access.
     */
    private int requestCode = 1001;
    private ThirdLoginController controller;
    /**
     * True from the moment an activity result is handed on until the callback hears the outcome.
     */
    private boolean running;

    public ThirdPartyLoginHelper() {
        this(null, true);
    }

    public ThirdPartyLoginHelper(String source, boolean exchangeToken) {
        this.source = source;
        this.exchangeToken = exchangeToken;
    }

    /**
     * Extra OAuth scopes for Google; null asks for none.
     */
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void loginWithFacebook(Activity activity) {
        new FacebookLogin(activity).startLogin();
    }

    /**
     * Starts Google sign-in with the last saved login config. With silent set, the provider
     * registers result launchers (only possible before the activity is started). Returns false,
     * after reporting the error, when Google services are unavailable.
     */
    public boolean loginWithGoogleSilent(FragmentActivity activity, final LoginCallback callback, boolean silent) {
        cancel();
        GoogleLoginProvider provider = new GoogleLoginProvider(activity, LoginManager.getLoginConfig(),
                silent, permissions, requestCode);
        controller = new ThirdLoginController(provider, new LoginCallback() {
            @Override
            public void onLoginSuccess(String result) {
                running = false;
                if (callback != null) {
                    callback.onLoginSuccess(result);
                }
            }

            @Override
            public void onLoginError(LoginError error) {
                running = false;
                if (callback != null) {
                    callback.onLoginError(error);
                }
            }
        }, source);
        controller.setEnabled(exchangeToken);
        return controller.startSignIn();
    }

    public boolean isRequestHandled(int requestCode) {
        return controller != null && controller.isOwnRequestCode(requestCode);
    }

    public boolean isRunning() {
        return running;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (controller != null && controller.isOwnRequestCode(requestCode)) {
            running = true;
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Releases the running flow; a pending token exchange no longer reports to the callback.
     */
    public void cancel() {
        if (controller != null) {
            controller.release(false);
            controller = null;
        }
        running = false;
    }
}
