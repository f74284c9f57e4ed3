/*
 * Abstract holder for one font package row. The name, preview list, price, discount and divider
 * views are fixed at construction, and the shown FontItem sits in item, written only by a
 * subclass's setItem.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import pu.pdf.doc.pay.model.FontItem;

/**
 * One font package of the font store: its name, previews, price button and discount label.
 */
public abstract class FontPurchaseItemBinding extends ViewDataBinding {
    public final TextView tvFontName;
    public final RecyclerView rvPreview;
    public final TextView tvPrice;
    public final TextView tvDiscount;
    /**
     * Typed as a plain View, so only generic view properties are reachable through it.
     */
    public final View divider;
    protected FontItem item;

    protected FontPurchaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvFontName, RecyclerView rvPreview, TextView tvPrice, TextView tvDiscount, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFontName = tvFontName;
        this.rvPreview = rvPreview;
        this.tvPrice = tvPrice;
        this.tvDiscount = tvDiscount;
        this.divider = divider;
    }

    public abstract void setItem(FontItem item);

    /**
     * Returns null until a subclass has stored a font package.
     */
    public FontItem getItem() {
        return item;
    }
}
