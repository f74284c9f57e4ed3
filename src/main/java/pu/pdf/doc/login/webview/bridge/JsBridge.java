/*
 * Exposes methods to page JavaScript through @JavascriptInterface and relays each call to a
 * LoginWebListener. These calls arrive on a WebView background thread rather than the main thread,
 * so listener code that touches the UI must switch threads. The no-argument constructor leaves the
 * listener null.
 */
package pu.pdf.doc.login.webview.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class JsBridge {
    /**
     * Package-private so that LoginJsBridge can relay its extra page calls through the same
     * listener.
     */
    LoginWebListener listener;

    public JsBridge(LoginWebListener listener) {
        this.listener = listener;
    }

    public JsBridge() {
    }

    @JavascriptInterface
    public void showToast(String content) {
    }

    @JavascriptInterface
    public void registSuccess() {
        listener.onRegisterSuccess();
    }

    @JavascriptInterface
    public void checkAppInstall() {
        if (listener != null) {
            listener.onAppInstallCheck();
        }
    }

    @JavascriptInterface
    public void checkAppSupport() {
        if (listener != null) {
            listener.checkAppSupport();
        }
    }

    @JavascriptInterface
    public void scanQRCode() {
        listener.onScanQRCode();
    }

    @JavascriptInterface
    public void closeWebView() {
        listener.closeWebView();
    }

    @JavascriptInterface
    public void verifyCallback(String value) {
        listener.onVerifyResult(value);
    }

    @JavascriptInterface
    public void loginCallback(String jsonString) {
        listener.onLoginResult(jsonString);
    }

    @JavascriptInterface
    public void loginCallback(String jsonString, String accountPassword) {
        listener.onLoginResult(jsonString);
    }

    @JavascriptInterface
    public void oauthVerify(String data) {
        listener.onOAuthVerify(data);
    }

    @JavascriptInterface
    public void oauthLogin(String providerName) {
        listener.startOAuthLogin(providerName);
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        // Failures are swallowed so the page call returns normally; these include an unparsable
        // URL or no app that can open it.
        try {
            // A null context leaves nothing to start the intent from, so the request is ignored.
            Context context = listener.getContext();
            if (context == null) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            listener.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

}
