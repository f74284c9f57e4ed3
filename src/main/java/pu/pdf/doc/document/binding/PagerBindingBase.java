/*
 * Holds the tab layout, shadow view, toolbar and view pager of a pager screen as public final
 * references, which a subclass constructor finds and passes in once.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.PDFTalLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.share.ui.widgets.view.PDFViewPager;

public abstract class PagerBindingBase extends ViewDataBinding
{
  public final PDFTalLayout tabLayout;

  public final View shadow;

  public final KSToolbar toolbar;

  public final PDFViewPager viewPager;

  /**
   * localFieldCount is forwarded unchanged and sets how many observable fields the subclass may
   * register.
   */
  protected PagerBindingBase(Object bindingComponent, View root, int localFieldCount,
      PDFTalLayout tabLayout, View shadow, KSToolbar toolbar, PDFViewPager viewPager)
  {
    super(bindingComponent, root, localFieldCount);
    this.tabLayout = tabLayout;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
