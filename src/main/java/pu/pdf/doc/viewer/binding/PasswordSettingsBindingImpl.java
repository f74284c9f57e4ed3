/*
 * Binds the layout to a PasswordViewModel and turns its onBackClicked method into the click
 * listener on icon. The constructor locates the views once: two by binding tag and twenty-four by
 * id. In dirtyFlags, bit 0x1 marks a presenter change and bit 0x2 a full rebind, and either one
 * makes executeBindings rebuild the listener. That listener reuses a single PresenterClickListener
 * whose value is switched to the current presenter, and all flag access is under the instance
 * lock.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.R;

public class PasswordSettingsBindingImpl extends PasswordSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the twenty-four untagged views to slots 2 through 25. Slots 0 and 1, the root and icon,
   * come from binding tags.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.tv_confirm, 3);
    sViewsWithIds.put(R.id.ll_encrypt, 4);
    sViewsWithIds.put(R.id.pdf_title_bar, 5);
    sViewsWithIds.put(R.id.old_password_layout, 6);
    sViewsWithIds.put(R.id.old_password_title, 7);
    sViewsWithIds.put(R.id.old_password, 8);
    sViewsWithIds.put(R.id.input_old_password, 9);
    sViewsWithIds.put(R.id.old_status, 10);
    sViewsWithIds.put(R.id.old_password_error_info, 11);
    sViewsWithIds.put(R.id.reader_Protection_one, 12);
    sViewsWithIds.put(R.id.input_reader_password, 13);
    sViewsWithIds.put(R.id.see_reader_icon, 14);
    sViewsWithIds.put(R.id.reader_Protection_two, 15);
    sViewsWithIds.put(R.id.input_reader_password_two, 16);
    sViewsWithIds.put(R.id.confirm_reading_icon, 17);
    sViewsWithIds.put(R.id.reader_password_error_info, 18);
    sViewsWithIds.put(R.id.edit_Protection_one, 19);
    sViewsWithIds.put(R.id.input_edit_password, 20);
    sViewsWithIds.put(R.id.see_edit_icon, 21);
    sViewsWithIds.put(R.id.edit_Protection_two, 22);
    sViewsWithIds.put(R.id.input_edit_password_two, 23);
    sViewsWithIds.put(R.id.confirm_edit_icon, 24);
    sViewsWithIds.put(R.id.edit_password_error_info, 25);
  }
  // variables
  @Nullable
  private PresenterClickListener clickHandler;

  // runtime
  private long dirtyFlags = -1;
  public PasswordSettingsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty-six slots, 0 through 25, one for each view field of the base class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private PasswordSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, not slot order. For example, slot 1
    // is passed first as icon and slot 0 thirteenth as rootLayout.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[24]
        , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[17]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[22]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[20]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[23]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[15]
        , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[21]
        , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[14]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
      this.icon.setTag(null);
      this.rootLayout.setTag(null);
    setRootTag(root);
    // Starts at 0x2 so the first pass builds the icon listener even if no presenter was ever set;
    // in that case the listener is null.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public void setPresenter(@Nullable pu.pdf.doc.viewer.reader.password.PasswordViewModel Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
        // Bit 0x1 falls inside the 0x3 mask that executeBindings checks, so a new presenter, null
        // included, rebuilds the icon listener on the next pass.
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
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
    // The presenter is read after the flags snapshot, so a presenter set in between is already
    // used by this pass.
    pu.pdf.doc.viewer.reader.password.PasswordViewModel presenter = this.presenter;
    android.view.View.OnClickListener presenterOnBackClickedAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {



			// When there is a presenter, the shared handler is created on first use and pointed at
			// it, and setValue returns the handler itself for a non-null value. Example:
			// setPresenter(vm) sets 0x1, and 0x1 & 0x3 is 1, so icon gets the handler whose
			// onClick calls vm.onBackClicked with the clicked view.
			if (presenter != null) {
				// read presenter::onBackClicked(android.view.View)
				presenterOnBackClickedAndroidViewViewOnClickListener = (((clickHandler == null) ? (clickHandler = new PresenterClickListener()) : clickHandler).setValue(presenter));
			}
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        // Without a presenter the variable stays null, and null is passed as icon's listener.
        pu.pdf.doc.share.binding.ViewAdapters.setOnSafeClickListener(this.icon, presenterOnBackClickedAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class PresenterClickListener implements android.view.View.OnClickListener{
    /**
     * There is one handler per binding and it is reused, so icon's listener calls whichever
     * presenter was last passed to setValue.
     */
    private pu.pdf.doc.viewer.reader.password.PasswordViewModel value;
    public PresenterClickListener setValue(pu.pdf.doc.viewer.reader.password.PasswordViewModel value) {
      this.value = value;
      // Returning null for a null value lets the caller pass the result straight on as "no
      // listener".
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onBackClicked(arg0); 
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.presenter is accepted; any other id returns false and changes nothing.
        if (pu.pdf.doc.viewer.BR.presenter == variableId) {
            setPresenter((pu.pdf.doc.viewer.reader.password.PasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
