/*
 * Holds typed references to the five views of a layout (a button, an icon, a label, a bar
 * container and a divider) so callers reach them without lookups. A subclass passes the views into
 * the constructor, which first hands the binding component, root and local field count to
 * ViewDataBinding and then stores each view.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final LinearLayoutCompat bar;
    @NonNull
    public final View divider;
    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button, AppCompatImageView icon, AppCompatTextView label,
        LinearLayoutCompat bar, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.icon = icon;
        this.label = label;
        this.bar = bar;
        this.divider = divider;
    }
}
