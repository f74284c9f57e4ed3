/*
 * Progress bar with a loading image that sweeps toward the current progress position. The first
 * setProgress of 10 or more starts a loop in which each ended sweep schedules the next one. Once a
 * sweep ends at 100 or more, the following round hides the image instead. reset clears the flags
 * so the loop can start again.
 */
package pu.pdf.doc.share.ui.widgets.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import pu.pdf.doc.share.R
import pu.pdf.doc.share.common.anim.AnimatorEndAdapter
import pu.pdf.doc.share.binding.LoadingImageBaseBinding
import app.pdf.doc.share.util.ViewUtils

class LoadProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object

    private val binding: LoadingImageBaseBinding?

    private var started = false

    private var finished = false

    /**
     * Replaced in init by the inner bar's max when positive; it is the divisor for the sweep's
     * target.
     */
    private var max: Int =  100

    private var progress: Int = 0

    fun setProgress(progress: Int) {
        this.progress = progress
        (binding?.progressBar)?.progress = progress
        if (!started) {
            if (progress >= 10) {
                started = true
                startAnimation()
            }
        }
    }

    init {
        this.max = 100
        val t = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarView, defStyleAttr, 0)
        val h = t.getDimension(R.styleable.ProgressBarView_progressHeight,
                ViewUtils.dpToPxFloat(context, 2f))
        t.recycle()
        binding = inflate(context, R.layout.view_progress_layout, null)?.let {
            addView(it, ViewGroup.LayoutParams.MATCH_PARENT, h.toInt())
            DataBindingUtil.bind<LoadingImageBaseBinding>(it)
        }
        this.max = ((binding?.progressBar)?.max ?: 0).let {
            if (it > 0) it else 100
        }
        gravity = Gravity.CENTER
    }

    private fun startAnimation() {
        if (finished) {
            binding?.loadingImage?.visibility = View.GONE
        } else {
            binding?.let {
                it.loadingImage.visibility = View.VISIBLE
                postDelayed({
                    animateBar(it, this)
                }, 100)
            }
        }
    }

    private fun animateBar(loadingBinding: LoadingImageBaseBinding, bar: LoadProgressBar) {
        val loadingWidth = loadingBinding.loadingImage.width
        val viewWidth = bar.width
        val precent = bar.progress * 1f / bar.max
        val toX = precent * viewWidth
        // Speed is the full width per 2000 ms, so progress 50 of 100 on a 1000 px bar gives toX
        // 500 and 1000 ms.
        val duration = toX / (1f * viewWidth / 2000)
        // The image starts one image-width beyond the starting edge; in RTL both the start and the
        // target are mirrored.
        val fromX = if (ViewUtils.isRtl()) loadingWidth.toFloat() else -loadingWidth.toFloat()
        val finalTo = if (ViewUtils.isRtl()) -toX else toX
        val animator = ObjectAnimator.ofFloat(loadingBinding.loadingImage, View.TRANSLATION_X, fromX, finalTo)
        animator.interpolator = LinearInterpolator()
        animator.duration = duration.toLong()
        animator.addListener(object : AnimatorEndAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The restart comes before the finished check, so a sweep ending at 100 still
                // schedules one more sweep, and only the end of that one hides the image.
                bar.startAnimation()
                if (bar.progress >= 100) {
                    bar.finished = true
                }
            }
        })
        animator.start()
    }

    /**
     * Only the flags and stored progress change; the inner bar's shown value stays as it is until
     * the next setProgress.
     */
    fun reset() {
        progress = 0
        finished = false
        started = false
    }
}
