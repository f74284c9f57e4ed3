/*
 * Binding base for the home about layout. It exposes the clear history container, the delete
 * account container and the toolbar as final fields that the constructor sets once.
 */
package pu.pdf.doc.user.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class HomeAboutBindingBase extends ViewDataBinding {
  /**
   * A subclass passes the three views already located in its layout; they cannot be replaced
   * later.
   */
  protected HomeAboutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clearHistoryContainer, LinearLayout deleteAccountContainer,
      KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearHistoryContainer = clearHistoryContainer;
    this.deleteAccountContainer = deleteAccountContainer;
    this.toolbar = toolbar;
  }

  public final LinearLayout clearHistoryContainer;

  public final LinearLayout deleteAccountContainer;

  public final KSToolbar toolbar;
}
