/*
 * Lists the actions a login screen carries out for page requests, one method for each call that
 * LoginWebAdapter forwards.
 */
package pu.pdf.doc.login.webview.bridge;

public interface LoginPageActions {
    void checkAppSupport();

    void closeWebView();

    void backToNativeLogin();

    void changeSignUp();

    void examineAgreement(String url);

    void onLoginResult(String jsonString);


    void startOAuthLogin(String providerName);

    void onRegisterSuccess();
}
