/*
 * Binds an action panel layout in which a message text view and a button both get click listeners
 * built from the presenter held by SimpleTextBinding. The constructor maps the inflated views into
 * a five-slot array, passes slots 4 and 3 to the parent and keeps the rest here. It then calls
 * invalidateAll so that the first executeBindings pass runs. Pending work is kept as bits in
 * dirtyFlags, written under the object lock; executeBindings takes a snapshot of the bits, clears
 * them and rewires both listeners when bit 0x1 or 0x2 is set. No variable can be set through
 * setVariable.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home.model.PlaceholderModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class ActionPanelBindingImpl extends SimpleTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The two id-matched views land in slots 3 and 4 of the binding array, and the views the
    // layout tags directly fill slots 0 to 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.spacer, 3);
    sViewsWithIds.put(R.id.i_understand, 4);
  }

  private final LinearLayout container;
  private final TextView messageView;
  private final Button actionButton;
  private CancelClickListener cancelListener;
  private ConfirmClickListener confirmListener;
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to the full-rebind bit
   * 0x2.
   */
  private  long dirtyFlags = -1L;

  public ActionPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActionPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.container = (LinearLayout) bindings[0];
    // Clears the tag that identified this view while mapBindings located it.
    this.container.setTag(null);
    this.messageView = (TextView) bindings[1];
    this.messageView.setTag(null);
    this.actionButton = (Button) bindings[2];
    this.actionButton.setTag(null);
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
  protected void executeBindings() {
    // The snapshot and reset happen inside one lock, so a flag raised while bindings run is kept
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PlaceholderModel presenterPresenter = this.presenter;
    CancelClickListener presenterOnCloneClickAndroidViewViewOnClickListener = null;
    ConfirmClickListener presenterOnConfirmClickAndroidViewViewOnClickListener = null;

    // 0x1: presenter changed, 0x2: full rebind
    if ((dirtyFlags & 0x3L) != 0) {
                    // With a null presenter both listeners stay null, so the views are handed null
                    // listeners in place of any earlier ones.
                    if (presenterPresenter != null) {
                        CancelClickListener presenterOnCloneClickAndroidViewViewOnClickListenerOldValue = cancelListener;
                        // The listener is created on first use and reused afterwards; bind returns
                        // it only when the presenter is non-null.
                        presenterOnCloneClickAndroidViewViewOnClickListener = ((presenterOnCloneClickAndroidViewViewOnClickListenerOldValue == null) ? (cancelListener = new CancelClickListener()) : presenterOnCloneClickAndroidViewViewOnClickListenerOldValue).bind(presenterPresenter);
                        ConfirmClickListener presenterOnConfirmClickAndroidViewViewOnClickListenerOldValue = confirmListener;
                        presenterOnConfirmClickAndroidViewViewOnClickListener = ((presenterOnConfirmClickAndroidViewViewOnClickListenerOldValue == null) ? (confirmListener = new ConfirmClickListener()) : presenterOnConfirmClickAndroidViewViewOnClickListenerOldValue).bind(presenterPresenter);
                    }
    }

    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapters.setOnSafeClickListener(this.messageView, presenterOnCloneClickAndroidViewViewOnClickListener);
      ViewAdapters.setOnSafeClickListener(this.actionButton, presenterOnConfirmClickAndroidViewViewOnClickListener);
    }
  }
  public static class CancelClickListener implements View.OnClickListener{
    @Override
    public void onClick(View arg0) {
        throw null;
    }

    /**
     * Returns null for a null model so callers attach no listener; the model itself is not stored.
     */
    public CancelClickListener bind(PlaceholderModel value) {
        return (value == null) ? null : this;
    }
  }
  public static class ConfirmClickListener implements View.OnClickListener{
    @Override
    public void onClick(View arg0) {
        throw null;
    }

    public ConfirmClickListener bind(PlaceholderModel value) {
        return (value == null) ? null : this;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
