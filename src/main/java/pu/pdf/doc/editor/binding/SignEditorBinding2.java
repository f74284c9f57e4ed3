/*
 * Binds the signature editing screen: a LinearLayout with a KSToolbar, a FrameLayout that includes
 * the edit_sign_bottom layout as a SignItemBinding, a SignHorizontalScrollView and a
 * SignatureEditorView. A SignViewModel set as the presenter drives it. executeBindings wires three
 * reusable toolbar listeners to the presenter, reads its getClearEnabled observable to choose the
 * toolbar title, back visibility and right-button text, and passes the presenter on to the
 * included binding. Dirty bits 0x1 (that observable), 0x2 (the included binding), 0x4 (presenter)
 * and 0x8 (full rebind) decide which parts rerun, and every pass ends by running the included
 * binding's own bindings.
 */
package pu.pdf.doc.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.BR;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.sign.SignViewModel;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import pu.pdf.doc.share.ui.widgets.toolbar.ToolbarBindings;
import pu.pdf.doc.viewer.sign.common.view.SignHorizontalScrollView;
import pu.pdf.doc.viewer.sign.common.view.SignatureEditorView;

public class SignEditorBinding2 extends SignEditorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The FrameLayout in slot 2 includes edit_sign_bottom; that layout's binding is placed in
        // slot 3 and handed on as signToolbarContainer.
        sIncludes.setIncludes(2, new String[] {"edit_sign_bottom"}, new int[] {3}, new int[] {R.layout.edit_sign_bottom});
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 4 and 5; slot 1, the toolbar, is found by its binding tag.
        sViewsWithIds.put(R.id.sign_scroll, 4);
        sViewsWithIds.put(R.id.signatureEditorView, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView2;
    // listeners
    private OnClickListenerImpl2 mPresenterSignCancelClickListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterSignSaveClickListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl mPresenterSignClearClickListenerAndroidViewViewOnClickListener;

    public SignEditorBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SignEditorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the getClearEnabled observable and 1 is the included binding.
        super(bindingComponent, root, 2
            , (SignItemBinding) bindings[3]
            , (SignHorizontalScrollView) bindings[4]
            , (SignatureEditorView) bindings[5]
            , (KSToolbar) bindings[1]
            );
        // Registers the included binding as local field 1, so its changes arrive through
        // onFieldChange as onChangeIncludedLayout.
        setContainedBinding(this.signToolbarContainer);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind marks 0x8 and also invalidates the included binding, so both
                // redraw.
                mDirtyFlags = 0x8L;
        }
        signToolbarContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this binding too.
        if (signToolbarContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEditable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIncludedLayout((SignItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditable(ObservableBoolean Editable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedLayout(SignItemBinding IncludedLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // No branch in executeBindings tests 0x2, but every pass ends by executing the
                // included binding.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable SignViewModel Presenter) {
        // mPresenter lives in SignEditorBinding; 0x4 makes the next pass rebuild the listeners,
        // the labels and the included binding's sign.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied, then cleared under the lock, so bits set during this pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEditableGet = false;
        OnClickListenerImpl2 viewModelSignCancelClickListenerAndroidViewViewOnClickListenerI = null;
        OnClickListenerImpl1 viewModelSignSaveClickListenerAndroidViewViewOnClickListenerI = null;
        OnClickListenerImpl viewModelSignClearClickListenerAndroidViewViewOnClickListenerI = null;
        SignViewModel presenter = this.mPresenter;
        ObservableBoolean viewModelEditable = null;
        String viewModelEditableClearStringRes = null;
        String viewModelEditableTitleStringRes = null;

        // 0xd is an observable change (0x1), a new presenter (0x4) or a full rebind (0x8); 0xc
        // leaves out the observable because the listeners depend only on the presenter.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {

                if (presenter != null) {
                    // Each listener object is created once, then retargeted with setValue; with a
                    // null presenter none is fetched, and the toolbar receives null listeners.
                    viewModelSignCancelClickListenerAndroidViewViewOnClickListenerI = (((mPresenterSignCancelClickListenerAndroidViewViewOnClickListener == null) ? (mPresenterSignCancelClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterSignCancelClickListenerAndroidViewViewOnClickListener).setValue(presenter));
                    viewModelSignSaveClickListenerAndroidViewViewOnClickListenerI = (((mPresenterSignSaveClickListenerAndroidViewViewOnClickListener == null) ? (mPresenterSignSaveClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterSignSaveClickListenerAndroidViewViewOnClickListener).setValue(presenter));
                    viewModelSignClearClickListenerAndroidViewViewOnClickListenerI = (((mPresenterSignClearClickListenerAndroidViewViewOnClickListener == null) ? (mPresenterSignClearClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterSignClearClickListenerAndroidViewViewOnClickListener).setValue(presenter));
                }
            }
            if (presenter != null) {
                viewModelEditable = presenter.getClearEnabled();
            }
            // Follows whichever observable the current presenter returns, and drops the
            // registration when there is none.
            updateRegistration(0, viewModelEditable);


            // A null presenter or a null observable reads as false.
            if (viewModelEditable != null) {
                viewModelEditableGet = viewModelEditable.get();
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelEditableGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            if (presenter != null) {
                // When clearEnabled is true the right button shows pendingText, otherwise okLabel;
                // a null presenter leaves the text null.
                viewModelEditableClearStringRes = (viewModelEditableGet) ? presenter.pendingText : presenter.okLabel;
            }

            if (presenter != null) {
                // In the same way, the title is titleLabel when true and clearLabel when false.
                viewModelEditableTitleStringRes = (viewModelEditableGet) ? presenter.titleLabel : presenter.clearLabel;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The included binding gets the same presenter, even when it is null.
            this.signToolbarContainer.setSign(presenter);
            ToolbarBindings.bindTitleEvent(this.toolbar, viewModelSignClearClickListenerAndroidViewViewOnClickListenerI);
            ToolbarBindings.bindLeftButtonClick(this.toolbar, viewModelSignCancelClickListenerAndroidViewViewOnClickListenerI);
            ToolbarBindings.bindRightTextClick(this.toolbar, viewModelSignSaveClickListenerAndroidViewViewOnClickListenerI);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ToolbarBindings.setTitle(this.toolbar, viewModelEditableTitleStringRes);

            int viewModelEditableGet1 = 0;
            // For example, clearEnabled false gives INVISIBLE rather than GONE, so the back button
            // is hidden but keeps its space.
            if(viewModelEditableGet) {
                viewModelEditableGet1 = View.VISIBLE;
            } else {
                viewModelEditableGet1 = View.INVISIBLE;
            }
            ToolbarBindings.setBackVisibility(this.toolbar, viewModelEditableGet1);

            ToolbarBindings.setRightButtonText(this.toolbar, viewModelEditableClearStringRes);
        }
        // Runs outside every flag test, so the included binding applies whatever setSign or its
        // own changes left pending.
        ViewDataBinding.executeBindingsOn(signToolbarContainer);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements KSToolbar.OnTitleEventListener{
        private SignViewModel value;
        /**
         * Returns null for a null value, so the caller can give the toolbar no listener; otherwise
         * returns this for chaining.
         */
        public OnClickListenerImpl setValue(SignViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Sends the title event to the presenter's onClearClick.
            this.value.onClearClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements KSToolbar.OnRightButtonTextClickListener{
        private SignViewModel value;
        public OnClickListenerImpl1 setValue(SignViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Sends right-text clicks to the presenter's onSaveClick.
            this.value.onSaveClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements KSToolbar.OnLeftButtonClickListener{
        private SignViewModel value;
        public OnClickListenerImpl2 setValue(SignViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Sends left-button clicks to the presenter's onCancelClick.
            this.value.onCancelClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.presenter is accepted; any other id returns false and is left unset.
        if (BR.presenter == variableId) {
            setPresenter((SignViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
