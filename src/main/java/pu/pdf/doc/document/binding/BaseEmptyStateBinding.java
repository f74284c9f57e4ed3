/*
 * Abstract data binding for an empty-state layout. It holds an image, two text views, a container
 * and a spacer view as public final fields, so a subclass only picks which bound view goes into
 * each field.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class BaseEmptyStateBinding extends ViewDataBinding {

    public final AppCompatImageView icon;
    public final AppCompatTextView titleText;
    public final AppCompatTextView messageText;
    public final LinearLayoutCompat container;
    public final View space;
    /**
     * Each argument is stored exactly as passed, so the subclass alone decides which layout view
     * ends up as titleText or messageText.
     */
    protected BaseEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppCompatImageView icon,
                                    AppCompatTextView titleText,
                                    AppCompatTextView messageText,
                                    LinearLayoutCompat container,
                                    View space

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.messageText = messageText;
        this.container = container;
        this.space = space;
    }
}
