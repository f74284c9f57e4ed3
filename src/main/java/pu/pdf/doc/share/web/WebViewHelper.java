/*
 * Static helpers for the app's WebViews: building and caching an encoded user-agent string,
 * storing it as a cookie for a URL's origin, resetting a WebView and applying standard settings.
 * getUserAgent builds the string once it succeeds and reuses it afterwards. setUserAgentCookie
 * reads that string on every call. configureWebView sets JavaScript, storage, cookie and zoom
 * options by API level and tags the browser's own user agent with the app version.
 */
package pu.pdf.doc.share.web;

import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Random;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.core.version.VersionInfo;
import app.pdf.doc.share.util.FileHashUtils;

public class WebViewHelper {
    /**
     * Stays null until a build succeeds, so a failed attempt is retried on the next call.
     */
    private static String userAgent;

    public static void setUserAgentCookie(String url) {
        String readUserAgent = getUserAgent();
        try {
            if (!TextUtils.isEmpty(readUserAgent)) {
                Uri uri = Uri.parse(url);
                Uri domainUri = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).build();
                CookieManager.getInstance().setCookie(domainUri.toString(), "wpsua=" + readUserAgent);
            }
        } catch (Exception e) {
        }
    }

    public static void clearWebView(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.clearFormData();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearMatches();
            webView.loadUrl("about:blank");
        }
    }

    public static String randomDigits(int digitCount) {
        char[] nums = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
        Random random = new Random();
        StringBuffer strBuff = new StringBuffer();
        int length = nums.length;
        for (int i = 0; i < digitCount; i++) {
            int num = random.nextInt();
            // Math.abs(Integer.MIN_VALUE) is still negative and would give a negative index, so
            // that one value maps to 0. Example: -23 gives 23 % 10 = 3, which selects '4'.
            if (num == Integer.MIN_VALUE) {
                num = 0;
            }
            strBuff.append(nums[Math.abs(num) % length]);
        }
        return strBuff.toString();
    }

    private static String getDeviceIdHash() {
        String androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), "android_id");
        if (androidId == null || androidId.length() == 0) {
            // A missing or empty id gives "aaa" plus 29 random digits, 32 characters in all. The
            // listed id gets "bbb" plus 29 digits, and any other id is hashed.
            return "aaa" + randomDigits(29);
        }
        if (androidId.equals("9774d56d682e549c")) {
            return "bbb" + randomDigits(29);
        }
        return FileHashUtils.hash(androidId);
    }

    private static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A case-insensitive prefix test avoids repeating the maker: maker Acme with model "ACME
        // X1" gives "ACME X1", while model "X1" gives "Acme X1".
        if (model.toLowerCase(Locale.getDefault()).startsWith(manufacturer.toLowerCase(Locale.getDefault()))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    public static synchronized String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                String versionConfig = String.valueOf(AppContext.getVersionCode());
                if (TextUtils.isEmpty(versionConfig)) {
                    versionConfig = "unknow";
                }
                String androidVersion = "unknow";
                if (VersionInfo.VersionType.Unknow == VersionInfo.getVersionType()) {
                    androidVersion = Build.VERSION.RELEASE;
                    if (TextUtils.isEmpty(androidVersion)) {
                        androidVersion = "unknow";
                    }
                } else {
                    androidVersion = VersionInfo.getVersionType().getVersion() + " " + VersionInfo.getVersionType().getBaseVersion();
                }
                String deviceModel = getDeviceModel();
                String encodedModel = null;
                if (TextUtils.isEmpty(deviceModel)) {
                    encodedModel = "unknow";
                } else {
                    // Flag 8 is Base64.URL_SAFE, which still breaks lines, so newlines are
                    // stripped to keep the value on one line.
                    encodedModel = Base64.encodeToString(deviceModel.toString().getBytes("UTF-8"), 8).replaceAll("\\n+", "");
                }
                // The text holds the version code, OS version, device id hash, encoded model,
                // brand and model, and the whole string is Base64-encoded the same way.
                userAgent = Base64.encodeToString(String.format(Locale.US, "WPSUA/1.0 (android-office:%s;android:%s;%s:%s)%s/%s", new Object[]{versionConfig, androidVersion, getDeviceIdHash(), encodedModel, Build.BRAND, Build.MODEL}).toString().getBytes("UTF-8"), 8).replaceAll("\\n+", "");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return userAgent;
    }

    public static WebView configureWebView(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(0);
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Actions 0 and 1 are ACTION_DOWN and ACTION_UP. An unfocused view requests focus
                // on them, and returning false leaves the event to the WebView.
                if ((action == 0 || action == 1) && !v.hasFocus()) {
                    v.requestFocus();
                }
                return false;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        // Cache mode -1 is LOAD_DEFAULT.
        settings.setCacheMode(-1);
        settings.setSaveFormData(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        CookieSyncManager.createInstance(AppContext.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 21 cookies are synced through CookieSyncManager, whose instance is created
        // just above. From API 21 flush is used instead.
        if (sdkInt < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
        cookieManager.setAcceptCookie(true);
        if (sdkInt >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (sdkInt <= 13) {
            settings.setTextSize(WebSettings.TextSize.NORMAL);
        } else {
            settings.setTextZoom(100);
        }
        boolean databaseEnabled = sdkInt >= 16;
        settings.setDatabaseEnabled(databaseEnabled);
        if (sdkInt <= 9) {
            webView.setInitialScale(150);
        }
        if (sdkInt >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String agent = settings.getUserAgentString();
        // The suffix is added only when absent, so configuring the same WebView twice does not
        // append it twice.
        if (!agent.contains("WpsMoffice")) {
            settings.setUserAgentString(agent + " WpsMoffice/" + AppContext.getVersionCode());
        }
        return webView;
    }
}
