/*
 * General helpers with no shared state. ByteArray.toHexString does the hex encoding that
 * String.md5 returns. The JSON path lookups chain: optPathSplit splits a string into keys,
 * optPathArray spreads an array, and optPath walks the nested objects. The rest stand alone:
 * ViewModel lookup through the host Activity, Bundle filling from a map, immersive dialog display,
 * and null- or exception-to-default wrapping.
 */
@file:JvmName("CommonUtilsKt")

package cn.norvavio.base.color

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.io.Serializable
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/** 转 16 进制字符串，isUpper 决定大写或小写 */
fun ByteArray.toHexString(isUpper: Boolean): String {
    // Masking with 0xFF maps negative bytes to 0..255, so -1 becomes "ff" rather than "-1";
    // padStart turns 10 ("a") into "0a", so every byte gives exactly two chars.
    return joinToString("") { b -> (b.toInt() and 0xFF).toString(16).padStart(2, '0') }
        .let { if (isUpper) it.uppercase() else it.lowercase() }
}

/** 通过宿主 Activity 的 ViewModelStore 获取 ViewModel，Activity 为空时返回 null */
fun <T : ViewModel> Fragment.getActivityViewModel(name: Class<T>): T? {
    // Copied to a local so the null check smart-casts; the ViewModelStore keeps one instance per
    // class, so repeated calls return the same ViewModel.
    val activity = activity
    return if (activity == null) null
    else ViewModelProvider(
        activity.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
    ).get(name)
}

/** 按 pattern 格式化时间戳 */
fun Long.formatDate(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(pattern).format(Date(this))

/**
 * 从键数组中获取首个存在的值
 *
 * @param this JSONObject 实例
 * @param keys 待查找的键数组
 * @return 首个找到的值，若都不存在返回 null
 */
fun JSONObject.optFirst(vararg keys: String): Any? {
    // Keys are tried in order; an explicit JSON null parsed as JSONObject.NULL is non-null and is
    // returned as found.
    for (k in keys) {
        val v = opt(k)
        if (v != null) return v
    }
    // Reached when keys is empty or no key is present.
    return null
}

/**
 * 安全路径访问
 *
 * @param this JSONObject 实例
 * @param defaultValue 找不到时用于生成默认值，可为 null
 * @param keys 路径键数组（支持多层嵌套）
 * @return 找到路径则返回值，否则返回 defaultValue 的结果
 */
fun JSONObject.optPath(defaultValue: (() -> Any?)?, vararg keys: String): Any? {
    // Holds the value reached so far; it becomes null as soon as a step cannot descend.
    var obj: Any? = null
    keys.forEachIndexed { i, k ->
        obj = when {
            // Steps only into a JSONObject; if the previous value is an array, string or missing,
            // obj becomes null and stays null for every key after it. With {"a":{"b":1}}, keys a,b
            // give 1, while a,b,c give null at c because 1 is not an object.
            i > 0 && obj is JSONObject -> (obj as JSONObject).opt(k)
            // The first key is looked up on the receiver itself.
            i == 0 -> opt(k)
            else -> null
        }
    }
    // A missing path or empty keys calls defaultValue; a null defaultValue gives null.
    return obj ?: defaultValue?.invoke()
}

/** 支持直接传 `Array<String>` 的版本 */
fun JSONObject.optPathArray(keys: Array<String>, defaultValue: (() -> Any?)?): Any? =
    optPath(defaultValue, *keys)

/** 使用分隔符拆分字符串的快捷写法 */
fun JSONObject.optPathSplit(keys: String, separator: String = "/", defaultValue: (() -> Any?)? = null): Any? =
    optPathArray(keys.split(separator).toTypedArray(), defaultValue)

/** 获取当前上下文的生命周期宿主（Activity or Fragment） */
val Context.lifecycleOwner: LifecycleOwner?
    get() = when {
        (this as Any) is Fragment -> (this as Fragment).viewLifecycleOwner
        // A FragmentActivity is its own owner; any other context, such as the Application, yields
        // null.
        this is FragmentActivity -> this
        else -> null
    }

/**
 * 判断当前是否为 RTL 布局
 *
 * @return true=RTL，false=LTR
 */
fun isRtl(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

/**
 *
 * 扩展Bundle，支持快捷填充键值对到Bundle
 *
 */
fun Bundle.putAll(kvs: Map<String, Any?>, skipKeys: List<String>? = null) {
    // A null skipKeys skips nothing; contains scans the list once per map entry.
    val intList = skipKeys ?: emptyList()
    // Null values and values of unlisted types match no branch and are left out without error.
    for ((key, value) in kvs) {
        if (intList.contains(key)) continue
        // Order matters: String is caught before CharSequence, and Serializable comes last, so
        // boxed primitives, Strings, arrays and ArrayLists (all Serializable) get their typed put
        // first.
        when (value) {
            // 基本类型装箱处理
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Short -> putShort(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Double -> putDouble(key, value)
            is String -> putString(key, value)
            is CharSequence -> putCharSequence(key, value)

            // 各种原始类型数组
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray    -> putByteArray(key, value)
            is ShortArray   -> putShortArray(key, value)
            is CharArray    -> putCharArray(key, value)
            is IntArray     -> putIntArray(key, value)
            is LongArray    -> putLongArray(key, value)
            is FloatArray   -> putFloatArray(key, value)
            is DoubleArray  -> putDoubleArray(key, value)

            // 对象数组
            is Array<*> -> {
                // 根据元素类型调用对应方法
                when (value.javaClass.componentType) {
                    // Matches on the exact runtime component type: Array<Any> holding strings, or
                    // an array typed as a Parcelable subclass, matches no case and is skipped.
                    String::class.java -> putStringArray(key, value as Array<String>)
                    Parcelable::class.java -> putParcelableArray(key, value as Array<Parcelable>)
                    CharSequence::class.java -> putCharSequenceArray(key, value as Array<CharSequence>)
                    else -> Unit // 不支持的类型跳过
                }
            }

            // 列表
            is ArrayList<*> -> {
                // 检查第一个元素判断list类型
                val first = value.getOrNull(0)
                // Only the first element decides the type, so an empty list yields null and is
                // skipped; later elements are cast unchecked.
                when (first) {
                    is Int -> putIntegerArrayList(key, value as ArrayList<Int>)
                    is String -> putStringArrayList(key, value as ArrayList<String>)
                    is CharSequence ->
                        putCharSequenceArrayList(key, value as ArrayList<CharSequence>)

                    is Parcelable -> putParcelableArrayList(key, value as ArrayList<Parcelable>)
                    else -> Unit // 其它类型跳过
                }
            }

            // 其它实现了 Serializable 的对象
            is Serializable -> putSerializable(key, value)
        }
    }
}

/**
 * 从父容器中移除自身
 *
 * 如果视图的父容器是 ViewGroup，调用此方法可以将其移除
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * 安全执行函数，捕获异常并返回默认值
 *
 * @param func 要执行的函数
 * @param defaultValue 发生异常或结果为 null 时返回的默认值
 * @return 函数执行结果或默认值
 */
fun <T> runSafely(func: () -> T, defaultValue: T): T = try {
    // Both a thrown Throwable (including Errors) and a null result give defaultValue.
    func() ?: defaultValue
} catch (_: Throwable) {
    defaultValue
}

/**
 * 将Dialog以沉浸式全屏方式显示
 *
 * 显示前先给窗口加上 FLAG_NOT_FOCUSABLE，显示后设置系统UI可见性选项，
 * 再清除 FLAG_NOT_FOCUSABLE
 *
 * 使用方法:
 * ```
 * yourDialog.showFullscreen()
 * ```
 *
 * 使用的系统UI可见性标志包括:
 *   - SYSTEM_UI_FLAG_LAYOUT_STABLE: 保持布局稳定，内容不会因系统栏显示/隐藏而影响布局
 *   - SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION: 允许内容延伸到原本导航栏的位置
 *   - SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN: 允许内容延伸到原本状态栏的位置
 *   - SYSTEM_UI_FLAG_HIDE_NAVIGATION: 隐藏导航栏
 *   - SYSTEM_UI_FLAG_FULLSCREEN: 隐藏状态栏
 *   - SYSTEM_UI_FLAG_IMMERSIVE_STICKY: 粘性沉浸式模式，用户滑动时系统栏临时显示
 */
fun Dialog.showFullscreen() {
    // 获取Dialog的窗口对象
    val window = window
    // 显示前先设置窗口不可获取焦点
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )

    // The window is non-focusable while show() runs and the UI flags are applied, and becomes
    // focusable only afterwards; with no window the dialog is just shown.
    show()

    // 然后设置系统UI可见性，实现沉浸式全屏效果
    window?.decorView?.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE           // 布局稳定
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 允许布局延伸到导航栏区域
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN    // 允许布局延伸到状态栏区域
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION      // 隐藏导航栏
                    or View.SYSTEM_UI_FLAG_FULLSCREEN           // 隐藏状态栏
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY     // 粘性沉浸式模式
            )
    // 清除FLAG_NOT_FOCUSABLE标志，保留其他标志
    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
}

/**
 * 计算字符串的MD5哈希值
 *
 * 将字符串转换为MD5哈希值，返回指定大小写形式的哈希字符串
 *
 * @param isUpper 是否返回大写形式的MD5值，默认为true（大写）
 *                如果需要小写形式的MD5值，可以传递false
 * @return 字符串的MD5哈希值，失败时返回null
 *
 * 使用示例:
 * ```kotlin
 * // 获取大写MD5
 * "hello".md5(true)  // "5D41402ABC4B2A76B9719D911017C592"
 *
 * // 获取小写MD5
 * "hello".md5(false) // "5d41402abc4b2a76b9719d911017c592"
 *
 * // 使用默认参数(大写)
 * "hello".md5()      // "5D41402ABC4B2A76B9719D911017C592"
 * ```
 *
 * @see MessageDigest 用于生成MD5哈希值的Java类
 */
public fun String.md5(isUpper: Boolean = true): String? {
    // MD5 always yields 16 bytes, so a successful result is 32 hex characters; only Exception is
    // caught, not Error.
    return try {
        // 创建MD5消息摘要实例
        val m = MessageDigest.getInstance("MD5")
        // 使用UTF-8编码计算输入字符串的摘要字节
        m.update(this.toByteArray(Charsets.UTF_8))
        // 完成哈希计算并获取摘要结果
        val s = m.digest()
        // 将字节数组转换为十六进制字符串
        s.toHexString(isUpper)
    } catch (e: Exception) {
        // 打印异常堆栈信息，便于调试
        e.printStackTrace()
        // 发生异常时返回null
        null
    }
}
