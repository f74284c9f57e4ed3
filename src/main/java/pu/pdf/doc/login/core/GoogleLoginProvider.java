/*
 * Runs a Google sign-in through an auto-managed GoogleApiClient tied to a softly held activity.
 * connect() builds a fresh client, and once it connects, onConnected signs out any cached account.
 * handleResult then opens the sign-in screen with request code 65001. The host must pass results
 * accepted by isOwnRequestCode to onActivityResult, which gives the ID token or a LoginError to
 * the ResultListener. release() tears the client down and, unless temporary, drops the activity.
 */
package pu.pdf.doc.login.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.lang.ref.SoftReference;

import cn.norvavio.base.AppContext;

import pu.pdf.doc.login.callback.LoginConfig;
import pu.pdf.doc.share.database.setting.TemporaryState;
import app.pdf.doc.share.util.AppBrandUtils;

@Deprecated
public class GoogleLoginProvider implements ThirdLoginProvider, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static and bumped on each connect, so built clients get auto-manage ids 0, 1, 2 and so on
     * across all instances.
     */
    private static int requestCounter = 0;
    /**
     * Soft reference, re-read on each use, so get() may return null once the activity is reclaimed
     * or after release(false).
     */
    private final SoftReference<FragmentActivity> activityRef;
    private ResultListener resultListener;
    private  GoogleApiClient apiClient;

    public GoogleLoginProvider(FragmentActivity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    public boolean supportsSilentLogin() {
        return false;
    }

    @Override
    public LoginConfig getLoginProvider() {
        return null;
    }

    /**
     * Opens sign-in only if sign-out succeeded, a client exists and the activity is alive and not
     * finishing; otherwise the listener hears nothing.
     */
    private void handleResult(Status status) {
        if (status.isSuccess()) {
            if (apiClient != null) {
                Intent intent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    // 65001 is the request code checked by isOwnRequestCode
                    activityRef.get().startActivityForResult(intent, 65001);
                }
            }
        }
    }

    @Override
    public void disconnect() {
        if (apiClient != null) {
            if (apiClient.isConnected() || apiClient.isConnecting()) {
                apiClient.disconnect();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (resultListener != null) {
            resultListener.onError(new LoginError.TextError("Connected Fail : " + connectionResult.toString()));
        }
        TemporaryState.saveMainFeedbackShow(AppContext.getContext(), true);
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (null == apiClient) {
            return;
        }
        // Signing out first clears the cached account, so the user picks an account again instead
        // of being signed in silently.
        Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(result -> handleResult(result));
    }

    @Override
    public void connect() {
        // The old client is detached from the activity and disconnected before a new one replaces
        // it.
        if (apiClient != null) {
            if (activityRef.get() != null) {
                apiClient.stopAutoManage(activityRef.get());
            }
            if (apiClient.isConnected()) {
                apiClient.disconnect();
            }
        }
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {

            // enableAutoManage ties connect and disconnect to the activity's lifecycle; the
            // options request an ID token for the server web client id, which onActivityResult
            // passes on.
            apiClient = new GoogleApiClient.Builder(activityRef.get().getApplicationContext())
                    .addConnectionCallbacks(this)

                    .addOnConnectionFailedListener(this)

                    .enableAutoManage(activityRef.get(), requestCounter++, this)

                    .addApi(Auth.GOOGLE_SIGN_IN_API, new GoogleSignInOptions.Builder
                            (GoogleSignInOptions.DEFAULT_SIGN_IN).requestId().requestEmail()
                            .requestIdToken(AppBrandUtils.getServerWebClientId(AppContext.getContext())).requestProfile().build())

                    .build();
        }
    }

    @Override
    public void onConnectionSuspended(int reason) {
    }

    /**
     * False without an application context; otherwise true only when Play services report SUCCESS.
     */
    @Override
    public boolean isAvailable() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    @Override
    public boolean isOwnRequestCode(int requestCode) {
        return 65001 == requestCode;
    }

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        // Request and result codes are not checked here. A null result, a failed status or a
        // missing account gives a TextError; for a null result the message ends in "null".
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

        if (result != null && result.isSuccess() && result.getSignInAccount() != null) {
            if (resultListener != null) {
                resultListener.onSuccess(result.getSignInAccount().getIdToken());
            }
        } else {
            if (resultListener != null) {
                resultListener.onError(new LoginError.TextError("Login Fail : " + (result != null ? result.getStatus().getStatusMessage() : null)));
            }
        }
    }

    @Override
    public void release(Boolean temporary) {
        if (apiClient != null) {
            // Errors while detaching are ignored so apiClient is still set to null.
            try {
                if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                    apiClient.stopAutoManage(activityRef.get());
                }
                apiClient.disconnect();
            } catch (Exception ignore) {
            }
            apiClient = null;
        }
        // temporary is unboxed, so it must be non-null; true keeps the activity for a later
        // connect().
        if (!temporary) {
            activityRef.clear();
        }
    }
}
