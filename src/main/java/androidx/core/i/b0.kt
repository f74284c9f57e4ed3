@file:JvmName("b0")

package androidx.core.i

import android.view.View
import android.view.ViewGroup

/**
 * 获取 ViewGroup 指定索引处的子 View。
 * 当索引越界时，抛出包含详细信息的 IndexOutOfBoundsException。
 *
 * @receiver ViewGroup 实例
 * @param index 子 View 的索引
 * @return 索引处的子 View
 * @throws IndexOutOfBoundsException 当索引越界时抛出
 */
public fun ViewGroup.a(index: Int): View {
    // getChildAt returns null out of range; the message gives both index and child count.
    return getChildAt(index)
        ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
}
