/*
 * Holds a title TextView and a subtitle TextView, plus a PlaceholderModel field that subclasses
 * can read or assign. The two views are fixed once by the constructor.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home.model.PlaceholderModel;

public abstract class SimpleTextBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * Protected and never set in this class, so any value comes from a subclass.
   */
  protected PlaceholderModel presenter;

  protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
