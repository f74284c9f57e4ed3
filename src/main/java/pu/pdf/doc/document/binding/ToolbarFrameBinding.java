/*
 * Abstract binding base holding a frame layout container and a toolbar, both passed in once by a
 * subclass constructor; SendDocumentBinding fills them from its mapped views.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarFrameBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final KSToolbar toolbar;

    protected ToolbarFrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, KSToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
}
