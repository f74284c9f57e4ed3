/*
 * Holds typed references to the cancel, size text, loading text and progress views of the loading
 * layout; LoadingBinding fills them from its mapBindings array and binds no values into them.
 */
package pu.pdf.doc.cloud.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBindingBase extends ViewDataBinding {

  public final TextView cancelButton;
  public final TextView loadingSizeView;
  public final TextView loadingTextView;
  public final ProgressBar progressBar;

  protected LoadingBindingBase(Object object, View view, int i, TextView textView, TextView textView2, TextView textView3, ProgressBar progressBar2) {
    super(object, view, i);
    this.cancelButton = textView;
    this.loadingSizeView = textView2;
    this.loadingTextView = textView3;
    this.progressBar = progressBar2;
  }
}
