/*
 * Shows a web page opened from a push notification. The address comes from the "push_url" extra,
 * which PushIntents sets for local links, and a fixed store page is used when that extra is
 * missing or empty. The toolbar shows the page title, and its right button opens the same address
 * in an outside viewer. Leaving by the toolbar or the back key first navigates to an optional back
 * route given in the intent.
 */
package pu.pdf.doc.share.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

/**
 * 这个页面是从 Push Notification 进来的
 */
public class ActPush extends BaseActivity {

    private KSToolbar toolbar;
    private WebView webView;
    /**
     * Kept after loading so the right toolbar button can reopen the first address; in-page
     * navigation does not update it.
     */
    private String url;

    @Override
    public void applyOpenTransition() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
        bindToolbarListeners();
        setupWebView();
        url = getIntent().getStringExtra("push_url");
        if (TextUtils.isEmpty(url)) {
            url = "https://play.google.com/store/apps/details?id=";
        }
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {
        setContentView(R.layout.activity_push_web_page);
    }

    /**
     * Runs on both exit paths before the activity closes. Without a back-route extra it does
     * nothing, and the activity simply closes.
     */
    private void handleBackUrl() {
        if (getIntent() == null) {
            return;
        }
        String backUrl = getIntent().getStringExtra(PushIntents.EXTRA_PUSH_WEB_PAGE_BACK_URL);
        if (!TextUtils.isEmpty(backUrl)) {
            // 跳转另一个 URL
            ARouter.getInstance().build(backUrl).navigation(this);
        }
    }

    private void bindToolbarListeners() {
        toolbar.setOnLeftButtonClickListener(new KSToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View view) {
                handleBackUrl();
                finish();
            }
        });
        toolbar.setOnRightButtonOneClickListener(new KSToolbar.OnRightButtonOneClickListener() {
            @Override
            public void onClick(View view) {
                Intent gotoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(gotoIntent);
            }
        });
    }

    private void setupWebView() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                toolbar.setTitle(title);
            }
        };
        // Returning false makes the WebView load every link itself instead of handing it to
        // another app.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        };

        // 配置 webView
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // A wide viewport with overview mode fits the page to the screen width. Built-in zoom with
        // hidden controls allows pinch zoom without on-screen buttons.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // Enable mixed-content
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Runs only when the SDK is strictly above Lollipop, that is API 22 and later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onBackPressed() {
        handleBackUrl();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources after the activity's own teardown.
        webView.destroy();
    }
}
