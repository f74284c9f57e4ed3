/*
 * Abstract binding base that exposes the six views of a path-gallery header as public final
 * fields, among them the PathGallery and the BouncyHorizontalScrollView. A subclass constructor
 * sets them once, and this class adds no binding logic of its own, leaving dirty tracking to
 * subclasses.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.common.view.BouncyHorizontalScrollView;
import pu.pdf.doc.document.common.view.PathGallery;

public abstract class PathGalleryBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView title;
    public final PathGallery gallery;
    public final ImageView icon;
    /**
     * Typed as the bouncy scroll view, so callers can use its own methods without casting.
     */
    public final BouncyHorizontalScrollView scrollView;
    public final LinearLayout footer;

    protected PathGalleryBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TextView title, PathGallery gallery, ImageView icon, BouncyHorizontalScrollView scrollView, LinearLayout footer) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
        this.gallery = gallery;
        this.icon = icon;
        this.scrollView = scrollView;
        this.footer = footer;
    }
}
