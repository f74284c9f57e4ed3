/*
 * Builds a 100-slot lookup table from a comma-separated "color:weight" list, so that a uniform
 * random slot returns each color about as often as its weight's share. parse gives each entry
 * round(weight / sum * 100) slots, and the table is padded when the counts fall short of 100. pick
 * draws an index from 0 to 99.
 */
package cn.norvavio.base.color

import java.util.Random
import kotlin.math.roundToInt

/**
 * 加权颜色集合（共 100 个槽位）。
 * - 入参支持逗号分隔，可带权重：如 "#de5fc6:30, #76b9e5:10, #f5bc70:5"
 * - 若所有项都不带有效权重，每项权重为 1；否则未带有效权重的项权重为 0。
 */
class WeightedColorSet {

    /**
     * A default instance holds 100 nulls, so pick on an empty set returns null.
     */
    private var colors: Array<String?> = arrayOfNulls(100)

    /** 随机抽取一个颜色（0..99） */
    fun pick(): String? = colors[Random().nextInt(100)]

    /**
     * Lists every slot, so repeated colors show once per slot they fill.
     */
    override fun toString(): String = colors.toList().toString()

    companion object {
        fun parse(str: String): WeightedColorSet {
            val trimmed = str.trim { it <= ' ' }
            // Spaces around commas are stripped and trailing empty pieces dropped; a blank input
            // becomes an empty list.
            val parts = trimmed.split(Regex("\\s*,\\s*")).dropLastWhile { it.isEmpty() }
            if (parts.isEmpty()) return WeightedColorSet()      // 空集合

            val codes  = arrayOfNulls<String>(parts.size)
            val weight = arrayOfNulls<Float>(parts.size)
            // Stays true only if no entry has an integer weight.
            var allDefault = true
            var sumWeight  = 0

            parts.forEachIndexed { i, part ->
                val segs = part.trim { it <= ' ' }.split(Regex("\\s*:\\s*")).dropLastWhile { it.isEmpty() }
                codes[i] = segs[0]
                weight[i] = 0f
                if (segs.size > 1) {
                    // Only integers count: "3.5" or "x" leaves that entry at weight 0.
                    segs[1].toIntOrNull()?.let {
                        weight[i]  = it.toFloat()
                        sumWeight += it
                        allDefault = false
                    }
                }
            }
            // 无权重时：每个默认 1
            if (allDefault || sumWeight == 0) {
                // All weights were absent or summed to zero, so every entry gets an equal share of
                // 100 / parts.size slots.
                for (i in weight.indices) weight[i] = 1f
                sumWeight = parts.size
            }

            val list = ArrayList<String?>()
            if (codes.isNotEmpty()) {
                // For "#a:30, #b:10, #c:5" the sum is 45, giving 66.7→67, 22.2→22 and 11.1→11
                // slots, 100 in all; three equal entries get 33 each, leaving one slot for the
                // padding loop.
                codes.forEachIndexed { i, color ->
                    val n = ((weight[i]!! / sumWeight) * 100).roundToInt()
                    list.addAll(List(n) { color })
                }
            }
            // 补齐到 100
            while (list.size < 100) list += codes[(list.size - list.size) % codes.size]

            // The built list replaces the default array of 100 nulls.
            return WeightedColorSet().apply { colors = list.toTypedArray() }
        }
    }
}
