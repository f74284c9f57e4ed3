/*
 * Builds a 100-slot table from text like "a:3, b:1", in which each id fills a share of slots
 * matching its weight, and picks an id by drawing a random slot. parse splits on commas and then
 * colons, and an id without a valid integer weight gets 0. If no weight parses or all weights sum
 * to 0, every id gets equal weight.
 */
package com.privivia.baseba.util

import java.util.Random
import kotlin.math.roundToInt

/**
 * 根据权重随机返回值，默认权重为1。
 */
class WeightedRandomPicker {
    companion object {
        fun parse(text: String): WeightedRandomPicker {
            val ret = WeightedRandomPicker()
            val items = text.trim { it <= ' ' }
                .split("\\s*,\\s*".toRegex())
                .dropLastWhile { it.isEmpty() }
            // Blank text leaves no items after the empty trailing entry is dropped, so the picker
            // keeps 100 null slots and pickRandom returns null.
            if (items.isEmpty()) return ret

            val count = items.size
            val ids = arrayOfNulls<String>(count)
            var weights = arrayOfNulls<Float>(count)
            var totalWeight = 0
            var defaultWeight = true
            var index = 0
            for (item in items) {
                val parts =
                    item.trim { it <= ' ' }
                        .split("\\s*:\\s*".toRegex()).dropLastWhile { it.isEmpty() }
                ids[index] = parts[0]
                var weight = 0f
                if (parts.size > 1) {
                    // A weight that is not an integer leaves weight at 0 and adds nothing to
                    // totalWeight.
                    val w = parts[1].toIntOrNull() // weight 保证不为 null，避免脏数据
                    if (w != null) {
                        totalWeight += w
                        defaultWeight = false
                    }
                    if (w != null) {
                        weight = w.toFloat()
                    }
                }
                weights[index] = weight
                index++
            }
            if (defaultWeight || totalWeight == 0) {
                weights = Array<Float?>(items.size) { 1f }
                totalWeight = items.size
            }

            val randomItems = ArrayList<String?>()
            for (i in 0 until count) {
                val rate: Float = weights[i]!!
                // For "a:3,b:1" the total is 4, so a fills 75 slots and b fills 25.
                val percent = (rate / totalWeight * 100).roundToInt() // 四舍五入
                val itemRandomCount = ArrayList<String?>(percent)
                for (j in 0 until percent) {
                    itemRandomCount.add(ids[i])
                }
                randomItems.addAll(itemRandomCount)
            }

            var j = 0
            var i = randomItems.size
            // Rounding can leave fewer than 100 entries; three equal weights give 33 each, 99 in
            // total, so ids[0] fills the last slot, and further gaps cycle through the ids.
            while (i < 100) {
                randomItems.add(ids[j % count]) // 补齐100项
                j++
                i++
            }

            ret.items = randomItems.toTypedArray<String?>()
            return ret
        }
    }

    private var items: Array<String?> = arrayOfNulls(100)

    fun pickRandom(): String? {
        // Only indexes 0 to 99 are drawn.
        val i = Random().nextInt(100) // 因为已经标准化为100项，因此此处可以按表长度随机

        return items[i]
    }

    override fun toString(): String {
        return items.contentToString()
    }
}
