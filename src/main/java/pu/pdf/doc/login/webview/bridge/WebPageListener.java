/*
 * Receives page lifecycle events from LoginWebViewClient: start, finish, and a load failure with
 * its error code.
 */
package pu.pdf.doc.login.webview.bridge;

import android.webkit.WebView;

public interface WebPageListener {
    void pageFinished(WebView view, String url);

    void pageStarted(WebView view, String url);

    void loadFailed(int errorCode, WebView webView);
}
