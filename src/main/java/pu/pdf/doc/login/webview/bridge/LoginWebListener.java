package pu.pdf.doc.login.webview.bridge;

import android.content.Context;

/**
 * What the login page's JavaScript bridge (JsBridge, LoginJsBridge) asks the host to do.
 */
public interface LoginWebListener {
    /**
     * Context used to open links in a browser; null means links are not opened.
     */
    Context getContext();

    void checkAppSupport();

    void onAppInstallCheck();

    void closeWebView();

    void backToNativeLogin();

    void changeSignUp();

    void examineAgreement(String url);

    void onScanQRCode();

    void onVerifyResult(String result);

    void onLoginResult(String jsonString);

    void onOAuthVerify(String data);

    void startOAuthLogin(String providerName);

    void onRegisterSuccess();
}
