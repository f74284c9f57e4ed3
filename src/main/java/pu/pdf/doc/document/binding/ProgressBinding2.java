/*
 * Abstract binding base for a progress panel, keeping the linear layout container and its progress
 * bar as fields that a subclass constructor sets once.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding2 extends ViewDataBinding {

    public final LinearLayout container;
    public final ProgressBar progressBar;

    protected ProgressBinding2(Object bindingComponent, View root, int localFieldCount, LinearLayout container, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
    }
}
