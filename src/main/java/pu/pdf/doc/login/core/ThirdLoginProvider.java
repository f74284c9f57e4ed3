/*
 * Contract for a third-party login source: availability check, connect and disconnect, routing
 * activity results by request code, and release. Outcomes arrive through ResultListener as a token
 * or a LoginError.
 */
package pu.pdf.doc.login.core;

import android.content.Intent;

import pu.pdf.doc.login.callback.LoginConfig;

public interface ThirdLoginProvider {

    boolean supportsSilentLogin();

    LoginConfig getLoginProvider();

    void connect();

    void disconnect();

    boolean isAvailable();

    void setResultListener(ResultListener listener);

    boolean isOwnRequestCode(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release(Boolean temporary);

    interface ResultListener {
        void onSuccess(String token);

        void onError(LoginError error);
    }
}
