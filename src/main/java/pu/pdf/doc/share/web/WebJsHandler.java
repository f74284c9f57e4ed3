/*
 * Implements the bridge listener for one WebView and its context. Only the login and session
 * callbacks and back handling do anything. The callbacks answer the page by loading a javascript:
 * URL that calls a page function with the user name, which getSessionUser makes "". The
 * value-returning methods give false or null.
 */
package pu.pdf.doc.share.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public class WebJsHandler implements JsBridge.JsBridgeListener {
    private Context context;
    private WebView webView;

    public WebJsHandler(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void refreshWebview(String url) {
    }

    @Override
    public void loadHyperlink(String url, String frameName) {
    }

    @Override
    public void loginWithCallback() {
        // With getSessionUser returning "", the URL loaded is javascript:appJs_loginCallback('').
        String userName = getSessionUser();
        String name = userName == null ? "" : userName;
        webView.loadUrl("javascript:appJs_loginCallback('" + name + "')");
    }

    @Override
    public void loginWithUserInfoCallback() {
        String userName = getSessionUser();
        String name = userName == null ? "" : userName;
        String birthday = "";
        // Only backslashes in birthday are doubled before it is quoted, so a\b becomes a\\b. With
        // the empty values here the call is appJs_loginCallback('', '').
        webView.loadUrl("javascript:appJs_loginCallback('" + name + "', '" + birthday.replace("\\", "\\\\") + "')");
    }

    private String getSessionUser() {
        return "";
    }

    @Override
    public void jumpUri(String uriString, String category, String extra) {
    }

    @Override
    public void onLoginCallback() {
    }

    @Override
    public void showToast(String toast) {
    }

    @Override
    public void goToLogin2() {
    }

    @Override
    public void requestSession2() {
        String userName = getSessionUser();
        String name = userName == null ? "" : userName;
        // Same pattern as the login callback, calling appJs_sessionCallback('') on the page.
        webView.loadUrl("javascript:appJs_sessionCallback('" + name + "')");
    }

    @Override
    public void requestSessionUserInfo2() {
    }

    @Override
    public void hideTitlebar() {
    }

    @Override
    public void openPcHome(String fname) {
    }

    @Override
    public void handleBackPressed(boolean finish) {
        // With finish true the activity closes. Otherwise the WebView steps back through its
        // history and closes the activity only at the start of that history. context must be an
        // Activity: any other type makes the cast throw, the exception is printed, and nothing
        // happens.
        try {
            if (context != null) {
                Activity activity = (Activity) context;
                if (finish) {
                    activity.finish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSwipeRefreshEnabled(boolean enabled) {
    }

    @Override
    public boolean isAppInstalled(String packageName) {
        return false;
    }

    @Override
    public void openNewActivity(String fname, String strInfo) {
    }

    @Override
    public void openDefinedInterface(String fname, String strInfo) {
    }

    @Override
    public void onIdentityFinish() {
    }

    @Override
    public String getDeviceInfo() {
        return null;
    }

    @Override
    public void onEmailDelivered(boolean reload) {
    }

    @Override
    public void openAppFunction(int id) {
    }

    @Override
    public String getUserMail() {
        return null;
    }

    @Override
    public void showExperience(String id) {
    }

    @Override
    public boolean supportsDeeplink(String deeplinkUrl, String data) {
        return false;
    }

    @Override
    public void setRequestedOrientation(int orientation) {
    }
}
