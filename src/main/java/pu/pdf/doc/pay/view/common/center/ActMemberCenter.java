/*
 * Hosts the member-center screen. One container view holds either the subscription summary or the
 * font-purchase summary, chosen by the "launch_from" extra. The activity is the navigator those
 * fragments call to swap in the privilege description or the order list. Routed fragments come
 * from ARouter, and the title bar's text and right button are reset each time the container
 * content changes. initViews reads binding, which only initData assigns, so initData has to run
 * first.
 */
package pu.pdf.doc.pay.view.common.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.MemberCenterBinding;
import pu.pdf.doc.pay.view.common.center.subscription.FontSubscriptionFragment;
import pu.pdf.doc.pay.view.common.center.subscription.PrivilegeDescriptionFragment;
import pu.pdf.doc.pay.view.common.center.subscription.SubscriptionMainFragment;
import pu.pdf.doc.pay.view.common.center.subscription.SubscriptionOrderFragment;
import pu.pdf.doc.pay.view.editor.paytm.ActPayTmPay;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.VipTrialConfig;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.LoginNavigator;

@Route(path = "/payPay/pay/view/common/order/MemberCenterActivity")
public class ActMemberCenter extends BaseActivity implements MemberCenterNavigator {
    /**
     * Set only in initData; every title-bar change in this class goes through it.
     */
    private MemberCenterBinding binding;
    /**
     * Non-null only while this activity tracks that fragment; clearSubFragments pops the main and
     * privilege fragments and nulls them.
     */
    private SubscriptionMainFragment mainFragment;
    private PrivilegeDescriptionFragment privilegeFragment;
    /**
     * Assigned on each showSubscriptionOrder call and not cleared by clearSubFragments.
     */
    private SubscriptionOrderFragment orderFragment;
    /**
     * Created only when launch_from is not 1.
     */
    private FontSubscriptionFragment fontFragment;

    /**
     * Navigates to the my-subscription route with no extras.
     */
    public static void openMySubscription(int launchFrom) {
        ARouter.getInstance().build("/login/MySubscriptionActivity")
                .navigation();
    }

    private void onLeftButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Opens the pay page with a fixed URL and the more-orders title; it is wired to the right
     * button only when the cloud config reports isINR.
     */
    private void onMoreOrderClick(View view) {
        ActPayTmPay.start(ActMemberCenter.this,
                "https://www.google.com/",
                getString(R.string.pdf_pay_editor_pay_method_more_order));
    }

    /**
     * First blanks the right button. Then it pops whichever of the main and privilege fragments is
     * still tracked, restores the order title and drops the reference, so a later call skips that
     * fragment.
     */
    private void clearSubFragments() {
        binding.titleBar.setRightButtonText("");
        if (mainFragment != null) {
            popFragment(mainFragment);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_order_title));
            mainFragment = null;
        }
        if (privilegeFragment != null) {
            popFragment(privilegeFragment);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_order_title));
            privilegeFragment = null;
        }
    }

    @Override
    protected void initViews() {
        // The extra defaults to 1, so an intent without it shows the subscription summary; any
        // other value, e.g. 2, shows the font summary.
        int launchFrom = getIntent().getIntExtra("launch_from", 1);
        if (1 == launchFrom) {
            this.mainFragment = (SubscriptionMainFragment) ARouter.getInstance()
                    .build("/payPay/pay/view/order/fragment/SubscriptionMainFragment")
                    .navigation(this);
            addFragment(R.id.pdf_converter_subscription_order, mainFragment);
            // The fragment's click handlers check callback for null, so order and privilege taps
            // do nothing until this runs.
            mainFragment.setCallback(this);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_order_title));
        } else {
            fontFragment = instantiateFragment(FontSubscriptionFragment.class);
            fontFragment.setCallback(this);
            addFragment(R.id.pdf_converter_subscription_order, fontFragment);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_fill_business_font));
        }
    }


    /**
     * Called from a fragment's privilege click; it also blanks the right button so a more-orders
     * button set by the order view does not remain.
     */
    @Override
    public void showPrivilegeDescription() {
        this.privilegeFragment = (PrivilegeDescriptionFragment) ARouter.getInstance()
                .build("/payPay/pay/view/order/fragment/PrivilegeDescriptionFragment")
                .navigation(this);
        replaceFragmentWithAnim(R.id.pdf_converter_subscription_order, privilegeFragment);
        binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_privilege_description_title));
        binding.titleBar.setRightButtonText("");
    }

    /**
     * init views
     */
    @Override
    protected void initData() {
        // Inflates the layout as the content view; the title bar's left button then acts as back.
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_pdf_order_layout);
        /*
          Return to the previous level
         */
        binding.titleBar.setOnLeftButtonClickListener((v) -> onLeftButtonClick(v));
    }

    @Override
    public void showSubscriptionOrder(String from) {
        // Without a stored session id, login opens with request code 10002 and no fragment is
        // shown.
        if (TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid())) {
            LoginNavigator.startLogin(this, 10002);
        } else {
            Bundle bundle = new Bundle();
            // The caller's tag goes in "from", which SubscriptionOrderFragment uses to choose font
            // orders or purchase records.
            bundle.putString("from", from);
            orderFragment = (SubscriptionOrderFragment) ARouter.getInstance()
                    .build("/payPay/pay/view/order/fragment/SubscriptionOrderFragment")
                    .navigation(this);
            orderFragment.setArguments(bundle);
            replaceFragmentWithAnim(R.id.pdf_converter_subscription_order, orderFragment);
            binding.titleBar.setTitle(getString(R.string.pdf_pay_member_wps_subscription_mine_order_title));
            CloudControl controller = CloudControl.getInstance();
            VipTrialConfig config = controller.getTypedValue(VipTrialConfig.class);
            // The more-orders button is added only when VipTrialConfig reports isINR; otherwise
            // the right button keeps its current text.
            if (config.isINR()) {
                binding.titleBar.setRightButtonText(getString(R.string.pdf_pay_editor_pay_method_more_order));
                binding.titleBar.setOnRightButtonTextClickListener((v) -> onMoreOrderClick(v));
            }

        }
    }


    @Override
    public void onBackPressed() {
        // super handles the back press first; clearSubFragments then resets the title and the
        // tracked fragments.
        super.onBackPressed();
        clearSubFragments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key clears sub-fragments here before super runs; if onBackPressed follows,
            // its second call only blanks the right button, since the fields are already null.
            clearSubFragments();
        }
        return super.onKeyDown(keyCode, event);
    }
}
