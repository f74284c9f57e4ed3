/*
 * Subscription variant of the member-center summary. It hides the font-order entry and shows
 * membership status from the stored member time. refreshStatus paints the paid or gray state from
 * MemberUtils.isPayEnabled and the stored expiry. fetchData2 runs after a successful payment and
 * checks the network first. Only if the stored expiry has already passed does it ask the server
 * for the account's member status and update the same views. Loading is shown before that request
 * and dismissed in each callback.
 */
package pu.pdf.doc.pay.view.common.center.subscription;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Date;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.share.CloudPrefs;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.DateUtil;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ToastUtil;
import cn.norvavio.base.AppContext;

@Route(path = "/payPay/pay/view/order/fragment/SubscriptionMainFragment")
public class SubscriptionMainFragment extends MemberCenterBaseFragment {
    private void fetchVipInfo() {
        CloudPrefs cloudPrefs = CloudPrefs.getInstance();
        // Skips the server call while the stored member time is in the future. Example: a stored
        // time of yesterday runs the check; next month does nothing.
        if (cloudPrefs.getMemberTime() < System.currentTimeMillis()) {
            showLoading(false);
            MemberUtils.checkMemberStatus(cloudPrefs.getAccountEmail(),
                    new MemberUtils.MemberCheckCallback() {
                        @Override
                        public void onMemberExpire(long expireTime) {
                            dismissLoading();
                            // A future expiry shows the paid background and "prefix date
                            // maturity", where the editor brand uses its own prefix. An expiry at
                            // or before now shows the gray background, the no-subscription text
                            // and a toast.
                            if (expireTime > System.currentTimeMillis()) {
                                binding.llUserMemberSubscription.setBackground(
                                        getResources().getDrawable(R.drawable.fill_sign_subscription_bg));
                                String date = DateUtil.formatDate(new Date(Long.valueOf(expireTime)));
                                binding.vipTime.setText(String.format("%s %s%s",
                                        AppBrandUtils.isEditor(AppContext.getContext()) ? getResources().getString(R.string.pdf_pay_editor_member_permission_vip_time) : getResources().getString(R.string.pdf_pay_member_permission_vip_time),
                                        date,
                                        getResources().getString(R.string.pdf_pay_member_permission_vip_maturity)));
                            } else {
                                binding.llUserMemberSubscription.setBackground(
                                        getResources().getDrawable(R.drawable.fill_sign_subscription_gray_bg));
                                binding.vipTime.setText(getResources().getString(R.string.pdf_pay_member_permission_no_vip_subscription));
                                ToastUtil.show(getContext(), getResources().getString(R.string.pdf_pay_member_permission_no_recoverable));
                            }

                        }

                        @Override
                        public void onNoMember() {
                            // No membership only toasts; the views keep their earlier state.
                            dismissLoading();
                            ToastUtil.show(getContext(), getResources().getString(R.string.pdf_pay_member_permission_no_recoverable));
                        }

                        @Override
                        public void onFailed() {
                            // Failure shows the no-network error toast.
                            dismissLoading();
                            ToastUtil.showError(getContext(), getResources().getString(pu.pdf.doc.share.R.string.public_upload_no_net));
                        }
                    });
        }
    }

    @Override
    public String getFragmentTag() {
        return SubscriptionMainFragment.class.getSimpleName();
    }

    @Override
    public void refreshStatus() {
        CloudPrefs mPrefs = CloudPrefs.getInstance();
        if (MemberUtils.isPayEnabled()) {
            binding.llUserMemberSubscription.setBackground(
                    getResources().getDrawable(R.drawable.fill_sign_subscription_bg));
            String date = DateUtil.formatDate(new Date(Long.valueOf(mPrefs.getMemberTime())));
            binding.vipTime.setText(String.format("%s %s%s",
                    getResources().getString(R.string.pdf_pay_member_permission_vip_time),
                    date,
                    getResources().getString(R.string.pdf_pay_member_permission_vip_maturity)));
        } else {
            binding.llUserMemberSubscription.setBackground(
                    getResources().getDrawable(R.drawable.fill_sign_subscription_gray_bg));
            binding.vipTime.setText(getResources().getString(R.string.pdf_pay_member_permission_no_vip_subscription));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Hides the font-order entry; the privilege block from the layout stays.
        binding.tvFontOrder.setVisibility(View.GONE);
    }

    @Override
    public void fetchData2() {
        // Returns without fetching when offline.
        if (!NetworkUtil.checkNetworkAvailable(AppContext.getContext(), true)) {
            return;
        }
        fetchVipInfo();
    }
}
