/*
 * Shows a Paytm payment page in a WebView, reached through an ARouter route with the page content
 * and title passed as extras. start launches it for a result with request code 10009, so the
 * caller receives the outcome in its activity-result callback. initData inflates the layout, sets
 * the title, configures the WebView and picks how the content is loaded.
 */
package pu.pdf.doc.pay.view.editor.paytm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.ActPayTmPayBinding;
import pu.pdf.doc.share.ui.activity.BaseActivity;

@Route(path = "/payPay/pay/view/editor/paytm/PayTmPayActivity")
public class ActPayTmPay extends BaseActivity {

    public static void start(Activity activity, String html, String title) {
        ARouter.getInstance().build("/payPay/pay/view/editor/paytm/PayTmPayActivity")
                .withString("pay_tm_page_html", html)
                .withString("pay_tm_page_title", title)
                .navigation(activity, 10009);
    }

    private ActPayTmPayBinding binding;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The content view is set here rather than in initViews, which is empty, so binding is
        // usable only after initData runs.
        binding = DataBindingUtil.setContentView
                (this, R.layout.activity_pay_tm_pay_layout);
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClicked);
        String html = getIntent().getStringExtra("pay_tm_page_html");
        String title = getIntent().getStringExtra("pay_tm_page_title");
        binding.titleBar.setTitle(title);
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        binding.webView.requestFocusFromTouch();
        // When the title equals the more-order string, the html extra is loaded as a URL; for any
        // other title it is loaded as inline HTML markup.
        if (TextUtils.equals(title, getString(R.string.pdf_pay_editor_pay_method_more_order))) {
            binding.webView.loadUrl(html);
        } else {
            binding.webView.loadData(html, "text/html; charset=utf-8", null);
        }
    }

    private void onBackClicked(View v) {
        finish();
    }
}
