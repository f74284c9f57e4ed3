package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.label.labelFilter.LabelFilterViewModel;
import pu.pdf.doc.document.label.labelFilter.LabelLayoutView;

public abstract class BaseLabelBinding extends ViewDataBinding {

    public final ImageView image;
    public final LabelLayoutView labelLayout;
    public final FrameLayout frame;
    public final LinearLayout container;

    /**
     * Null until setFilter is called; LabelFilterBinding falls back to zero offset and alpha while
     * it is null.
     */
    protected LabelFilterViewModel filter;
    protected BaseLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView image,
                               LabelLayoutView labelLayout,
                               FrameLayout frame,
                               LinearLayout container

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.labelLayout = labelLayout;
        this.frame = frame;
        this.container = container;
    }

    /**
     * Implementations store the model in filter and schedule a rebind; null is accepted.
     */
    public abstract void setFilter(@Nullable LabelFilterViewModel MorphPresenter);
}
