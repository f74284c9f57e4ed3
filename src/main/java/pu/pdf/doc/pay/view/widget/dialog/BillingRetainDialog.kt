/*
 * Shows a retain dialog that cannot be dismissed by touching outside it: a title with a
 * highlighted keyword, a fixed two-column grid of four benefit tiles that fade in one after
 * another, an optional 24-hour countdown, and two buttons that each run a caller-set callback and
 * then dismiss. The click callbacks are read at click time. autoAction is read only when initViews
 * ends, so it has to be set before then. The countdown timer started in initViews is stopped again
 * in dismiss.
 */
package pu.pdf.doc.pay.view.widget.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import pu.pdf.doc.pay.R
import pu.pdf.doc.pay.binding.RetainDialogBinding
import pu.pdf.doc.pay.binding.RetainItemBinding
import pu.pdf.doc.pay.model.PayStyleConfig
import pu.pdf.doc.pay.model.RetainItemInfo
import pu.pdf.doc.share.CloudPrefs
import pu.pdf.doc.share.adapter.BindingAdapter
import pu.pdf.doc.share.dialog.BindingDialog
import pu.pdf.doc.share.listener.ClickThrottleListener
import pu.pdf.doc.share.highlight.HighlightBuilder
import pu.pdf.doc.share.ui.widgets.recycler.GridSpacingItemDecoration
import app.pdf.doc.share.util.ResourceUtils

class BillingRetainDialog(context: Context) : BindingDialog<RetainDialogBinding>(context, R.style.BaseDialogStyle) {

    var sourceTag = ""
    /**
     * Run by a tap on tvLimitTime just before the dialog dismisses; when null, the tap only
     * dismisses.
     */
    var secondaryAction: (() -> Unit)? = null
    /**
     * Run by a tap on tvNoTry just before the dialog dismisses; when null, the tap only dismisses.
     */
    var primaryAction: (() -> Unit)? = null
    /**
     * Invoked once at the end of initViews, after the benefit grid is filled and the countdown is
     * set up.
     */
    var autoAction: (() -> Unit)? = null
    private val adapter = Adapter(context, R.layout.pdf_pay_member_retain_dialog_item)
    var product: PayStyleConfig? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_billing_retain_layout
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        CloudPrefs.getInstance().setRetainDialogShownDefault(false)

        val descText = ResourceUtils.getString(R.string.pdf_pay_member_subscribe_save_description)
        val cancelText = ResourceUtils.getString(R.string.pdf_pay_member_subscribe_cancel_any_time)

        // Styles descText in tvRetainTitle so that the cancelText keyword is drawn bold in the
        // cancel title colour, without underline.
        HighlightBuilder.Options()
            .setContent(descText)
            .setUnderlined(false)
            .setColor(ResourceUtils.getColor(R.color.pdf_pay_member_retain_dialog_cancel_title_color))
            .setKeywords(cancelText)
            .setTextView(binding.tvRetainTitle)
            .setBold(true)
            .build()
            .buildHighlight(null)

        // The callback runs before dismiss, so it is called while the dialog is still showing.
        binding.tvNoTry.setOnClickListener(object : ClickThrottleListener() {
            override fun onViewClicked(v: View?) {
                primaryAction?.invoke()
                dismiss()
            }
        })

        binding.tvLimitTime.setOnClickListener(object : ClickThrottleListener() {
            override fun onViewClicked(v: View?) {
                secondaryAction?.invoke()
                dismiss()
            }
        })

        // Two columns for the four benefit tiles give a 2x2 grid, and both scroll directions are
        // turned off so the grid never scrolls inside the dialog.
        binding.rvImg.layoutManager = object : GridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean = false
            override fun canScrollHorizontally(): Boolean = false
        }
        binding.rvImg.addItemDecoration(GridSpacingItemDecoration(
            2,
            0,
            0))
        binding.rvImg.adapter = adapter
        populateBenefits()

        updateCountdown()
        runAutoAction()
    }

    private fun updateCountdown() {
        val currentTimeMillis = System.currentTimeMillis()
        val firstOpenTime = CloudPrefs.getInstance().getCurrentStartInnerDayTime()
        val intervalMillis = 1000 * 60 * 60 * 24L
        // Time left of 24 hours since the stored start time. Stored 3 h ago gives 86,400,000 −
        // 10,800,000 = 75,600,000 ms (21 h), which shows and starts the timer. Stored exactly 24 h
        // ago gives zero and 25 h ago gives a negative value; both hide the row.
        val distance = intervalMillis - (currentTimeMillis - firstOpenTime)
        if (distance > 0) {
            binding.llCountDownTime.run { visibility = View.VISIBLE }
            binding.cdTimeView.run {
                createTimer(distance)
                start()
            }
        } else {
            binding.llCountDownTime.run { visibility = View.GONE }
        }
    }

    /**
     * Adds the four tiles in display order; their positions set the fade-in delays in
     * Adapter.animateEntrance.
     */
    private fun populateBenefits() {
        adapter.items.addAll(
            listOf(
                RetainItemInfo(R.drawable.pdf_pay_member_icon_annotate, ResourceUtils.getDrawable(R.drawable.pdf_pay_member_retain_annotate_background), ResourceUtils.getString(R.string.pdf_pay_member_subscribe_save_annotate)),
                RetainItemInfo(R.drawable.pdf_pay_member_icon_convert, ResourceUtils.getDrawable(R.drawable.pdf_pay_member_retain_convert_background), ResourceUtils.getString(R.string.pdf_pay_member_subscribe_save_convert)),
                RetainItemInfo(R.drawable.pdf_pay_member_icon_sign, ResourceUtils.getDrawable(R.drawable.pdf_pay_member_retain_sign_background), ResourceUtils.getString(R.string.pdf_pay_member_subscribe_save_sign)),
                RetainItemInfo(R.drawable.pdf_pay_member_icon_noads, ResourceUtils.getDrawable(R.drawable.pdf_pay_member_retain_no_ads_background), ResourceUtils.getString(R.string.pdf_pay_member_subscribe_save_no_ads))
            )
        )
    }

    private fun runAutoAction() {
        autoAction?.invoke()
    }

    override fun dismiss() {
        super.dismiss()
        // Stops the countdown after the base dismissal, so the timer does not keep running once
        // the dialog is gone.
        binding.cdTimeView.stop()
    }

    class Adapter(context: Context, layoutId: Int) :
        BindingAdapter<RetainItemInfo, RetainItemBinding>(context, layoutId) {
        /**
         * Each bind sets the item data and restarts the entrance animation, so a rebound tile
         * fades in again.
         */
        override fun bindItem(binding: RetainItemBinding?, item: RetainItemInfo?, position: Int) {
            binding?.run {
                data = item
                animateEntrance(llRetain, position)
            }
        }

        /**
         * Sets alpha to 0, then fades from 0.2 to 1 over 800 ms, delayed by 300 ms per position.
         * The tile at position 3 starts at 900 ms and is fully shown at 1,700 ms.
         */
        fun animateEntrance(view: View, position: Int) {
            view.isEnabled = false
            view.alpha = 0f
            val alphaValue = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("alpha", 0.2f, 1f)
            ).apply {
                duration = 800
                startDelay = position * 300L
            }
            alphaValue.start()
        }
    }

    companion object
}
