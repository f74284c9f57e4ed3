/*
 * A loading overlay that fills its parent; hide cancels and clears any animator and sets the view
 * GONE, and detaching from the window does the same.
 */
package pu.pdf.doc.pay.view.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import pu.pdf.doc.pay.R
import pu.pdf.doc.pay.binding.LoadingBinding

class LoadingView : FrameLayout {

    private var animator: ObjectAnimator? = null
    private var binding: LoadingBinding? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        inflate(context, R.layout.view_loading_layout, null)?.apply {
            addView(this, -1, -1)
            binding = DataBindingUtil.bind(this)
        }
    }

    fun hide() {
        animator?.cancel()
        animator = null
        visibility = GONE
    }

    /**
     * Hiding on detach ensures no animation keeps running after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hide()
    }

}
