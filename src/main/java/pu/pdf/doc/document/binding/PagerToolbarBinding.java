/*
 * Abstract binding that exposes a KSToolbar, a PDFTalLayout and a PDFViewPager, set once by the
 * constructor.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.PDFTalLayout;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.share.ui.widgets.view.PDFViewPager;

public abstract class PagerToolbarBinding extends ViewDataBinding {

    // views
    public final PDFViewPager pager;
    public final PDFTalLayout talLayout;
    public final KSToolbar toolbar;

    /**
     * Parameters arrive as talLayout, toolbar, pager, unlike the field order; because the three
     * types differ, a call with the arguments out of order fails to compile rather than swapping
     * views.
     */
    protected PagerToolbarBinding(Object bindingComponent, View root, int localFieldCount,
        PDFTalLayout talLayout, KSToolbar toolbar, PDFViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.talLayout = talLayout;
        this.toolbar = toolbar;
        this.pager = pager;
    }

}
