/*
 * Holds a FrameLayout root and two ImageView fields for a font-size layout. The constructor
 * receives the root twice: as the View given to ViewDataBinding, and as root1, typed FrameLayout,
 * which it stores in the public root field.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FontSizeBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;

    /**
     * The public root field holds root1, not the root parameter, so callers must pass the same
     * FrameLayout for both.
     */
    protected FontSizeBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout root1,
        ImageView imageOne, ImageView imageTwo) {
        super(bindingComponent, root, localFieldCount);
        this.root = root1;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }
}
