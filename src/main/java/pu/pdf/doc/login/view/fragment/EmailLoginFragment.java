/*
 * Shows the email/password login form: once the view exists it binds an EmailLoginViewModel to the
 * layout, clears the model's input flags and prefills the email field from the "email_address"
 * argument when that is non-empty. Two observers then drive the host activity. The
 * login-in-progress flag shows or hides its progress dialog, and each posted toastMessage is
 * handed to LoginManager.finishLogin with "email" and "wps". resetState must run before
 * getLoginResult is observed, because it replaces the LiveData that the observer subscribes to.
 */
package pu.pdf.doc.login.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import pu.pdf.doc.login.R;
import pu.pdf.doc.login.binding.AccountEditBinding;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.login.view.viewmodel.EmailLoginViewModel;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.ui.activity.BaseActivity;

@Route(path = "/pdfLogin/account/fragment/EmailLoginFragment")
public class EmailLoginFragment extends BindingFragment<AccountEditBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.login_email_login_fragment_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every later step casts the host to BaseActivity, so without an attached activity the
        // whole setup is skipped.
        if (getActivity() == null) {
            return;
        }

        EmailLoginViewModel viewModel = ViewModelProviders.of(this).get(EmailLoginViewModel.class);
        binding.setViewModel(viewModel);
        // Runs before the observer below is attached, because resetState creates a new loginResult
        // LiveData. Observing first would leave this fragment watching an object the model no
        // longer posts to.
        viewModel.resetState();

        Bundle bundle = getArguments();
        String emailPhone = bundle.getString("email_address");
        if (!TextUtils.isEmpty(emailPhone)) {
            viewModel.email.set(emailPhone);
        }

        viewModel.getLoginResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLogin) {
                // The model posts true when a login request starts and false when it ends, with
                // either success or error.
                if (isLogin) {
                    ((BaseActivity)getActivity()).showProgressDialog(false);
                } else {
                    ((BaseActivity)getActivity()).hideProgressDialog();
                }
            }
        });

        viewModel.toastMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // The value is the user name posted by onLoginSuccess, so this only runs after a
                // successful email login.
                LoginManager.finishLogin((BaseActivity) getActivity(), message,
                        "email", "wps");
            }
        });
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.barColor(R.color.login_user_background_color)
                .autoDarkModeEnable(true, 0.2f).fitsSystemWindows(true);
    }
}
