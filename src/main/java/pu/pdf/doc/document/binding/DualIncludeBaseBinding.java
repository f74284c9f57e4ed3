/*
 * Abstract holder for a layout with two included layouts. A subclass passes the header's
 * IconTextBinding and the footer's FileRadarItemBinding, which are kept as public final child
 * bindings rather than views.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DualIncludeBaseBinding extends ViewDataBinding {
    public final pu.pdf.doc.document.binding.IconTextBinding headerInclude;
    public final pu.pdf.doc.document.binding.FileRadarItemBinding footerInclude;

    protected DualIncludeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , pu.pdf.doc.document.binding.IconTextBinding headerInclude
        , pu.pdf.doc.document.binding.FileRadarItemBinding footerInclude
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.footerInclude = footerInclude;
    }

}
