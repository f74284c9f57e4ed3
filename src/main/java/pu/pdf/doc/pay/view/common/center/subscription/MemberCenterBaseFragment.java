/*
 * Shared base for the member-center summary fragments. It shows the signed-in user's name and
 * avatar, or a default when signed out, and wires the order, privilege and re-buy buttons.
 * Payments go through a PayController whose state callbacks show and hide the host's progress
 * dialog. Subclasses supply refreshStatus, run on each onStart; fetchData2, run after a successful
 * payment; and the tag passed to showSubscriptionOrder. Every cast of getActivity expects an
 * ActMemberCenter host.
 */
package pu.pdf.doc.pay.view.common.center.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.UserMemberBinding;
import pu.pdf.doc.pay.callback.PayStateListener;
import pu.pdf.doc.pay.callback.flow.PayController;
import pu.pdf.doc.pay.view.common.center.ActMemberCenter;
import pu.pdf.doc.pay.view.common.center.MemberCenterNavigator;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import pu.pdf.doc.share.database.items.userItems.UserInfoItem;
import pu.pdf.doc.share.user.UserInfoManager;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.NetworkUtil;
import cn.norvavio.base.AppContext;

/**
 * Member Center Base Fragment
 */
public abstract class MemberCenterBaseFragment extends BindingFragment<UserMemberBinding>
        implements PayStateListener {
    /**
     * Created in onViewCreated and released in onDestroy.
     */
    private PayController paymentController;
    /**
     * Host navigator; while null, order and privilege clicks do nothing.
     */
    protected MemberCenterNavigator callback;

    private void onOrderClick(View view) {
        // Returns early without network.
        if (!NetworkUtil.checkNetworkAvailable(AppContext.getContext(), true)) {
            return;
        }
        if (callback != null) {
            callback.showSubscriptionOrder(getFragmentTag());
        }
    }

    private void onPrivilegeClick(View view) {
        if (callback != null) {
            callback.showPrivilegeDescription();
        }
    }

    /**
     * Without network nothing happens. Without a stored session id, login opens with request code
     * 10002. Otherwise the activity is handed to paymentController.onResume.
     */
    private void onPayClick(View view) {
        if (!NetworkUtil.checkNetworkAvailable(AppContext.getContext(), true)) {
            return;
        }

        if (TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid())) {
            LoginNavigator.startLogin(getActivity(), 10002);
        } else {
            paymentController.onResume(getActivity());
        }
    }

    private void showUserInfo(UserInfoItem userInfo) {
        // Null user info leaves the name and avatar views unchanged.
        if (userInfo != null) {
            binding.userNickName.setText(userInfo.getNickName());
            ImageLoader.loadUrlWithOptions(getActivity(),
                    userInfo.getPic(),
                    binding.userHeader,
                    ImageLoader.getCenterCropOptions());
        }
    }

    private void requestLoginResult() {
        // Logs a screen-open event with id 22371; it is called on every resume.
        EventTracker.getInstance().trackScreenOpen(getActivity(), 22371);
    }

    @Override
    public void onPaySuccess() {
        // Hides the dialog shown by onPayStart, then the subclass re-fetches its status.
        if (getActivity() != null) {
            ((ActMemberCenter) getActivity()).hideProgressDialog();
        }
        fetchData2();
    }

    @Override
    public void onPayPrepared() {
        //ignore
    }

    @Override
    public void onPayStart() {
        if (getActivity() != null) {
            ((ActMemberCenter) getActivity()).showProgressDialog(true);
        }
    }

    public abstract void fetchData2();

    public abstract void refreshStatus();

    public abstract String getFragmentTag();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdf_order_main_layout;
    }

    /**
     * Initialize ui
     */
    public void initViews() {
        // Signed in: user info for the stored account email is loaded and passed to showUserInfo.
        // Signed out: the sign-in prompt and the default avatar, centre-cropped and disk-cached as
        // a resource.
        if (LoginNavigator.isLoggedIn()) {
            String accountEmail = CloudPrefs.getInstance().getAccountEmail();
            UserInfoManager.getInstance()
                    .loadUserInfo(this::showUserInfo, accountEmail);
        } else {
            binding.userNickName.setText(R.string.pdf_pay_account_user_sign_status);
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
            ImageLoader.loadResource(getActivity(),
                    R.drawable.default_header,
                    binding.userHeader, options);
        }
    }

    /**
     * Listen for the click event
     */
    public void bindClickListeners() {
        binding.tvOrder.setOnClickListener(v -> onOrderClick(v));
        binding.tvSubscriptionPrivilege.setOnClickListener(v -> onPrivilegeClick(v));
        binding.tvReBuy.setOnClickListener(v -> onPayClick(v));
    }

    @Override
    public void onPayError(int code, String message) {
        if (getActivity() != null) {
            ((ActMemberCenter) getActivity()).hideProgressDialog();
        }
    }

    public void setCallback(MemberCenterNavigator callback) {
        this.callback = callback;
    }

    /**
     * Paid uses the coloured background and unpaid the gray one; the call is skipped when the
     * fragment is detached.
     */
    protected void updateBackground(boolean isPaid) {
        if (getActivity() == null) {
            return;
        }
        if (isPaid) {
            binding.llUserMemberSubscription.setBackground(
                    getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_bg));
        } else {
            binding.llUserMemberSubscription.setBackground(
                    getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_gray_bg));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onViewCreated created the controller.
        if (paymentController != null) {
            paymentController.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestLoginResult();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() == null) {
            return;
        }
        // Runs on every start, so returning to the screen re-evaluates membership.
        refreshStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindClickListeners();
        // The controller is built with false and this fragment as its listener, so its start,
        // success and error states reach the methods above.
        paymentController = new PayController(false);
        paymentController.setStateListener(this);
    }
}
