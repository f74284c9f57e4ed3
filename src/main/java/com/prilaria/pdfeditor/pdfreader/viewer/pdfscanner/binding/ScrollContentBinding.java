/*
 * Base binding for a scrollable text block. It exposes a header text view, the containing
 * LinearLayout, a height-capped scroll view and three text views as final fields set in the
 * constructor. mPlaceholder is protected state that the implementation reads while binding, and
 * nothing in this class assigns it.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.common.stub.Placeholder;
import pu.pdf.doc.share.ui.widgets.view.MaxHeightScrollView;

public abstract class ScrollContentBinding extends ViewDataBinding {
  protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView headerView, LinearLayout contentLayout, MaxHeightScrollView scrollView,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public final AppCompatTextView headerView;

  public final LinearLayout contentLayout;

  public final MaxHeightScrollView scrollView;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  protected Placeholder mPlaceholder;
}
