/*
 * Shows a subscription page inside this activity. When initViews runs, it reads the pay style
 * config from Billing and picks a fragment route from billingStyle. It builds that fragment
 * through ARouter, passing the config, the origin and the permission flag, and adds it to
 * R.id.fl_content. A BaseBillingFragment gets a success callback that closes the activity. Every
 * activity result is passed on to all attached fragments, so the hosted billing fragment can see
 * results too.
 */
package pu.pdf.doc.pay.view.editor

import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import pu.pdf.doc.pay.R
import pu.pdf.doc.pay.binding.ActBillingBinding
import pu.pdf.doc.pay.utils.Billing
import app.pdf.doc.pay.view.billing.BaseBillingFragment
import pu.pdf.doc.share.analytics.ConvertEvents
import pu.pdf.doc.share.analytics.EventTracker
import pu.pdf.doc.share.ui.activity.BaseActivity

@Route(path = "/payPay/pay/view/editor/BillingSubscribeActivity")
class ActOldBilling : BaseActivity() {

    @JvmField
    @Autowired(name = "origin")
    var originFrom: String? = null

    private lateinit var binding: ActBillingBinding

    override fun needsStoragePermission(): Boolean {
        // This is false when the intent is null or lacks the extra, and the same value is passed
        // to the fragment under "_key_login_request_permission".
        return intent?.getBooleanExtra("intent_no_request_permissions", false) ?: false
    }

    override fun configureImmersionBar(immersionBar: ImmersionBar) {
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true)
    }

    override fun initViews() {
        showBillingPage()
        reportConvertSubmit()
    }

    private fun showBillingPage() {
        Billing.getPayStyleConfig().apply {
            // Only "s3" selects style3, and any other value, null included, falls back to style2.
            val path = when (billingStyle) {
                "s3" -> "/payPay/pay/view/billing/fragment/style3"
                else -> "/payPay/pay/view/billing/fragment/style2"
            }
            val fragment = ARouter.getInstance()
                .build(path)
                .withSerializable("billing_config_bean", this)
                .withString("origin", originFrom)
                .withBoolean("_key_login_request_permission", needsStoragePermission())
                .navigation().let {
                    // navigation() returns Any?, so a result that is not a Fragment becomes null
                    // and nothing is added or hooked.
                    it as? Fragment
                }
            fragment?.let {
                addFragment(R.id.fl_content, it)
            }
            with(fragment) {
                // The smart cast works because fragment is a local val, and only
                // BaseBillingFragment instances get finish() as their success action.
                if (this is BaseBillingFragment<*>) {
                    setOnSuccess { finish() }
                }
            }
        }
    }


    override fun initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_pay_editor_billing_subscription_layout)
    }

    override fun onResume() {
        super.onResume()
        requestPermissions()
    }

    private fun requestPermissions() {
        // This only logs a screen-open event with a fixed id, and it runs on every resume, so
        // returning to the page logs it again.
        EventTracker.getInstance().trackScreenOpen(this, 22372)

    }

    private fun reportConvertSubmit() {
        // The convert-show event is logged only for visits whose origin is exactly
        // "convert_submit".
        if (originFrom == "convert_submit") {
            ConvertEvents.logConvertShow("billing_page", originFrom)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every fragment in the manager receives the same result, because the activity itself
        // handles none.
        supportFragmentManager.fragments.let { list ->
            if (list.size > 0) {
                for (item in list) {
                    item.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }
}
