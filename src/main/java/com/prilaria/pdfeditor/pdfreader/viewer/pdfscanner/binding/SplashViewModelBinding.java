/*
 * Wraps a splash screen layout whose root is a FrameLayout and pairs it with a SplashViewModel.
 * The subclass stores the model through setViewModel, and getViewModel and getSplashContent hand
 * back the model and the root frame.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.SplashViewModel;

public abstract class SplashViewModelBinding extends ViewDataBinding {
  public final FrameLayout container;

  /**
   * Stays null until setViewModel is called.
   */
  protected SplashViewModel mViewModel;

  protected SplashViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(SplashViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  public SplashViewModel getViewModel() {
    return mViewModel;
  }

  /** The frame the splash steps show their pages in: the root container. */
  public FrameLayout getSplashContent() {
    return container;
  }
}
