/*
 * Base binding that holds a divider, an image, and a title and subtitle pair. Subclasses pass in
 * the mapped views, and callers reach them through the public final fields without lookups.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    public final View mDivider;
    public final ImageView mImage;
    public final TextView mTitle;
    public final TextView mSubtitle;
    protected ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                View divider, ImageView image, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mDivider = divider;
        this.mImage = image;
        this.mTitle = title;
        this.mSubtitle = subtitle;
    }

    }
