/*
 * Binds a layout holding a WebView and a toolbar to a WebLoginViewModel so that the toolbar shows
 * the model's observable title. setViewModel sets bit 0x2 and requests a rebind. executeBindings
 * then registers the title as local field 0, so later changes arrive through onFieldChange, set
 * bit 0x1 and lead to another pass.
 */
package pu.pdf.doc.login.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.login.BR;
import pu.pdf.doc.login.R;
import pu.pdf.doc.login.view.viewmodel.WebLoginViewModel;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class RegisterEmailBinding extends WebViewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the web view is mapped by id, to slot 3. Slots 1 and 2 are filled from the views' own
    // binding tags, which the constructor clears afterwards.
    sViewsWithIds.put(R.id.register_email, 3);
  }
  // views
  private final LinearLayout rootLayout;
  private final FrameLayout frameRoot;

  /**
   * Bit 0x1 marks a title change, 0x2 a new view model and 0x4 a full invalidation. Starting at -1
   * makes the first pass bind everything.
   */
  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    // The bits are taken and reset under the lock, so a change made during this pass sets fresh
    // bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    WebLoginViewModel viewModel = this.viewModel;
      ObservableField<String> titleField = null;
    String title = null;

    // Mask 0x7 covers all three bits, so any change re-reads the title; for example, a title
    // change alone gives 0x1 & 0x7 = 0x1. When the model or its field is missing, null is
    // registered, which drops an earlier registration and leaves the title null.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          titleField = viewModel.title;
        }
        updateRegistration(0, titleField);


        if (titleField != null) {
          title = titleField.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      toolbar.setTitle(title);
    }
  }

  public RegisterEmailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RegisterEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (WebView) bindings[3]
        , (KSToolbar) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.frameRoot = (FrameLayout) bindings[2];
    this.frameRoot.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      if (BR.viewModel == variableId) {
          setViewModel((WebLoginViewModel) variable);
          return true;
      }
      return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onEmailChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onEmailChanged(ObservableField<String> titleField, int fieldId) {
    // Returning true makes the base class schedule a rebind. Property-specific ids return false
    // and change nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(WebLoginViewModel viewModel) {

      this.viewModel = viewModel;
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(BR.viewModel);
      super.requestRebind();

  }
}
