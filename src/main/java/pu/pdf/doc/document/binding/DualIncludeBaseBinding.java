package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Both fields are nested bindings of included layouts, not plain views.
 */
public abstract class DualIncludeBaseBinding extends ViewDataBinding {
    public final pu.pdf.doc.document.binding.IconTextBinding folderIcon;
    public final pu.pdf.doc.document.binding.FileRadarItemBinding journeyDateText;

    protected DualIncludeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , pu.pdf.doc.document.binding.IconTextBinding folderIcon
        , pu.pdf.doc.document.binding.FileRadarItemBinding journeyDateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.folderIcon = folderIcon;
        this.journeyDateText = journeyDateText;
    }

}
