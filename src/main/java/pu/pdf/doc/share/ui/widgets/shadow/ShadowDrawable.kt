/*
 * Draws a filled rounded rectangle whose paint carries a shadow layer, shrinking the rectangle on
 * chosen sides so the shadow has room inside the drawable's bounds. The constructor sets the paint
 * colour and shadow from the ShadowBuilder. onBoundsChange then uses the builder's side mask,
 * padding and offsets to recompute shadowRect, and draw paints that rectangle with the given
 * corner radii.
 */
package pu.pdf.doc.share.ui.widgets.shadow

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class ShadowDrawable(
    shadowProperty: ShadowBuilder,
    backgroundColor: Int,
    radiusX: Float,
    radiusY: Float
) : Drawable() {
    //阴影Rect
    private var shadowRect: RectF
    private val shadowProperty: ShadowBuilder
    private val paint: Paint
    private val radiusX: Float
    private val radiusY: Float
    private val clearXfermode: PorterDuffXfermode
    private var width = 0
    private var height = 0
    /**
     * Alpha and colour filter are ignored; the look is set only by the paint built in init.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    override fun draw(canvas: Canvas) {
        // Clearing the transfer mode makes the rectangle and its shadow draw with normal blending,
        // whatever mode was set after the previous draw.
        paint.xfermode = null
        canvas.drawRoundRect(shadowRect, radiusX, radiusY, paint)
        paint.xfermode = clearXfermode
    }

    /**
     * 根据阴影方向计算绘制区域
     * 方向位：0x1 左，0x10 上，0x100 右，0x1000 下
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Empty bounds keep the previous shadowRect, which starts as an empty RectF.
        if (bounds.right - bounds.left <= 0 || bounds.bottom - bounds.top <= 0) {
            return
        }
        width = getBounds().right - getBounds().left
        height = getBounds().bottom - getBounds().top
        val shadowSide: Int = shadowProperty.getShadowSide()
        var left = 0f
        // For example, with mask 0x1001, bounds 200x100, left and bottom padding of 10, dx 2 and
        // dy 4, the result is left 12, top 0, right 200 and bottom 86.
        if ((shadowSide and 0x1) == 0x1) {
            left += shadowProperty.getPaddingRect().left + shadowProperty.getShadowDx()
        }
        var top = 0f
        if ((shadowSide and 0x10) == 0x10) {
            top += shadowProperty.getPaddingRect().top + shadowProperty.getShadowDy()
        }
        var right = width.toFloat()
        if ((shadowSide and 0x100) == 0x100) {
            right -= shadowProperty.getPaddingRect().right + shadowProperty.getShadowDx()
        }
        var bottom = height.toFloat()
        if ((shadowSide and 0x1000) == 0x1000) {
            bottom -= shadowProperty.getPaddingRect().bottom + shadowProperty.getShadowDy()
        }
        shadowRect = RectF(left, top, right, bottom)
        invalidateSelf()
    }

    init {
        paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor
        paint.setShadowLayer(
            shadowProperty.getShadowRadius(),
            shadowProperty.getShadowDx(),
            shadowProperty.getShadowDy(),
            shadowProperty.getShadowColor()
        )
        shadowRect = RectF()
        clearXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        this.shadowProperty = shadowProperty
        this.radiusX = radiusX
        this.radiusY = radiusY
    }
}
