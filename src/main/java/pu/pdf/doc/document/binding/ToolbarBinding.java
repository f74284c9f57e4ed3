/*
 * Base binding that pairs a KSToolbar with a nested RefreshRecyclerBinding for the section below
 * it. A subclass constructor supplies both, and both are exposed as public final fields.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final RefreshRecyclerBinding mSection;

    public final KSToolbar mToolbar;

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             RefreshRecyclerBinding Section, KSToolbar Toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mSection = Section;
        this.mToolbar = Toolbar;
    }

}
