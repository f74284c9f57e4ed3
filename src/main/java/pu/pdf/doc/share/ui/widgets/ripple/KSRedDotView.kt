/*
 * Shows a logo image with a red badge dot on top, taken from a bound layout, and can reveal the
 * dot with a pop-in animation. showWithAnimation scales the logo up first and makes the dot
 * visible when the logo's vertical scale ends. It reports completion through the caller's callback
 * once the dot's vertical scale ends. setBadgeVisible and setImageDrawable change the same bound
 * views directly.
 */
package pu.pdf.doc.share.ui.widgets.ripple

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import pu.pdf.doc.share.R
import pu.pdf.doc.share.common.anim.AnimatorEndAdapter
import pu.pdf.doc.share.binding.RippleLogoBaseBinding

class KSRedDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null when binding fails; every public method then does nothing, and showWithAnimation
     * returns without invoking its callback.
     */
    private val binding: RippleLogoBaseBinding? = (inflate(context, R.layout.view_red_dot_layout, null))?.let {
        addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        DataBindingUtil.bind<RippleLogoBaseBinding>(it)
    }

    fun setBadgeVisible(visible: Boolean) {
        binding?.redDotView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showWithAnimation(callback: (() -> Unit)?) {
        val binding = this.binding ?: return
        // An already visible dot counts as shown, so the callback runs at once with no animation.
        if (binding.redDotView.visibility == View.VISIBLE) {
            callback?.invoke()
            return
        }
        val logoAnimScaleX = ObjectAnimator.ofFloat(binding.logoImage, View.SCALE_X, 0f, 0.5f, 1.2f, 1f).apply {
            duration = 600
        }
        val logoAnimScaleY = ObjectAnimator.ofFloat(binding.logoImage, View.SCALE_Y, 0f, 0.5f, 1.2f, 1f).apply {
            duration = 600
            addListener(object : AnimatorEndAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    setBadgeVisible(true)
                }
            })
        }
        // The dot animates from 300 ms to 1300 ms but stays gone until the logo finishes at 600
        // ms, so only the later part of its 0 to 1.2 to 1 scale is seen.
        val dotAnimScaleX = ObjectAnimator.ofFloat(binding.redDotView, View.SCALE_X, 0f, 1.2f, 1f).apply {
            duration = 1000
            startDelay = 300
        }
        val dotAnimScaleY = ObjectAnimator.ofFloat(binding.redDotView, View.SCALE_Y, 0f, 1.2f, 1f).apply {
            duration = 1000
            startDelay = 300
            addListener(AnimationEndCallback(callback))
        }
        AnimatorSet().apply {
            playTogether(logoAnimScaleX, logoAnimScaleY, dotAnimScaleX, dotAnimScaleY)
            start()
        }
    }

    fun setImageDrawable(drawable: Drawable?) {
        binding?.logoImage?.setImageDrawable(drawable)
    }

    /**
     * Turns an animation's end into a plain callback; a null callback makes it a no-op.
     */
    class AnimationEndCallback(private val callback: (() -> Unit)?) : AnimatorEndAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            callback?.invoke()
        }
    }
}
