/*
 * Abstract data-binding class with three icon views and three relative-layout rows, in leading,
 * center and trailing positions, held as public final fields. It declares no bindable variables. A
 * subclass passes the views to the protected constructor, which forwards the binding component,
 * root and local field count to ViewDataBinding before storing them.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PanelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ImageView centerIcon;

    @NonNull
    public final ImageView trailingIcon;

    @NonNull
    public final RelativeLayout leadingRow;

    @NonNull
    public final RelativeLayout centerRow;

    @NonNull
    public final RelativeLayout trailingRow;

    /**
     * The views arrive as the three icons and then the three rows, each group in leading, center,
     * trailing order.
     */
    protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           ImageView leadingIcon,
                           ImageView centerIcon, ImageView trailingIcon,
                           RelativeLayout leadingRow,
                           RelativeLayout centerRow, RelativeLayout trailingRow) {
        super(_bindingComponent, _root, _localFieldCount);

        this.leadingIcon = leadingIcon;
        this.centerIcon = centerIcon;
        this.trailingIcon = trailingIcon;

        this.leadingRow = leadingRow;
        this.centerRow = centerRow;
        this.trailingRow = trailingRow;
    }

}
