/*
 * Abstract binding holder for a header layout that exposes a title TextView and the binding of an
 * included layout as final fields. Both are set once in the constructor, and it declares no
 * bindable variables.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RefreshRecyclerBinding includedToolbar;

  @NonNull
  public final TextView titleText;

  protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshRecyclerBinding includedToolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedToolbar = includedToolbar;
    this.titleText = titleText;
  }
}
