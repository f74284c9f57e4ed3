/*
 * Shows a PayItem as an icon beside a title. setItem stores the item, sets bit 0x1 and asks for a
 * rebind; executeBindings then reads the item's title and icon and pushes them into the title view
 * and the icon view. Views come from a three-slot array holding the container, the icon and the
 * title, and the title is passed up to ItemTextBinding. The constructor's invalidateAll sets the
 * full-rebind bit 0x2, so the first pass runs even before any item is given.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.item.PayItem;
import pu.pdf.doc.share.ui.widgets.image.ImageViews;

public class ItemIconTextBindingImpl extends ItemTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private final LinearLayout container;
  private final ImageView iconView;
  private  long dirtyFlags = -1L;

  public ItemIconTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemIconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.iconView = (ImageView) bindings[1];
    this.iconView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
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

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setItem(PayItem Item) {
    // The item is stored before the flag is raised, so the pass scheduled by requestRebind sees
    // it.
    this.mItem = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and zeroed under the lock; a setItem call that races with this pass sets
      // 0x1 again and causes another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String itemTitle = null;
    PayItem item = mItem;
    Drawable itemIcon = null;

    // 0x1: item changed, 0x2: full rebind
    if ((dirtyFlags & 0x3L) != 0) {
        // A null item leaves both values null, so the icon loader receives null and the title text
        // is cleared.
        if (item != null) {
            itemTitle = item.getTitle();
            itemIcon = item.getIcon();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ImageViews.loadWithGlide(this.iconView, itemIcon);
        TextViewBindingAdapter.setText(this.titleView, itemTitle);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted; the value is cast to PayItem, so a value of another type fails
        // with ClassCastException.
        if (com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.BR.item == variableId) {
            setItem((PayItem) variable);
            return true;
        }
        return false;
    }
}
