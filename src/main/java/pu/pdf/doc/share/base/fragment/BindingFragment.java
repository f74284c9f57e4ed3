/*
 * Inflates the content of a BaseFragment with data binding from getLayoutId and keeps the binding
 * for subclasses. It turns on skip load and turns off lazy loading, so the content is bound as
 * soon as the view is created, with no fetch. It also offers a progress dialog, forwards
 * permission requests to the host activity and tracks whether the fragment is resumed.
 */
package pu.pdf.doc.share.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.ui.activity.PermissionsActivity;
import pu.pdf.doc.share.ui.widgets.view.progress.CircleProgressDialog;
import pu.pdf.doc.share.permission.PermissionCallback;
import pu.pdf.doc.share.permission.PermissionRequest;

public abstract class BindingFragment<T extends ViewDataBinding> extends BaseFragment{
    private Context context;
    private CircleProgressDialog loadingDialog;
    protected boolean resumed;
    protected T binding;

    /**
     * Errors from dismiss are swallowed, and the reference is always cleared, so the next
     * showLoading builds a new dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
            loadingDialog = null;
        }
    }

    public final T getBinding() {
        return binding;
    }

    public void requestPermission(PermissionRequest request, PermissionCallback callback) {
        FragmentActivity fragmentActivity = getActivity();
        // The host must be a PermissionsActivity or the cast throws; a fragment with no host
        // activity does nothing.
        PermissionsActivity activity = (PermissionsActivity) fragmentActivity;
        if (activity != null) {
            activity.requestPermissions(request, callback);
        }
    }

    public void showLoading(boolean cancelable) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // An existing dialog is reused, so cancelable takes effect only when the dialog is
            // first built.
            if (loadingDialog == null) {
                loadingDialog = new CircleProgressDialog.Builder().setContext(getActivity()).setCancelable(cancelable).build();
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, Object data) {
        // Inflated with the content container as parent but not attached; BaseFragment's
        // switchView adds the root.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), getContentContainer(), false);
        return binding.getRoot();
    }

    protected abstract int getLayoutId();

    @Override
    protected View createLoadingView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Returning null makes switchView ignore the loading state; with skip load it is never
        // requested anyway.
        return null;
    }

    @Override
    protected View createErrorView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Returning null means a failed content inflation leaves the container unchanged.
        return null;
    }

    @Override
    protected void configure(@NonNull FragmentConfig config) {
        // Skip load makes BaseFragment call showContent(null) directly, so fetchData is never
        // used.
        config.enableSkipLoad().disableLazyLoad();
    }

    @Override
    protected void configImmersionBar(@NonNull ImmersionBar config) {
        config.barColor(R.color.white).autoDarkModeEnable(true, 0.2f).fitsSystemWindows(true);
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean isTitleBarVisible() {
        return false;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }
}
