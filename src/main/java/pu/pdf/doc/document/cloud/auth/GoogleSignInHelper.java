/*
 * Drives Google sign-in for Drive access with two separate paths. startSignIn builds its own
 * options and launches the sign-in intent directly. initClient builds a GoogleApiClient bound to
 * the activity, and startSignOut and silentSignIn then depend on that client. Results reach the
 * optional listener through two routes. handleSignInResult initializes the shared
 * GoogleDriveHelper with the account, then reports onAccountReady or onSignInFailed. handleStatus
 * reports onSignedIn or onSignInCancelled.
 */
package pu.pdf.doc.document.cloud.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.norvavio.base.AppContext;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper;
import app.pdf.doc.share.util.AppBrandUtils;

/**
 * 登录到Google Drive
 */
public class GoogleSignInHelper {
    /**
     * Set only by initClient; startSignIn builds a local options object of the same name and
     * leaves this field untouched.
     */
    GoogleSignInOptions signInOptions;
    /**
     * Null until initClient runs; startSignOut and silentSignIn use it without a null check, so
     * initClient must be called first.
     */
    private GoogleApiClient apiClient;
    /**
     * May be null; every callback site checks it, so results are dropped silently when no listener
     * is set.
     */
    private SignInListener listener;

    /**
     * Reads the server web client id from the application context; passing it to requestIdToken
     * makes the returned account carry an ID token for that client.
     */
    private String getAppIdentifier(Activity activity) {
        return AppBrandUtils.getServerWebClientId(AppContext.getContext());
    }

    /**
     * onAccountReady and onSignInFailed come only from handleSignInResult, while onSignedIn and
     * onSignInCancelled come only from handleStatus.
     */
    public interface SignInListener {

        /**
         * Called when a signed-in Google account is available.
         */
        void onAccountReady();

        /**
         * Called if the sign in result is not successful.
         */
        void onSignInFailed();

        /**
         * Called if the silent sign in does not succeed.
         */
        void onSignInCancelled();

        /**
         * Called if the silent sign in succeeds.
         */
        void onSignedIn();
    }

    /**
     * Registered on apiClient in initClient; neither callback takes any action.
     */
    private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

        @Override
        public void onConnected(Bundle bundle) {

        }

        @Override
        public void onConnectionSuspended(int cause) {

        }
    }

    private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

        }
    }

    // SignIn flow start
    public void startSignIn(Activity activity) {
        // Asks for the email, the id, an ID token and the profile, plus three Drive scopes.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"),
                        new Scope("https://www.googleapis.com/auth/drive"),
                        new Scope("https://www.googleapis.com/auth/drive.metadata"))
                .requestId()
                .requestIdToken(getAppIdentifier(activity))
                .requestProfile().build();
        // 去登录
        Intent intent = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity, signInOptions).getSignInIntent();
        // The result arrives in the activity's onActivityResult under request code 1001, the same
        // code startSignOut uses.
        activity.startActivityForResult(intent, 1001);
    }

    public void initClient(Activity activity) {
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"),
                        new Scope("https://www.googleapis.com/auth/drive"),
                        new Scope("https://www.googleapis.com/auth/drive.metadata"))
                .requestIdToken(getAppIdentifier(activity))
                .requestProfile()
                .build();
        // enableAutoManage needs a FragmentActivity, so the cast throws ClassCastException for a
        // plain Activity; the library then connects and disconnects the client with that
        // activity's lifecycle.
        apiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(new ConnectionCallbacks())
                .addOnConnectionFailedListener(new ConnectionFailedListener())
                .enableAutoManage((FragmentActivity) activity, new ConnectionFailedListener())
                .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
    }

    /**
     * Returns without action if initClient never ran, and only disconnects a client that is
     * currently connected.
     */
    public void disconnect() {
        if (apiClient == null) {
            return;
        }

        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    /**
     * Launches the sign-in intent obtained from apiClient under request code 1001, so the result
     * is delivered like the one from startSignIn.
     */
    public void startSignOut(Activity activity) {
        activity.startActivityForResult(com.google.android.gms.auth.api.Auth.GoogleSignInApi
                .getSignInIntent(apiClient), 1001);
    }

    /**
     * Checks the signIn Status and handle it according to the status
     */
    private void handleStatus(Status status) {
        // Maps the status to a listener callback: onSignedIn on success, onSignInCancelled
        // otherwise.
        if (status.isSuccess()) {
            // if signIn succeeded informs the listener

            if (listener != null)

                listener.onSignedIn();
        } else {
            // otherwise informs the listener
            if (listener != null)
                listener.onSignInCancelled();
        }
    }

    /**
     * 处理登录结果，成功时初始化 Drive
     *
     * @param result Sign-in 结果
     */
    public void handleSignInResult(GoogleSignInResult result) {
        // A null result produces no listener callback at all.
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            // A successful result with a null account also fires neither callback.
            if (acct != null) {
                // 初始化 Drive
                GoogleDriveHelper.getInstance().initDrive(acct);
                if (listener != null)
                    listener.onAccountReady();
            }
        } else {
            // Sign-in failed
            if (listener != null)
                listener.onSignInFailed();
        }
    }

    // silently auto-login
    public void silentSignIn() {
        // Sends the apiClient's sign-out request; the Status is delivered asynchronously to
        // handleStatus, which fires onSignedIn on success and onSignInCancelled otherwise.
        com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(apiClient)
                .setResultCallback(result -> handleStatus(result));
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }
}
