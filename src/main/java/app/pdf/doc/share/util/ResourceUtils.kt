/*
 * Wraps resource lookups on the application context held by AppContext. Color and drawable lookups
 * catch failures and return opaque white or null, while the dimension and string lookups let
 * Resources exceptions propagate to the caller.
 */
package app.pdf.doc.share.util

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.norvavio.base.AppContext
import kotlin.math.roundToInt

object ResourceUtils {

    /**
     * 获取颜色资源
     */
    @JvmStatic
    fun getColor(resId: Int): Int {
        return getColorOrDefault(resId)
    }

    /**
     * 获取颜色资源，异常时返回默认值
     */
    @JvmStatic
    fun getColorOrDefault(resId: Int, defaultColor: Int = 0xFFFFFFFF.toInt()): Int {
        // The default is opaque white packed into a signed Int, so 0xFFFFFFFF becomes -1.
        return try {
            ContextCompat.getColor(AppContext.context, resId)
        } catch (_: Exception) {
            defaultColor
        }
    }

    /**
     * 获取尺寸资源
     */
    @JvmStatic
    fun getDimension(resId: Int): Float {
        return AppContext.context.resources.getDimension(resId)
    }

    /**
     * 获取尺寸资源 (px)
     */
    @JvmStatic
    fun getDimensionPixelSize(resId: Int): Int {
        // Converts the float dimension to pixels by rounding to the nearest integer: 10.6 becomes
        // 11, 10.4 becomes 10 and 0.3 becomes 0.
        return AppContext.context.resources.getDimension(resId).roundToInt()
    }

    /**
     * 获取Drawable
     */
    @JvmStatic
    fun getDrawable(resId: Int): Drawable? {
        return try {
            ContextCompat.getDrawable(AppContext.context, resId)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 获取字符串
     */
    @JvmStatic
    fun getString(resId: Int): String {
        // An unknown id throws Resources.NotFoundException; there is no fallback here.
        return AppContext.context.resources.getString(resId)
    }
}
