/*
 * Text view that gets the same attribute-driven ripple background as KSRippleImageView, without
 * click listeners or an active state.
 */
package pu.pdf.doc.share.ui.widgets.ripple

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pu.pdf.doc.share.R
import app.pdf.doc.share.util.ResourceUtils

class KSRippleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val t = context.obtainStyledAttributes(attrs, R.styleable.RippleCustomView, defStyleAttr, 0)
        val ripple = t.getDrawable(R.styleable.RippleCustomView_custom) as? RippleDrawable
        val shapeStr = t.getString(R.styleable.RippleCustomView_shadowShape) ?: "1"
        val customRadius = t.getDimension(R.styleable.RippleCustomView_customRadius, -1f)
        t.recycle()
        // 参数解释：类型，圆圈半径
        val (resId, radius) = if (shapeStr == "") {
            Pair(R.drawable.touch_bg_cycle,
                if (customRadius == -1f) ResourceUtils.getDimension(R.dimen.public_ripper_radius) else customRadius)
        } else {
            Pair(R.drawable.touch_bg_rectangle, if (customRadius == -1f) 0f else customRadius)
        }
        // Below API 23 the drawable keeps its own radius, as it also does when the radius is 0 or
        // less.
        background = (ripple ?: ResourceUtils.getDrawable(resId) as? RippleDrawable)?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (radius > 0) {
                    this.radius = radius.toInt()
                }
            }
        }
    }
}
