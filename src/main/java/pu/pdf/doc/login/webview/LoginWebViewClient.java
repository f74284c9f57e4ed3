/*
 * Customizes a login WebView. Page start, finish and error events go to an optional
 * WebPageListener, and link navigation is intercepted by handleUrl. Mail links become a send-to
 * intent, and the site root over http or https opens in an external app through the held activity.
 * Every other URL loads inside the WebView.
 */
package pu.pdf.doc.login.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.SoftReference;

import pu.pdf.doc.login.webview.bridge.WebPageListener;

public class LoginWebViewClient extends WebViewClient {

    private WebPageListener pageListener;
    /**
     * The soft reference lets the activity be reclaimed under memory pressure, so get() is checked
     * before use.
     */
    private SoftReference<Activity> activityRef = null;

    public LoginWebViewClient(Activity act) {
        activityRef = new SoftReference<>(act);
    }

    private boolean handleUrl(WebView view, String url) {
        // handle email
        if (url.startsWith("mailto:")) {
            // If no mail app is present, the launch throws and the exception is swallowed. The
            // link still counts as handled, so the WebView does not try to load it.
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }

        // Only the exact root strings with a trailing slash match; deeper paths on the same host
        // still load in place.
        if (url.equals("http://www.google.com/") || url.equals("https://www.google.com/")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (activityRef.get() != null) {
                activityRef.get().startActivity(intent);
            }
            return true;
        }

        // Returning false tells the WebView to load the URL itself.
        return false;
    }

    public void setPageListener(WebPageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (null != pageListener) {
            pageListener.pageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (null != pageListener) {
            pageListener.pageStarted(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (null != pageListener) {
            pageListener.loadFailed(errorCode, view);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Delegates to the default handling, which cancels a load whose certificate check fails.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the String overload is overridden. The default request-based overload calls this
        // one on newer WebView versions.
        return handleUrl(view, url);
    }
}
