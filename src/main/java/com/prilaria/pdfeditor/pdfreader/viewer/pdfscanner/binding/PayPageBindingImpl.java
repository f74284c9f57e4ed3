/*
 * Binds the payment page to a PaySplashViewModel. The view model's buttonText and priceText fill
 * nameView and descriptionView, its close and subscribe handlers become click listeners on
 * iconView and titleView, and its selected product is stored as titleView's tag. The three
 * ObservableFields are registered as local fields 0, 1 and 2, so a change in any of them calls
 * onFieldChange, which sets that field's dirty bit. setViewModel sets bit 0x8 and invalidateAll
 * sets 0x10; executeBindings takes a snapshot of the bits and rebinds only the parts whose mask
 * matches.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.BR;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay.PaySplashViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.share.binding.ViewAdapters;

public class PayPageBindingImpl extends PayPageBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 5 to 8 of the nine-slot binding array are found by id, slots 0 to 4 are the tagged
    // views, and the constructor picks views by these indexes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 5);
    sViewsWithIds.put(R.id.collapsing_toolbar, 6);
    sViewsWithIds.put(R.id.action_bar, 7);
    sViewsWithIds.put(R.id.content_frame, 8);
  }

  private final CoordinatorLayout rootLayout;
  private final TextView descriptionView;
  private final TextView nameView;
  private RestoreClickListener restoreListener;
  private UpgradeClickListener upgradeListener;
  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x10.
   */
  private  long dirtyFlags = -1L;

  public PayPageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private PayPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 3 matches the three observables registered in executeBindings.
    super(bindingComponent, root, 3
        , (AppBarLayout) bindings[5]
        , (FrameLayout) bindings[8]
        , (LinearLayout) bindings[7]
        , (ImageView) bindings[1]
        , (CollapsingToolbarLayout) bindings[6]
        , (TextView) bindings[3]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.descriptionView = (TextView) bindings[2];
    this.descriptionView.setTag(null);
    this.nameView = (TextView) bindings[4];
    this.nameView.setTag(null);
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
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by the id given to updateRegistration: 0 for buttonText, 1 for priceText and 2
    // for selectedProduct. Returning true reports that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelDescription((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModelPayment((ObservableField<OrderInfo>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
    // ObservableField reports a change of its value as BR._all; any other field id is ignored and
    // gives false.
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDescription(ObservableField<String> ViewModelDescription, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPayment(ObservableField<OrderInfo> ViewModelPayment, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(PaySplashViewModel ViewModel) {
    // Stored before bit 0x8 is set, so the scheduled pass reads the new view model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelTitle = null;
    java.lang.String viewModelDescription = null;
    PaySplashViewModel viewModel = mViewModel;
    ObservableField<java.lang.String> viewModelTitle1 = null;
    OrderInfo viewModelPaymentGet = null;
    RestoreClickListener viewModelOnCloseClickAndroidViewViewOnClickListener = null;
    UpgradeClickListener viewModelOnSubscribeClickAndroidViewViewOnClickListener = null;
    ObservableField<java.lang.String> viewModelDescription1 = null;
    ObservableField<OrderInfo> viewModelPayment = null;

    // 0x1 title, 0x2 description, 0x4 payment, 0x8 view model, 0x10 full rebind
    if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelTitle1 = viewModel.buttonText;
                }
                // Registering again on each matching pass moves the listener to the current view
                // model's field; with a null view model, null is passed and the registration for
                // slot 0 is dropped.
                updateRegistration(0, viewModelTitle1);

                if (viewModelTitle1 != null) {
                    viewModelTitle = viewModelTitle1.get();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelDescription1 = viewModel.priceText;
                }
                updateRegistration(1, viewModelDescription1);

                if (viewModelDescription1 != null) {
                    viewModelDescription = viewModelDescription1.get();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // Listeners are created on first use and reused, and bind points them at
                        // the current view model. With a null view model they stay null and the
                        // views get null listeners.
                        viewModelOnCloseClickAndroidViewViewOnClickListener = ((restoreListener == null) ? (restoreListener = new RestoreClickListener()) : restoreListener).bind(viewModel);
                        viewModelOnSubscribeClickAndroidViewViewOnClickListener = ((upgradeListener == null) ? (upgradeListener = new UpgradeClickListener()) : upgradeListener).bind(viewModel);
                    }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelPayment = viewModel.selectedProduct;
                }
                updateRegistration(2, viewModelPayment);

                if (viewModelPayment != null) {
                    viewModelPaymentGet = viewModelPayment.get();
                }
        }
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        TextViewBindingAdapter.setText(this.descriptionView, viewModelDescription);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        TextViewBindingAdapter.setText(this.nameView, viewModelTitle);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      ViewAdapters.setOnSafeClickListener(this.iconView, viewModelOnCloseClickAndroidViewViewOnClickListener);
      ViewAdapters.setOnSafeClickListener(this.titleView, viewModelOnSubscribeClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // Stores the selected OrderInfo, or null, on titleView as its tag rather than showing it.
      this.titleView.setTag(viewModelPaymentGet);
    }
  }
  public static class RestoreClickListener implements View.OnClickListener{
    private PaySplashViewModel value;
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the click and the clicked view to the bound view model's onCloseClick.
      this.value.onCloseClick(arg0);
    }

    /**
     * Stores the model and returns null for null input, so a binding without a view model attaches
     * no listener.
     */
    public RestoreClickListener bind(PaySplashViewModel value) {
        this.value = value;
        return (value == null) ? null : this;
    }
  }
  public static class UpgradeClickListener implements View.OnClickListener{
    private PaySplashViewModel value;
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the click and the clicked view to the bound view model's onSubscribeClick.
      this.value.onSubscribeClick(arg0);
    }

    public UpgradeClickListener bind(PaySplashViewModel value) {
        this.value = value;
        return (value == null) ? null : this;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; a value of another type fails the cast to
        // PaySplashViewModel.
        if (com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.BR.viewModel == variableId) {
            setViewModel((PaySplashViewModel) variable);
            return true;
        }
        return false;
    }
}
