/*
 * Adds three calls used only by the login page: returning to the native login, switching to
 * sign-up and viewing an agreement URL. Each is relayed unchanged to the inherited listener.
 */
package pu.pdf.doc.login.webview.bridge;

import android.webkit.JavascriptInterface;

public class LoginJsBridge extends JsBridge {

    public LoginJsBridge(LoginWebListener listener) {
        super(listener);
    }

    @JavascriptInterface
    public void backToNativeLogin() {
        listener.backToNativeLogin();
    }

    @JavascriptInterface
    public void changeSignUp() {
        listener.changeSignUp();
    }

    @JavascriptInterface
    public void examineAgreement(String url) {
        listener.examineAgreement(url);
    }

}
