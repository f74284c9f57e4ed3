/*
 * Binds one selectable price item to a ProductItem model. setItemViewModel or invalidateAll
 * records dirty bits under the object's lock and asks for a rebind. executeBindings later takes
 * and clears those bits and pushes the model's title, description, check state and discount flag
 * into the views. The check state drives the description's visibility, the background drawable,
 * the title colour and its shadow offset, while the title layout shows only when the item is both
 * checked and discounted. The views come from mapBindings in the public constructor and are handed
 * to BasePayItemBinding before any binding runs.
 */
package pu.pdf.doc.pay.binding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.ProductItem;

public class DiscountPriceItemBindingImpl extends BasePayItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        includes = null;
        // The layout's only id-only view, tv_discount_title, gets slot 5 of the bindings array; no
        // layouts are included, so includes stays null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_discount_title, 5);
    }

    private final android.view.View backgroundView;
    /**
     * Bit 0x1 marks a new item model and bit 0x2 a full invalidation. Starting at -1 sets every
     * bit, so hasPendingBindings reports true even before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public DiscountPriceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root into a six-slot array: slot 0 is the root, slots 1 to 4 are
        // found by their binding tags and slot 5 is the id-only title view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }

    private DiscountPriceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Each view located by its binding tag has that tag cleared once it is stored; the
        // background view in slot 1 is not passed to the base class, so it is kept in this class's
        // own field.
        this.rootLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.backgroundView = (android.view.View) bindings[1];
        this.backgroundView.setTag(null);
        this.descriptionText.setTag(null);
        this.discountText.setTag(null);
        setRootTag(root);
        // invalidateAll sets the full-refresh bit and schedules the first executeBindings, so the
        // views get their unchecked default state even if no model is ever set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 test in executeBindings, so a full invalidation recomputes
            // every view just as a model change does.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setItemViewModel(pu.pdf.doc.pay.model.ProductItem ItemViewModel) {
        // The model is stored before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed;
        // requestRebind then schedules executeBindings rather than running it at once.
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a model set while a pass runs
        // leaves fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works from a single snapshot even
        // if setItemViewModel runs meanwhile.
        ProductItem itemViewModel = this.itemViewModel;
        SpannableStringBuilder itemViewModelDescription = null;
        String itemViewModelTitle = null;
        boolean itemViewModelShowDiscount = false;
        boolean itemViewModelCheck = false;
        int discountVisibility = 0;
        int descriptionVisibility = 0;
        Drawable backgroundDrawable = null;
        int titleColor = 0;
        float titleAdjustment = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves both flags false and the texts null, so the item is drawn
                // unchecked: description gone, no background, normal title colour, no shadow
                // offset and title layout gone.
                if (itemViewModel != null) {
                    itemViewModelShowDiscount = itemViewModel.getShowDiscount();
                    itemViewModelCheck = itemViewModel.getCheck();
                    itemViewModelDescription = itemViewModel.getDescription();
                    itemViewModelTitle = itemViewModel.getTitle();
                }

                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemViewModelShowDiscount) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemViewModelCheck) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                        // Example: check true gives a visible description, the selected drawable,
                        // the select colour and a shadow offset of 4; check false gives GONE, a
                        // null background, the normal colour and 0.
                        descriptionVisibility = ((itemViewModelCheck) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        backgroundDrawable = ((itemViewModelCheck) ? AppCompatResources.getDrawable(backgroundView.getContext(), R.drawable.pdf_pay_member_style_3_price_item_drawable) : null);
                        titleColor = ((itemViewModelCheck) ? getColorFromResource(discountText, R.color.pdf_pay_member_style_3_price_item_title_select_color) : getColorFromResource(discountText, R.color.pdf_pay_member_style_3_price_item_title_normal_color));
                        titleAdjustment = ((itemViewModelCheck) ? 4 : 0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // the discount label only shows on a checked item that offers a discount
            boolean showDiscountOnCheck = itemViewModelShowDiscount && itemViewModelCheck;
            if ((dirtyFlags & 0x3L) != 0) {
                if (showDiscountOnCheck) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // For instance, showDiscount true with check false still yields GONE.
            discountVisibility = ((showDiscountOnCheck) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The title layout's visibility follows the combined discount-and-check flag; the
            // discount text view itself is not hidden by it.
            this.titleLayout.setVisibility(discountVisibility);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null drawable from an unchecked item clears the background rather than leaving the
            // previous one in place.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundView, backgroundDrawable);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemViewModelDescription);
            this.descriptionText.setVisibility(descriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, itemViewModelTitle);
            this.discountText.setTextColor(titleColor);
            // The same value goes to both shadow offsets, so a checked title's shadow moves
            // diagonally by 4 and an unchecked one sits at 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setShadowDx(this.discountText, titleAdjustment);
            androidx.databinding.adapters.TextViewBindingAdapter.setShadowDy(this.discountText, titleAdjustment);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the itemViewModel variable is accepted; any other id returns false, and a value
        // that is not a ProductItem fails the cast.
        if (BR.itemViewModel == variableId) {
            setItemViewModel((ProductItem) variable);
            return true;
        }
        return false;
    }
}
