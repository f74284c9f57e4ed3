/*
 * Binds a page item layout to a ConvertViewModel so that its prev and next images are enabled,
 * through ViewAdapters.setAlphaAndEnabled, only while the model's loading flag is false. Setting
 * the model, invalidating, or a change in the loading observable sets a dirty bit and requests a
 * rebind. executeBindings then clears the bits, reads loading again, re-registers it as local
 * field 0 and applies the negated value to both images.
 */
package pu.pdf.doc.converter.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.converter.library.BindingIds;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.pdf2pic.ui.ConvertViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.share.ui.widgets.view.KImageView;

public class PageItemBinding extends PageItemBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = 
      null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_pagenum, 3);
  }

  public PageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  
  private PageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root container, slots 1 and 2 are the two images, and slot 3 is the
    // page-number label found through sViewsWithIds; one local field is reserved for the loading
    // observable.
    super(bindingComponent, root, 1
        , (KImageView) bindings[1]
        , (KImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[3]
        );
    this.prevImage.setTag(null);
    this.nextImage.setTag(null);
    this.pageNumContainer.setTag(null);
    setRootTag(root);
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
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemModelLoading((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemModelLoading(ObservableBoolean itemModelLoading, int fieldId) {
    // Only a whole-object change id is handled; other property ids return false without marking
    // anything.
    if (fieldId == BindingIds.all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setItemModel(@Nullable ConvertViewModel ItemModel) {
    this.itemModel = ItemModel;
    synchronized (this) {
      // Bit 0x2 records a new model, while bit 0x1 is a loading change and 0x4 comes from
      // invalidateAll.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.itemModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean itemModelLoadingGet = false;
    boolean itemModelLoadingGetLoadingGet = false;
    ObservableBoolean itemModelLoading = null;
    ConvertViewModel itemModel = this.itemModel;

    // Mask 0x7 covers all three bits, so any pending change re-reads loading and updates both
    // images.
    if ((dirtyFlags & 0x7L) != 0) {

        // read itemModel.loading
        itemModelLoading = itemModel != null ? itemModel.loading : null;
        updateRegistration(0, itemModelLoading);


        // With no model or no loading observable the value stays false, so the images end up
        // enabled; with loading true they are passed false.
        if (itemModelLoading != null) {
            // read itemModel.loading.get()
            itemModelLoadingGet = itemModelLoading.get();
        }

        // read !itemModel.loading.get()
        itemModelLoadingGetLoadingGet = !itemModelLoadingGet;
    }
    if ((dirtyFlags & 0x7L) != 0) {

      ViewAdapters.setAlphaAndEnabled(this.prevImage, itemModelLoadingGetLoadingGet);
      ViewAdapters.setAlphaAndEnabled(this.nextImage, itemModelLoadingGetLoadingGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the itemModel id is accepted; other ids return false, and a value that isn't a
        // ConvertViewModel makes the cast throw.
        if (BindingIds.itemModel == variableId) {
            setItemModel((ConvertViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
