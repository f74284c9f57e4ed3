/*
 * Holds direct references to the views of an onboarding detail screen (a pager, title and
 * description text, an enter button and two container layouts) so callers can reach them without
 * lookups. A subclass supplies all six views through the constructor.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class OnboardingDetailBinding extends ViewDataBinding {
  public final LinearLayout indicatorLayout;

  public final TextView btnEnter;

  public final ViewPager viewPager;

  public final RelativeLayout enterLayout;

  public final TextView titleText;

  public final TextView tvDescription;

  /**
   * Views arrive by position, not by name: topBar is stored as indicatorLayout, skipText as
   * btnEnter, bottomBar as enterLayout and descText as tvDescription, so callers must keep this
   * argument order.
   */
  protected OnboardingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topBar, TextView skipText, ViewPager viewPager, RelativeLayout bottomBar,
      TextView titleText, TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorLayout = topBar;
    this.btnEnter = skipText;
    this.viewPager = viewPager;
    this.enterLayout = bottomBar;
    this.titleText = titleText;
    this.tvDescription = descText;
  }
}
