/*
 * Abstract binding base that keeps one frame layout, passed in by a subclass constructor and fixed
 * for the binding's lifetime.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    public final FrameLayout container;

    protected FrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
