/*
 * Declares the views of an onboarding splash step (an action button, title and description text,
 * and a MyViewPager) together with the OnboardingViewModel they are bound to. Views are fixed by
 * the constructor. The presenter is set later through setPresenter, which subclasses implement to
 * store it and schedule a rebind.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.MyViewPager;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.OnboardingViewModel;

public abstract class SplashActionBinding extends ViewDataBinding {
  public final AppCompatButton button;

  public final AppCompatTextView titleView;

  public final AppCompatTextView descView;

  public final MyViewPager viewPager;

  /**
   * Protected so the subclass can read it during binding and click handling.
   */
  protected OnboardingViewModel mPresenter;

  protected SplashActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, AppCompatTextView titleView, AppCompatTextView descView,
      MyViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.titleView = titleView;
    this.descView = descView;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the presenter and mark the binding dirty so the title and description
   * refresh on the next pass.
   */
  public abstract void setPresenter(OnboardingViewModel presenter);
}
