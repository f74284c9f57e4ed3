/*
 * Receives page callbacks and forwards the login-related ones to a LoginPageActions target
 * supplied later through setPageActions. Each forwarding method checks for a missing target first,
 * so calls made before setPageActions, or after it was given null, are dropped without error.
 */
package pu.pdf.doc.login.webview;

import android.content.Context;

import pu.pdf.doc.login.webview.bridge.LoginWebListener;
import pu.pdf.doc.login.webview.bridge.LoginPageActions;

public class LoginWebAdapter implements LoginWebListener {

    /**
     * May be null. It is tested on every call rather than once, so the target can be replaced or
     * cleared at any time.
     */
    private LoginPageActions pageActions;

    public void setPageActions(LoginPageActions pageActions) {
        this.pageActions = pageActions;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void checkAppSupport() {
        if (pageActions != null) {
            pageActions.checkAppSupport();
        }
    }

    @Override
    public void backToNativeLogin() {
        if (pageActions != null) {
            pageActions.backToNativeLogin();
        }
    }

    @Override
    public void closeWebView() {
        if (pageActions != null) {
            pageActions.closeWebView();
        }
    }

    @Override
    public void onOAuthVerify(String data) {

    }

    @Override
    public void onAppInstallCheck() {

    }

    @Override
    public void onVerifyResult(String result) {

    }

    @Override
    public void changeSignUp() {
        if (pageActions != null) {
            pageActions.changeSignUp();
        }
    }

    @Override
    public void examineAgreement(String url) {
        if (pageActions != null) {
            pageActions.examineAgreement(url);
        }
    }

    @Override
    public void onScanQRCode() {

    }

    @Override
    public void onLoginResult(String jsonString) {
        if (pageActions != null) {
            // The page's JSON string is passed on unparsed, and the actions target decides how to
            // read it.
            pageActions.onLoginResult(jsonString);
        }
    }

    @Override
    public void startOAuthLogin(String providerName) {
        if (pageActions != null) {
            pageActions.startOAuthLogin(providerName);
        }
    }

    @Override
    public void onRegisterSuccess() {
        if (pageActions != null) {
            pageActions.onRegisterSuccess();
        }
    }
}
