/*
 * Entry login screen offering third-party sign-in and a switch to email login.
 * ThirdPartyLoginViewModel holds the active provider helper. The fragment forwards activity
 * results to it, cancels any pending login on pause and observes three LiveData streams:
 * loadingState toggles the loading indicator, loginResult (user name, provider) finishes login
 * through LoginManager, and failure shows a toast. Tapping the username row logs a tracking event
 * and asks the host Listener to switch to the email screen.
 */
package pu.pdf.doc.login.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import pu.pdf.doc.login.R;
import pu.pdf.doc.login.binding.LoginBinding;
import pu.pdf.doc.login.core.LoginError;
import pu.pdf.doc.login.session.LoginManager;
import pu.pdf.doc.login.track.LoginCategory;
import pu.pdf.doc.login.track.LoginTracker;
import pu.pdf.doc.login.view.viewmodel.ThirdPartyLoginViewModel;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.ToastUtil;

@Route(path = "/pdfLogin/account/fragment/MainLoginFragment")
public class MainLoginFragment extends BindingFragment<LoginBinding> {
    /**
     * Set by the host through setListener; while it is null, taps on the email row do nothing, not
     * even tracking.
     */
    private Listener loginListener;
    private ThirdPartyLoginViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.login_main_login_fragment_layout;
    }

    public void setListener(Listener listener) {
        this.loginListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is forwarded only when a helper exists and recognizes its request code. Any
        // other result, including one arriving before a login was started, just dismisses the
        // loading indicator so it cannot stay on.
        if (viewModel != null && viewModel.canHandleResult(requestCode)) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel != null) {
            // Any third-party login still pending is cancelled through the model whenever the
            // fragment leaves the foreground.
            viewModel.cancelPendingLogin();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(ThirdPartyLoginViewModel.class);
        getBinding().setViewModel(viewModel);
        getBinding().usernameLayout.setOnClickListener(this::onEmailLoginClick);

        viewModel.loadingState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Boolean.TRUE.equals treats a null value the same as false, so a null hides the
                // indicator rather than throwing.
                if (Boolean.TRUE.equals(loading)) {
                    showLoading(false);
                } else {
                    dismissLoading();
                }
            }
        });

        viewModel.loginResult.observe(this, new Observer<Pair<String, String>>() {
            @Override
            public void onChanged(Pair<String, String> pairResult) {
                // Loading is dismissed first, even when the result below cannot be used.
                dismissLoading();

                // The pair holds the user name first and the provider second, e.g. (userName,
                // "google"), which become the name and the last argument of finishLogin.
                if (getActivity() != null && pairResult != null) {
                    LoginManager.finishLogin((BaseActivity) getActivity(), pairResult.first,
                            "login", pairResult.second);
                }
            }
        });

        viewModel.failure.observe(this, failure -> {
            showLoginError(failure);
        });
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.barColor(R.color.login_user_background_color)
                .autoDarkModeEnable(true, 0.2f)
                .fitsSystemWindows(true);
    }

    private void onEmailLoginClick(View v) {
        if (loginListener != null) {
            LoginTracker.logLoginPageEvent("email_btn", "click",
                    LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode),
                    String.valueOf(CloudPrefs.getInstance().getLoginPageShowCount()),
                    "normal", "email");

            loginListener.onSwitchToEmail();
        }
    }

    public interface Listener {
        void onSwitchToEmail();
    }

    private void showLoginError(LoginError error) {
        dismissLoading();
        // A null error, or one whose message is empty, falls back to the generic no-network
        // string.
        String errorMsg = error != null ? error.getResourceMessage() : null;
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.show(getContext(), errorMsg);
        } else {
            ToastUtil.show(getContext(), getResources().getString(R.string.public_upload_no_net));
        }
    }
}
