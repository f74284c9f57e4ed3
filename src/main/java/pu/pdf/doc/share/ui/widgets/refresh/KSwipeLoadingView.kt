/*
 * Spinning loading indicator: it inflates a single-image layout, rotates that image with an
 * endless animator, and starts fully transparent. Callers fade it in and out through customAlpha
 * and drive the spin with startLoading and stopLoading. They also receive the view's animation
 * start and end events through animationListener.
 */
package pu.pdf.doc.share.ui.widgets.refresh

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import pu.pdf.doc.share.R
import pu.pdf.doc.share.binding.ImageOnlyBaseBinding

class KSwipeLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    private var binding : ImageOnlyBaseBinding? = null
    private var animator : ObjectAnimator? = null
    var animationListener : Animation.AnimationListener? = null
    init {
        val view = View.inflate(context, R.layout.view_swipe_loading_layout, null)
        if(view != null) {
            addView(view)
            binding = DataBindingUtil.bind(view) as ImageOnlyBaseBinding?
        }
        setupAnimator()

        alpha = 0f
    }

    private fun setupAnimator(){
        // If binding failed, the animator stays null, so startLoading and stopLoading do nothing.
        animator = binding?.imageView?.let {
            ObjectAnimator.ofFloat(it, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
            }
        }
    }

    fun startLoading(){
        animator?.start()
    }

    fun stopLoading(){
        animator?.cancel()
    }

    /**
     * Maps a 0–255 value onto the view's float alpha; for example, 51 gives 0.2 and 255 gives
     * fully opaque.
     */
    var customAlpha:Int
    get() = (alpha * 255).toInt()
    set(value) {
        setAlpha(value / 255.toFloat())
    }


    override fun onAnimationEnd() {
        super.onAnimationEnd()
        // Passes the view's current Animation, which may be null.
        animationListener?.onAnimationEnd(animation)
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        animationListener?.onAnimationStart(animation)
    }
}
