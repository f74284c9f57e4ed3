package pu.pdf.doc.picture.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * One row of the save sheet: a title with its icon.
 */
public abstract class TitleBarBinding extends ViewDataBinding {
    public final TextView title;

    protected TitleBarBinding(Object bindingComponent, View root, int localFieldCount,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }
}
