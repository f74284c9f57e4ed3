/*
 * Abstract data-binding base for a login layout: it keeps the two LinearLayouts handed in by a
 * subclass constructor and the current ThirdPartyLoginViewModel, which each subclass stores
 * through its own setViewModel.
 */
package pu.pdf.doc.login.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.login.view.viewmodel.ThirdPartyLoginViewModel;

abstract public class LoginBinding extends ViewDataBinding {

    public final LinearLayout loginLayout;
    public final LinearLayout usernameLayout;
    /**
     * Null until setViewModel runs; subclasses read it when a click arrives.
     */
    protected ThirdPartyLoginViewModel viewModel;

    protected LoginBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout loginLayout, LinearLayout usernameLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.loginLayout = loginLayout;
        this.usernameLayout = usernameLayout;
    }

    abstract public void setViewModel(ThirdPartyLoginViewModel ViewModel);
}
