/*
 * Exposes one PDFLoadProgress view from a layout as a final field; a subclass sets it through the
 * constructor after ViewDataBinding receives the root and field count.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.view.PDFLoadProgress;

public abstract class ProgressBinding extends ViewDataBinding {
    @NonNull
    public final PDFLoadProgress progress;
    protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        PDFLoadProgress progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
    }
}
