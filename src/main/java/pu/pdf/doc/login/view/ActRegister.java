/*
 * Shows a login or registration web page in a WebView, reached through launch, which passes the
 * page URL, a title and two tags that are handed on after login. onCreate closes the screen at
 * once when the URL extra is missing or empty. initViews wires the view model, page client and JS
 * handler to the WebView, loads the URL and observes four view-model values. Those values drive
 * the progress dialog, post-login navigation, closing the screen and opening links outside the
 * app. Page start, finish and failure callbacks from the client show and hide the progress dialog.
 */
package pu.pdf.doc.login.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.login.R;
import pu.pdf.doc.login.binding.WebViewBinding;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.login.view.viewmodel.WebLoginViewModel;
import pu.pdf.doc.login.webview.LoginWebViewClient;
import pu.pdf.doc.login.webview.bridge.WebPageListener;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.web.WebJsHandler;
import pu.pdf.doc.share.web.WebViewHelper;
import app.pdf.doc.share.util.KeyboardResizeHelper;

@Route(path = "/pdfLogin/account/register/RegisterAndThirdActivity")
public class ActRegister extends BaseActivity implements WebPageListener {

    private WebLoginViewModel viewModel;
    /**
     * When true at onStart and a page is already loaded, the page is reloaded once and the flag
     * cleared; loadDefaultPage also resets it to false.
     */
    boolean finishOnLoad;
    private WebViewBinding binding;
    private String loginUrl;
    private String title;
    private String from;
    private String source;

    /**
     * The extra keys used here must match the ones read in initData.
     */
    public static void launch(String url, String title, String from, String source) {
        ARouter.getInstance().build("/pdfLogin/account/register/RegisterAndThirdActivity")
                .withString("login_html_url", url)
                .withString("login_title", title)
                .withString("login_from", from)
                .withString("login_source", source)
                .navigation();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Driven by viewModel.showLoading: true shows the progress dialog, false hides it.
     */
    private void onRegisterResult(Boolean result) {
        if (result) {
            showProgressDialog(true);
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Only the exact message "ok" counts as success; any other value, including null, passes false
     * on together with from and source.
     */
    private void onHtmlResult(String message) {
        LoginManager.navigateAfterLogin(this, TextUtils.equals(message, "ok"), from, source);
    }


    /**
     * Closes the screen only on true; false is ignored.
     */
    private void onFinishResult(Boolean result) {
        if (result) {
            finish();
        }
    }


    /**
     * Null or empty URLs are ignored; any other URL is handed to whichever app handles ACTION_VIEW
     * for it.
     */
    private void openExternalUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    private void observeViewModel() {
        viewModel.showLoading.observe(this, this::onRegisterResult);
        viewModel.errorMessage.observe(this, this::onHtmlResult);
        viewModel.loading.observe(this, this::onFinishResult);
        viewModel.message.observe(this, this::openExternalUrl);
    }

    /**
     * Runs on every onStart: loads the default page when nothing is loaded yet or the WebView
     * shows about:blank, otherwise reloads only if finishOnLoad was set.
     */
    private void reloadIfNeeded() {
        String url = binding.webView.getUrl();
        if (TextUtils.isEmpty(url) || url.equals("about:blank")) {
            loadDefaultPage();
        } else if (finishOnLoad) {
            finishOnLoad = false;
            binding.webView.reload();
        }
    }

    private void loadDefaultPage() {
        finishOnLoad = false;
        String url = loginUrl;
        WebViewHelper.setUserAgentCookie(url);
        binding.webView.loadUrl(url);
    }


    @Override
    public void pageFinished(WebView webView, String url) {
        hideProgressDialog();
    }

    @Override
    protected void initViews() {
        // binding must already exist here, since initData inflates it.
        viewModel = ViewModelProviders.of(this).get(WebLoginViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.title.set(title);
        binding.toolbar.setOnLeftButtonClickListener(this::onCloseClicked);
        LoginWebViewClient client = new LoginWebViewClient(this);
        WebJsHandler jsHandler = new WebJsHandler(getApplication(), binding.webView);
        viewModel.setupWebView(binding.webView, client, jsHandler);
        loadUrl(loginUrl);
        observeViewModel();

        // The page listener is attached after the first load call; from then on pageStarted,
        // pageFinished and loadFailed toggle the progress dialog.
        client.setPageListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        loginUrl = intent.getStringExtra("login_html_url");
        title = intent.getStringExtra("login_title");
        from = intent.getStringExtra("login_from");
        source = intent.getStringExtra("login_source");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_login_layout);
    }


    @Override
    public void pageStarted(WebView webView, String url) {
        showProgressDialog(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate, so the base class setup has already run when the screen is
        // closed here.
        if (!getIntent().hasExtra("login_html_url") || TextUtils.isEmpty(getIntent().getStringExtra("login_html_url"))) {
            finish();
            return;
        }
        KeyboardResizeHelper.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is set only in initViews, hence the null check; nulling it keeps a later call
        // from releasing it twice.
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        reloadIfNeeded();
    }

    public void loadUrl(String url) {
        WebViewHelper.setUserAgentCookie(url);
        binding.webView.loadUrl(url);
    }

    @Override
    public void loadFailed(int code, WebView webView) {
        hideProgressDialog();
    }
}
