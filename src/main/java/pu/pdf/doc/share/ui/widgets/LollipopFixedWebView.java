/*
 * Creates a WebView whose Context comes from wrapContext rather than straight from the caller, in
 * all three constructors.
 */
package pu.pdf.doc.share.ui.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 使用新配置创建的Context构造的WebView
 */
public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        super(wrapContext(context));
    }

    public static Context wrapContext(Context context) {
        // On API 17 and later the Context is rebuilt from a new, empty Configuration via
        // createConfigurationContext; below API 17 that method does not exist, so the original
        // Context is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //实例化一个新的配置对象
            Configuration destroyBugConfig = new Configuration();
            //基于该配置创建新的Context
            return context.createConfigurationContext(destroyBugConfig);
        }
        return context;
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }
}
