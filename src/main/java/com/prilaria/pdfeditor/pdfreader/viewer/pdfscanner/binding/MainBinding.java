/*
 * Base binding for the main screen layout. It holds the collapsing toolbar, toolbar, title, tab
 * bar, pager, scroll container, spacer and the feedback, red-dot and ripple views as public final
 * fields, fixed at construction. Subclasses implement setPresenter to receive a MainPresenter.
 * getPresenter returns the presenter field as it stands, so it gives null until something assigns
 * that field.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.MainFeedbackView;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.MainPresenter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import pu.pdf.doc.share.common.view.FlowScrollView;
import pu.pdf.doc.share.ui.widgets.ripple.KSRedDotView;
import pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView;

public abstract class MainBinding extends ViewDataBinding {
  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollapsingToolbarLayout collapsingToolbar, MainFeedbackView feedbackView,
      KSRedDotView redDotView, FlowScrollView flowScrollView, TabLayout tabLayout,
      TextView titleView, Toolbar toolbar, KSRippleImageView rippleImageView, Space spacer,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsingToolbar = collapsingToolbar;
    this.feedbackView = feedbackView;
    this.redDotView = redDotView;
    this.flowScrollView = flowScrollView;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.rippleImageView = rippleImageView;
    this.spacer = spacer;
    this.pager = pager;
  }

  /**
   * Implementations decide how the presenter is stored and bound; this class only declares the
   * entry point.
   */
  public abstract void setPresenter(MainPresenter presenter);

  public MainPresenter getPresenter() {
    return presenter;
  }

  public final CollapsingToolbarLayout collapsingToolbar;

  public final MainFeedbackView feedbackView;

  public final KSRedDotView redDotView;

  public final FlowScrollView flowScrollView;

  public final TabLayout tabLayout;

  public final TextView titleView;

  public final Toolbar toolbar;

  public final KSRippleImageView rippleImageView;

  public final Space spacer;

  public final ViewPager2 pager;

  /**
   * Protected so the implementing class can assign it; nothing in this class writes it.
   */
  protected MainPresenter presenter;
}
