/*
 * Holds the views of the login screen as public fields for callers to use directly: the toolbar,
 * the app name text, the content frames and containers, the changeLogin row and a bottom
 * description. The layout binds no variables. LoginActivityBinding resolves the views and passes
 * them to the constructor in the order declared here.
 */
package pu.pdf.doc.login.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class LoginContentBinding extends ViewDataBinding {
  public final TextView bottomDesc;

  public final LinearLayout changeLogin;

  public final FrameLayout flWpsPdfLoginRoot;

  public final LinearLayout llWpsPdfLoginContent;

  public final FrameLayout pdfUserLoginContent;

  public final KSToolbar toolbar;

  public final TextView tvAppName;

  protected LoginContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottomDesc, LinearLayout changeLogin, FrameLayout flWpsPdfLoginRoot,
      LinearLayout llWpsPdfLoginContent, FrameLayout pdfUserLoginContent, KSToolbar toolbar,
      TextView tvAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDesc = bottomDesc;
    this.changeLogin = changeLogin;
    this.flWpsPdfLoginRoot = flWpsPdfLoginRoot;
    this.llWpsPdfLoginContent = llWpsPdfLoginContent;
    this.pdfUserLoginContent = pdfUserLoginContent;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
  }
}
