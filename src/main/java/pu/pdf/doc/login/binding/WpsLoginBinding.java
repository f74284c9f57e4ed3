/*
 * Binds a layout with two tappable areas to a ThirdPartyLoginViewModel. The constructor builds two
 * ClickDispatcher listeners with ids 1 and 2, and executeBindings attaches them on a full
 * invalidation. onItemClick maps the id to a call on whichever model is current when the click
 * happens. No observables are watched, so a new model needs no view updates.
 */
package pu.pdf.doc.login.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.login.LoginCodes;
import pu.pdf.doc.login.R;
import pu.pdf.doc.login.view.click.ClickDispatcher;
import pu.pdf.doc.login.view.viewmodel.ThirdPartyLoginViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.login.BR;

public class WpsLoginBinding extends LoginBinding implements ClickDispatcher.ClickCallback {

    private final LinearLayout wpsContainer;
    private final LinearLayout guestContainer;
    private final View.OnClickListener clickListenerOne;
    private final View.OnClickListener clickListenerTwo;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation; only 0x2 leads to view work.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view with id wps_login is found by id and lands at bindings[3], which becomes
        // usernameLayout; the other views are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wps_login, 3);
    }

    public WpsLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WpsLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means no observable slots, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
        );
        this.loginLayout.setTag(null);
        this.wpsContainer = (LinearLayout) bindings[0];
        this.wpsContainer.setTag(null);
        this.guestContainer = (LinearLayout) bindings[1];
        this.guestContainer.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 match the cases handled in onItemClick.
        this.clickListenerOne = new ClickDispatcher(this, 1);
        this.clickListenerTwo = new ClickDispatcher(this, 2);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ThirdPartyLoginViewModel) variable);
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ThirdPartyLoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // executeBindings ignores bit 0x1: the listeners already attached read this.viewModel
            // at click time, so they pick up the new model on their own.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(LoginCodes.LOGIN_REQUEST);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // This block runs on the first pass after construction and after any later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.loginLayout, this.clickListenerTwo);
            ViewAdapters.setOnSafeClickListener(this.guestContainer, this.clickListenerOne);
        }
    }

    @Override
    public final void onItemClick(int id, android.view.View view) {
        // Id 1, on guestContainer, calls onGoogleLoginClick; id 2, on loginLayout, calls
        // onFacebookLoginClick. With no view model the click is dropped.
        switch (id) {
            case 1: {
                ThirdPartyLoginViewModel viewModel = this.viewModel;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onGoogleLoginClick(view);
                }

                break;
            }
            case 2: {
                ThirdPartyLoginViewModel viewModel = this.viewModel;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFacebookLoginClick(view);
                }

                break;
            }
        }
    }
}
