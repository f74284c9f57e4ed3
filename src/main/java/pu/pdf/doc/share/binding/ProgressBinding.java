/*
 * Abstract binding for a progress layout whose single view is a PDFLoadProgress, kept in a public
 * final field by the protected constructor that ProgressBindingImpl calls.
 */
package pu.pdf.doc.share.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.PDFLoadProgress;

@SuppressWarnings("unused")
public abstract class ProgressBinding extends ViewDataBinding {

    public final PDFLoadProgress progressView;
    
    protected ProgressBinding(Object _bindingComponent, View _root, int localFieldCount,
                                    PDFLoadProgress progressView) {
        super(_bindingComponent, _root, localFieldCount);

        this.progressView = progressView;
    }

}
