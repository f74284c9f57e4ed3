/*
 * Abstract holder for one banner view. The container, image and title views are fixed at
 * construction, and the shown BannerItem is kept in item for subclasses to fill through bind.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import pu.pdf.doc.pay.model.BannerItem;

/**
 * One banner of the carousel: its image in a container, with the banner title.
 */
public abstract class BannerItemBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView image;
    public final TextView tvTitle;
    protected BannerItem item;

    protected BannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageView image, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image = image;
        this.tvTitle = tvTitle;
    }

    public abstract void bind(BannerItem item);

    /**
     * Returns null until a subclass has stored a banner in item.
     */
    public BannerItem getItem() {
        return item;
    }
}
