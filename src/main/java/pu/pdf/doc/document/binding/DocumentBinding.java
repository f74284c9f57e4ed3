/*
 * Exposes a layout's LinearLayout container and TextView title as final fields. A subclass finds
 * the views and hands them to the constructor, which forwards the rest to ViewDataBinding.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DocumentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;
    protected DocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
    }
}
