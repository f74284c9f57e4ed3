/*
 * Binds one ProductItem to a selectable product row with a checkbox, title, description, discount
 * line and highlighted background. Only setItemViewModel (bit 0x1) and invalidateAll (bit 0x2)
 * mark the binding dirty. executeBindings redraws every view whenever either bit is set, reading
 * all item properties in one go. Whether the item is checked drives most of the row: the checkbox,
 * the description's visibility, the background drawable and the title colour. Together with
 * showDiscount, it also controls the discount layout.
 */
package pu.pdf.doc.pay.binding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import pu.pdf.doc.pay.BR;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.ProductItem;

public class PayItemBinding2 extends BuyButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the ll_title container is found by id, at slot 7; the other slots come from binding
        // tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 7);
    }
    // views
    @NonNull
    private final View dividerView;

    public PayItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, indexes 0 to 7, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PayItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.checkLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.moneyLayout.setTag(null);
        // Kept locally as the view whose background marks the checked row.
        this.dividerView = (View) bindings[1];
        this.dividerView.setTag(null);
        this.priceText.setTag(null);
        this.titleText.setTag(null);
        this.valuePriceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the next pass redraws the whole row.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItemViewModel((ProductItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable ProductItem ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            // Any new item, including null or the same object again, redraws the whole row; there
            // is no partial update.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductItem itemViewModel = this.itemViewModel;
        boolean showDiscount = false;
        boolean check = false;
        String discountSave = null;
        SpannableStringBuilder description = null;
        String title = null;
        int descriptionVisibility = 0;
        Drawable checkedBackground = null;
        int titleColor = 0;
        int discountVisibility = 0;

        // With a null item every value keeps its default: check is false and the texts are null.
        // The description and discount are GONE, the background is cleared and the title takes the
        // normal colour.
        if ((dirtyFlags & 0x3L) != 0) {



                if (itemViewModel != null) {
                    // read ItemViewModel.showDiscount
                    showDiscount = itemViewModel.getShowDiscount();
                    // read ItemViewModel.discountSave
                    discountSave = itemViewModel.getDiscountSave();
                    // read ItemViewModel.check
                    check = itemViewModel.getCheck();
                    // read ItemViewModel.description
                    description = itemViewModel.getDescription();
                    // read ItemViewModel.title
                    title = itemViewModel.getTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(showDiscount) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(check) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
                // the description is only shown for the checked item
                descriptionVisibility = (check) ? (View.VISIBLE) : View.GONE;
                // Checked rows get the member price drawable, loaded with the divider's context.
                // Unchecked rows get null, which clears any earlier background when the row is
                // rebound.
                checkedBackground = (check) ? (AppCompatResources.getDrawable(this.dividerView.getContext(), R.drawable.pdf_pay_member_price_item_drawable)) : (null);
                // The colour resource is resolved against valuePriceText, the view that receives
                // the colour below.
                titleColor = getColorFromResource(this.valuePriceText, (check) ? (R.color.pdf_pay_member_price_item_title_select_color) : R.color.pdf_pay_member_price_item_title_normal_color);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // the discount is only shown for a checked item that has one
                boolean showCheckedDiscount = (showDiscount) ? (check) : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(showCheckedDiscount) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // For example, showDiscount true and check false gives GONE; only both being true
                // gives VISIBLE.
                discountVisibility = (showCheckedDiscount) ? (View.VISIBLE) : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Where the values go: discountSave goes to priceText, the description to titleText,
            // and the title, with its check-dependent colour, to valuePriceText.
            CompoundButtonBindingAdapter.setChecked(this.checkLayout, check);
            this.moneyLayout.setVisibility(discountVisibility);
            ViewBindingAdapter.setBackground(this.dividerView, checkedBackground);
            TextViewBindingAdapter.setText(this.priceText, discountSave);
            TextViewBindingAdapter.setText(this.titleText, description);
            this.titleText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.valuePriceText, title);
            this.valuePriceText.setTextColor(titleColor);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
