/*
 * Converts dp to pixels using the display density, adding 0.5 before truncating.
 */
package com.privivia.baseba.util

import android.content.Context
import android.util.DisplayMetrics

fun Int.dpToPx(context: Context): Int {
    val metrics: DisplayMetrics = context.getResources().getDisplayMetrics()
    return (this * metrics.density + 0.5f).toInt()
}
