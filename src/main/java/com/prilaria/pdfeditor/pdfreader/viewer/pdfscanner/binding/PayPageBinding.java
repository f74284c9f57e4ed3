/*
 * Base binding for the payment page. It exposes the app bar, collapsing toolbar, action bar,
 * content frame, icon and title views as final fields set once in the constructor. It leaves
 * setViewModel abstract so that an implementation can receive a PaySplashViewModel and bind it.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.PaySplashViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class PayPageBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final FrameLayout contentFrame;

  public final LinearLayout actionBar;

  public final ImageView iconView;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final TextView titleView;

  /**
   * Holds the current view model for the implementation to read while binding; nothing in this
   * class assigns it.
   */
  protected PaySplashViewModel mViewModel;

  protected PayPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout contentFrame, LinearLayout actionBar, ImageView iconView,
      CollapsingToolbarLayout collapsingToolbar, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.actionBar = actionBar;
    this.iconView = iconView;
    this.collapsingToolbar = collapsingToolbar;
    this.titleView = titleView;
  }

  public abstract void setViewModel(PaySplashViewModel viewModel);
}
