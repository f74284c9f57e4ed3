/*
 * Base binding for an item row: subclasses implement setItem to store a PayItem in mItem and bind
 * it, and titleView exposes the row's title text view.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.item.PayItem;

public abstract class ItemTextBinding extends ViewDataBinding {
  protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setItem(PayItem item);

  protected PayItem mItem;

  public final TextView titleView;
}
