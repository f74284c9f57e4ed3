package app.pdf.doc.pay.view.billing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import pu.pdf.doc.pay.callback.ViewPayListener
import pu.pdf.doc.pay.model.PayStyleConfig
import pu.pdf.doc.pay.sku.OrderInfo
import pu.pdf.doc.pay.view.editor.membership.GooglePayViewModel
import pu.pdf.doc.pay.view.widget.dialog.BillingRetainDialog
import pu.pdf.doc.share.CloudPrefs

/**
 * Base of the billing page styles. It inflates the style's layout, holds the GooglePayViewModel
 * whose two products the buy buttons show (onPayItemChanged runs whenever one changes), keeps the
 * chosen product, and buys it on a subscribe click. The page config comes as the
 * "billing_config_bean" argument and the page source as "origin"; onSuccess closes the host.
 */
abstract class BaseBillingFragment<B : ViewDataBinding> : Fragment(), ViewPayListener {

    var binding: B? = null
    var editorViewModel: GooglePayViewModel? = null
    var pageSource: String? = null
    var billingConfig: PayStyleConfig = PayStyleConfig()
    private var successAction: (() -> Unit)? = null
    val onSuccess: (() -> Unit)?
        get() = successAction
    private var selected: OrderInfo? = null

    private val productCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            onPayItemChanged()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun getBillingTag(): String

    fun setOnSuccess(action: () -> Unit) {
        successAction = action
    }

    /** The product the user chose, else the one shown checked, if any. */
    open fun getSelectedPayMethod(): OrderInfo? = selected
        ?: listOf(editorViewModel?.firstProduct?.get(), editorViewModel?.secondProduct?.get()).firstOrNull { it?.check == true }?.payInfo

    open fun initView() {}

    /** Called whenever one of the two products of the view model changes. */
    open fun onPayItemChanged() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let { args ->
            (args.getSerializable("billing_config_bean") as? PayStyleConfig)?.let { billingConfig = it }
            pageSource = args.getString("origin")
        }
        val model = ViewModelProvider(this).get(GooglePayViewModel::class.java)
        model.setGroupInfo(billingConfig)
        model.initLiveData(pageSource)
        model.setPayCallback(this)
        model.firstProduct.addOnPropertyChangedCallback(productCallback)
        model.secondProduct.addOnPropertyChangedCallback(productCallback)
        model.paySuccess.observe(this) { success ->
            if (success == true) onSuccess?.invoke()
        }
        editorViewModel = model
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding?.lifecycleOwner = this
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        editorViewModel?.requestPrices()
        onPayItemChanged()
    }

    /**
     * Offers the retain dialog once per app version when the page config asks for it. True when
     * the dialog was shown, so the page stays open.
     */
    fun checkPersuadeDialog(): Boolean {
        val ctx = context ?: return false
        if (!billingConfig.persuadePage || CloudPrefs.getInstance().isRetainDialogShownDefault()) {
            return false
        }
        BillingRetainDialog(ctx).apply {
            product = billingConfig
            sourceTag = pageSource ?: ""
            primaryAction = { onSubscribeClick() }
            secondaryAction = { onSuccess?.invoke() }
        }.show()
        return true
    }

    /** Buys the chosen product (Google Play billing). */
    fun onSubscribeClick() {
        val host = activity ?: return
        editorViewModel?.startPay(host, getSelectedPayMethod())
    }

    fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ignore: Exception) {
        }
    }

    override fun onPayButtonClick(v: View, orderInfo: OrderInfo?) {
        selected = orderInfo
    }

    override fun onRestoreButtonClick(v: View, orderInfo: OrderInfo?) {
        selected = orderInfo
    }

    override fun onUnlockClick(v: View, orderInfo: OrderInfo?) {
        selected = orderInfo
        onSubscribeClick()
    }

    override fun onSubscribeClick(v: View, orderInfo: OrderInfo?) {
        selected = orderInfo
        onSubscribeClick()
    }

    override fun onBuyClick(v: View, orderInfo: OrderInfo?) {
        selected = orderInfo
        onSubscribeClick()
    }

    override fun onCloseClick(view: View) {
        if (!checkPersuadeDialog()) onSuccess?.invoke()
    }

    override fun onDestroy() {
        editorViewModel?.firstProduct?.removeOnPropertyChangedCallback(productCallback)
        editorViewModel?.secondProduct?.removeOnPropertyChangedCallback(productCallback)
        editorViewModel?.onDestroy()
        super.onDestroy()
    }
}
