/*
 * Gives direct access to the views of an onboarding pager layout: a bottom bar, a ViewPager and
 * title and description text. A subclass passes the four views in through the constructor.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class OnboardingPagerBinding extends ViewDataBinding {
  public final LinearLayout bottomBar;

  public final ViewPager viewPager;

  public final TextView titleText;

  public final TextView descText;

  /**
   * The four views must come in this exact order, because the subclass passes them by position.
   */
  protected OnboardingPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBar, ViewPager viewPager, TextView titleText, TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.viewPager = viewPager;
    this.titleText = titleText;
    this.descText = descText;
  }
}
