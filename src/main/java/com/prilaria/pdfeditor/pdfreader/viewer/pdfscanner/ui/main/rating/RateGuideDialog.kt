/*
 * Shows a fixed-size, non-cancelable rating prompt whose five stars pop in one after another, then
 * reports the user's choice to a CommentActionListener. initViews sizes the window, adds the stars
 * and wires the three buttons. Each button handler logs an analytics event tagged with triggerName
 * and the current show count. show() records each display by raising the show and start counters
 * and storing the time, the values RateDialogGate checks. Every dismiss also notifies
 * onCloseClick.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.get
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ImageTextBaseBinding
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import pu.pdf.doc.share.CloudPrefs
import pu.pdf.doc.share.dialog.BindingDialog
import pu.pdf.doc.share.config.PrefKeys
import app.pdf.doc.share.util.PrefStore
import app.pdf.doc.share.util.ViewUtils

/**
 * Rate guide dialog with animated stars and rate, suggestion and close buttons.
 */
class RateGuideDialog(
    context: Context,
    private val launchType: Int,
    private val listener: CommentActionListener
) : BindingDialog<ImageTextBaseBinding>(context, R.style.PDFCommonDialogStyle_NoTitle) {

    /** 5 stars: index + stagger delay (ms) */
    private val animDelays = arrayOf(
        0 to 0,
        1 to 80,
        2 to 160,
        3 to 240,
        4 to 320
    )

    override fun initViews() {
        // With cancelable off, back presses and outside touches no longer close the dialog on
        // their own, so onBackPressed closes it explicitly.
        setCancelable(false)
        configureWindow()
        addStarViews()

        binding!!.firstTextView.setOnClickListener { onRateClicked(it) }
        binding!!.secondTextView.setOnClickListener { onSuggestionClicked(it) }
        binding!!.imageView.setOnClickListener { onCloseClicked(it) }
    }

    private fun addStarViews() {
        val starRefs = ArrayList<Pair<View, Int>>(animDelays.size)

        for (delay in animDelays) {
            val star = ImageView(context).apply {
                // Each star is 44 dp square and starts invisible, so it appears only when its own
                // animation begins.
                layoutParams = ViewGroup.LayoutParams(
                    ViewUtils.dpToPx(context, 44),
                    ViewUtils.dpToPx(context, 44)
                )
                setImageDrawable(context.getDrawable(R.drawable.rate_star))
                visibility = View.INVISIBLE
            }
            binding!!.linearLayout.addView(star)

            // The child at index delay.first is the star just added only when linearLayout starts
            // with no children; the pair keeps its stagger, e.g. the fifth star waits 320 ms.
            val ref = binding!!.linearLayout[delay.first]
            starRefs.add(ref to delay.second)
        }

        // Animations are queued only after all five stars are in the layout.
        for ((star, delay) in starRefs) {
            playStarAnimation(star, delay)
        }
    }

    private fun onRateClicked(view: View) {
        RateEventLogger.logRateEvent(
            item = "rate_btn",
            action = "click",
            trigger = triggerName,
            showTimes = CloudPrefs.getInstance().commentShowCount.toString()
        )
        // Logging runs before dismiss here, and dismiss itself calls onCloseClick, so the listener
        // hears onCloseClick before onRateClick.
        dismiss()
        listener.onRateClick()
    }

    private fun onSuggestionClicked(view: View) {
        // This closes first, then logs; dismiss reports onCloseClick before onSuggestionClick is
        // called.
        dismiss()
        RateEventLogger.logRateEvent(
            item = "suggestion_btn",
            action = "click",
            trigger = triggerName,
            showTimes = CloudPrefs.getInstance().commentShowCount.toString()
        )
        listener.onSuggestionClick()
    }

    private fun onCloseClicked(view: View) {
        // dismiss already calls onCloseClick once, and the call below follows it.
        dismiss()
        RateEventLogger.logRateEvent(
            item = "close_btn",
            action = "click",
            trigger = triggerName,
            showTimes = CloudPrefs.getInstance().commentShowCount.toString()
        )
        listener.onCloseClick()
    }

    // Entry points for the click listener classes (ConfirmClickListener, ActionClickListener,
    // DialogClickListener): rate, suggestion and close.
    fun onConfirmClick(view: View) = onRateClicked(view)
    fun onActionClick(view: View) = onSuggestionClicked(view)
    fun onDialogClick(view: View) = onCloseClicked(view)

    private fun createScaleAnimator(
        view: View,
        propertyName: String,
        startValue: Float,
        endValue: Float,
        duration: Long,
        delay: Long
    ): Animator {
        // The property name is applied by reflection, e.g. "scaleX" drives setScaleX; startDelay
        // counts from the moment the set starts.
        return ObjectAnimator.ofFloat(view, propertyName, startValue, endValue).apply {
            startDelay = delay
            setDuration(duration)
        }
    }

    private fun playStarAnimation(star: View?, additionalDelay: Int) {
        if (star == null) return
        star.visibility = View.INVISIBLE

        // Keyframes: 0.3 grows to 1.2 over 0–240 ms, falls to 0.97 by 720 ms, rises to 1.01 from
        // 760 to 1240 ms, then settles at 1.0 by 1480 ms.
        val scaleX = 0.3f
        val peakX  = 1.2f
        val overX  = 0.97f
        val settleX = 1.01f
        val finalX = 1.0f

        val scaleXOverScale = createScaleAnimator(star, "scaleX",
            scaleX, peakX,
            duration = 240L,
            delay = 0L
        )
        val scaleXRetreat = createScaleAnimator(star, "scaleX",
            peakX, overX,
            duration = 480L,
            delay = 240L
        )
        val scaleXProgressIn = createScaleAnimator(star, "scaleX",
            overX, settleX,
            duration = 480L,
            delay = 760L
        )
        val scaleXSettle = createScaleAnimator(star, "scaleX",
            settleX, finalX,
            duration = 240L,
            delay = 1240L
        )

        // Y-axis: same sequence
        val scaleYOverScale = createScaleAnimator(star, "scaleY",
            scaleX, peakX,
            duration = 240L,
            delay = 0L
        )
        val scaleYRetreat = createScaleAnimator(star, "scaleY",
            peakX, overX,
            duration = 480L,
            delay = 240L
        )
        val scaleYProgressIn = createScaleAnimator(star, "scaleY",
            overX, settleX,
            duration = 480L,
            delay = 760L
        )
        val scaleYSettle = createScaleAnimator(star, "scaleY",
            settleX, finalX,
            duration = 240L,
            delay = 1240L
        )

        // All eight animators run in parallel and their startDelays form the sequence; X and Y use
        // the same values, so the star scales evenly.
        AnimatorSet().apply {
            playTogether(
                scaleXOverScale, scaleXRetreat, scaleXProgressIn, scaleXSettle,
                scaleYOverScale, scaleYRetreat, scaleYProgressIn, scaleYSettle
            )
            // The set starts after the star's stagger delay, so with delays of 0–320 ms the last
            // star finishes about 1800 ms after posting.
            star.postDelayed({ showAndStartAnimation(star, this) }, additionalDelay.toLong())
        }
    }

    private fun showAndStartAnimation(star: View, animSet: AnimatorSet) {
        // Making the star visible only here keeps it hidden until scaling begins.
        star.visibility = View.VISIBLE
        animSet.start()
    }

    val triggerName: String
        get() = when (launchType) {
            1 -> "launch_nextday"
            3 -> "edit_submit"
            else -> "launch_times"
        }

    override fun getLayoutId(): Int = R.layout.comment_dialog_layout

    override fun dismiss() {
        // Every close path, buttons and back alike, passes through here, so onCloseClick fires on
        // each dismiss.
        super.dismiss()
        listener.onCloseClick()
    }

    override fun onBackPressed() {
        // Because setCancelable(false) is in effect, the default handler does not close the
        // dialog; the dismiss below does.
        super.onBackPressed()
        dismiss()
        RateEventLogger.logRateEvent(
            item = "close_btn",
            action = "click",
            trigger = triggerName,
            showTimes = CloudPrefs.getInstance().commentShowCount.toString()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background leaves only the layout's own drawing visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        super.show()
        // Counters rise after the dialog appears, so the logged show count includes this display,
        // e.g. 1 on the first show.
        CloudPrefs.getInstance().incrementCommentShowCount()
        CloudPrefs.getInstance().incrementStartCount()
        // This timestamp feeds the minimum-gap check before the next display.
        PrefStore.getInstance().putLong2(PrefKeys.LAST_RATE_SHOW_TIME, System.currentTimeMillis())
        RateEventLogger.logRateEvent(
            item = "guide_page",
            action = "show",
            trigger = triggerName,
            showTimes = CloudPrefs.getInstance().commentShowCount.toString()
        )
    }

    protected fun configureWindow() {
        val params = window!!.attributes
        // The window is fixed at 280 by 460 dp and centered on screen.
        params.width = ViewUtils.dpToPx(context, 280)
        params.height = ViewUtils.dpToPx(context, 460)
        params.gravity = Gravity.CENTER
        window!!.attributes = params
    }
}
