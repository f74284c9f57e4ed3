/*
 * Drives a WebView-based login and registration page. setupWebView configures the view and exposes
 * two JavaScript interfaces, "qing" through LoginJsBridge and "splash" through JsBridge. It also
 * registers this model as the page's LoginPageActions, so page calls arrive in the overridden
 * methods. Those either post to the LiveData fields or call JavaScript functions back in the page.
 * For a login result, they start a TokenExchangeTask whose LoginCallback outcome returns to this
 * model. setupWebView must run first, because the other page-facing methods use the stored
 * webView.
 */
package pu.pdf.doc.login.view.viewmodel;

import android.app.Application;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonParser;

import pu.pdf.doc.login.R;
import pu.pdf.doc.login.callback.LoginCallback;
import pu.pdf.doc.login.core.LoginError;
import pu.pdf.doc.login.session2.TokenExchangeTask;
import pu.pdf.doc.login.webview.LoginWebAdapter;
import pu.pdf.doc.login.webview.bridge.LoginJsBridge;
import pu.pdf.doc.login.webview.bridge.LoginPageActions;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.attribution.UserAttributionTracker;
import pu.pdf.doc.share.web.JsBridge;
import pu.pdf.doc.share.web.WebJsHandler;
import pu.pdf.doc.share.web.WebViewHelper;
import app.pdf.doc.share.util.MainThreadHandler;
import cn.norvavio.base.color.Logger2;

public class WebLoginViewModel extends AndroidViewModel implements LoginPageActions, LoginCallback {
    /**
     * Set by setupWebView; the page callbacks and the JavaScript helpers below all dereference it.
     */
    private WebView webView;
    private TokenExchangeTask exchangeTask;

    public ObservableField<String> title = new ObservableField<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();

    public WebLoginViewModel(Application application) {
        super(application);
    }

    public void setupWebView(WebView webView, WebViewClient client, WebJsHandler listener) {
        // The indicator is turned on before the page starts loading.
        showLoading.postValue(true);
        LoginWebAdapter webAdapter = new LoginWebAdapter();
        WebViewHelper.configureWebView(webView);
        // The progress client reveals the WebView once loading reaches 100.
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(client);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new LoginJsBridge(webAdapter), "qing");
        JsBridge jsBridge = new JsBridge();
        jsBridge.setListener(listener);
        webView.addJavascriptInterface(jsBridge, "splash");
        webView.requestFocus();
        // Clears the WebView's cache, including disk files, before the first page is loaded.
        webView.clearCache(true);
        this.webView = webView;
        // Page actions are routed to this model only from here on, and webView is already stored
        // by this point.
        webAdapter.setPageActions(this);
    }

    @Override
    public void changeSignUp() {
        title.set(getApplication().getString(R.string.login_account_title_register));
        String url = String.format("%s%s", "https://www.google.com", "/signup.html?from=android_pdf&android_pdf_signin=2");
        // Page actions can arrive on a background JavaScript-bridge thread, and WebView must be
        // used on the main thread, so the load is posted there.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void closeWebView() {
        clearCache();
    }

    @Override
    public void startOAuthLogin(String key) {
        // Parsing throws if the key is not a JSON object, and in that case the page call below is
        // not made.
        new JsonParser().parse(key).getAsJsonObject();
        WebLoginViewModel.this.invokeJsGoWebsiteOauthLogin();
    }

    @Override
    public void onLoginError(LoginError error) {
        showLoading.postValue(false);
        // Only the error's message is tracked, and the indicator is switched off.
        EventTracker.getInstance().trackLoginFail(error.getMessage());
    }

    @Override
    public void examineAgreement(String url) {
        message.postValue(url);
    }

    @Override
    public void onLoginResult(String jsonString) {
        // The indicator stays on while the token exchange runs; onLoginSuccess or onLoginError
        // switches it off.
        showLoading.postValue(true);
        Logger2.debug("RegisterModel", "callback received");
        exchangeTask = new TokenExchangeTask();
        exchangeTask.startExchange(jsonString);
        exchangeTask.setListener(WebLoginViewModel.this);
    }

    @Override
    public void backToNativeLogin() {
        MainThreadHandler.getInstance().post(() -> {
            onPageLoaded();
        });
    }

    @Override
    public void onRegisterSuccess() {
        UserAttributionTracker.EventReporter.trackCompleteRegistration();
    }

    @Override
    public void checkAppSupport() {
        // Asks the page's appJs_supportTPLogin with an empty type string.
        invokeJsSupportTpLogin("");
    }

    /**
     * Aborts any running token exchange and clears the reference; a later onLoginResult creates a
     * new one.
     */
    public void onDestroy() {
        if (exchangeTask != null) {
            exchangeTask.abort();
            exchangeTask = null;
        }
    }

    @Override
    public void onLoginSuccess(String message) {
        showLoading.postValue(false);
        // On success the message is posted to errorMessage, not message, so observers of
        // errorMessage receive it.
        errorMessage.postValue(message);
    }


    public void clearCache() {
        WebViewHelper.clearWebView(webView);
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reveal the page once it has finished loading
            if (newProgress >= 100 && webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void invokeJsSupportTpLogin(String type) {
        // webView.post runs the JavaScript call on the view's UI thread, since this is reached
        // from bridge callbacks.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appJs_supportTPLogin('" + type + "')");
            }
        });
    }

    private void invokeJsGoWebsiteOauthLogin() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appJs_goWebsiteOauthLogin()");
            }
        });
    }

    /**
     * Reached through backToNativeLogin on the main thread. It clears the WebView and posts true
     * to loading for the screen's observers.
     */
    private void onPageLoaded() {
        clearCache();
        loading.postValue(true);
    }
}
