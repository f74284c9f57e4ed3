/*
 * Base holder for a layout with a WebView and a toolbar bound to a WebLoginViewModel. A concrete
 * subclass such as RegisterEmailBinding fills the views and implements setViewModel to store the
 * model and refresh the toolbar title.
 */
package pu.pdf.doc.login.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.login.view.viewmodel.WebLoginViewModel;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class WebViewBinding extends ViewDataBinding {
  // views
  public final WebView webView;
  public final KSToolbar toolbar;
  // variables
  protected WebLoginViewModel viewModel;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(WebLoginViewModel viewModel);
}
