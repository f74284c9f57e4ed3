/*
 * Holds the KSToolbar and the ViewPager as public final fields, assigned once from the subclass
 * constructor after the root and observable-field count reach ViewDataBinding.
 */
package pu.pdf.doc.picture.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarPagerBaseBinding extends ViewDataBinding {
    public final KSToolbar toolbar;
    public final ViewPager viewPager;

    protected ToolbarPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      KSToolbar toolbar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
