/*
 * Holds three text views for the Dropbox, Facebook and Twitter buttons as public fields. It binds
 * no variables and takes the views from a subclass constructor such as ThirdPartyLoginBinding's.
 */
package pu.pdf.doc.login.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThirdPartyBaseBinding extends ViewDataBinding {
  public final TextView dropboxButton;

  public final TextView facebookButton;

  public final TextView twitterButton;

  protected ThirdPartyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dropboxButton, TextView facebookButton, TextView twitterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dropboxButton = dropboxButton;
    this.facebookButton = facebookButton;
    this.twitterButton = twitterButton;
  }
}
