package pu.pdf.doc.pay.binding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

/**
 * The PayTm payment screen: a title bar above the web view that shows the payment page.
 */
public abstract class ActPayTmPayBinding extends ViewDataBinding {
    public final KSToolbar titleBar;
    public final WebView webView;

    protected ActPayTmPayBinding(Object _bindingComponent, View _root, int _localFieldCount, KSToolbar titleBar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.webView = webView;
    }
}
