/*
 * Exposes the three views of a paged PDF screen with a toolbar: a PDFTalLayout, a PDFViewPager and
 * a KSToolbar. They are filled once by a subclass through the constructor and never reassigned.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.PDFTalLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.share.ui.widgets.view.PDFViewPager;

public abstract class PdfPagerToolbarBinding extends ViewDataBinding {
  public final PDFTalLayout pdfTalLayout;

  public final PDFViewPager viewPager;

  public final KSToolbar toolbar;

  /**
   * The arguments are positional: pdfTalLayout, then viewPager, then toolbar, matching the casts
   * the subclass applies to its binding slots.
   */
  protected PdfPagerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PDFTalLayout pdfTalLayout, PDFViewPager viewPager, KSToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfTalLayout = pdfTalLayout;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }
}
