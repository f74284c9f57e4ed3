/*
 * Shows the privilege description page, with the brand name placed into the title's format string
 * when the view is created.
 */
package pu.pdf.doc.pay.view.common.center.subscription;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.TitleBinding;
import pu.pdf.doc.share.base.fragment.BindingFragment;
import app.pdf.doc.share.util.AppBrandUtils;

@Route(path = "/payPay/pay/view/order/fragment/PrivilegeDescriptionFragment")
public class PrivilegeDescriptionFragment extends BindingFragment<TitleBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_privilege_description_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The string resource's placeholder takes the brand name from AppBrandUtils.
        binding.tvTitle.setText(String.format(getString(R.string.pdf_pay_member_wps_subscription_cancel_privilege_description_title),
                AppBrandUtils.getBrandName(getContext())));
    }
}
