// Stand-in for a view of the MoPub fork the code was built with (not in the served MoPub 5.17.0).
package com.mopub.nativeads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SplashWebView extends WebView {
    public SplashWebView(Context context) {
        super(context);
    }

    public SplashWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHtmlResponse(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
