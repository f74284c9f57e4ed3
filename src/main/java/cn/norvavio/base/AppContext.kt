/*
 * Holds the process-wide application Context and tracks the Activity in the foreground. init must
 * run first: it stores the Application once and registers lifecycle callbacks that keep a weak
 * reference to the resumed Activity and drop it on pause. The other members read from that stored
 * context. context, getApplication, packageName and isDebuggable throw NullPointerException before
 * init. versionCode and versionName catch any Throwable and fall back to 0 or an empty string.
 * isBackground only reports whether a resumed Activity is held right now.
 */
package cn.norvavio.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * - 提供统一的上下文入口
 * - 自动跟踪当前 Activity
 */
object AppContext {

    /**
     * Set only by init, and never reset, so it stays the Application for the life of the process.
     */
    private var appContext: Context? = null
    /**
     * Weak, so a finished Activity can still be garbage-collected; get() then yields null.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Returns null before init; the unchecked cast means a wrong T fails with ClassCastException
     * at the caller, not here.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Application> application(): T? = appContext as T?

    // 对外获取方式（Java 中为静态方法 getContext()），未初始化时抛出 NullPointerException
    @JvmStatic
    val context: Context
        get() = appContext!!

    /** The application given to init; throws NullPointerException before init. */
    @JvmStatic
    fun getApplication(): Application = context as Application

    /** 当前 Activity（可能为空） */
    @JvmStatic
    val currentActivity: Activity? get() = activityRef?.get()

    /** 应用包名 */
    @JvmStatic
    val packageName get() = context.packageName

    /** 应用版本号 */
    @JvmStatic
    val versionCode get() = (try {
        // packageName and context are read inside the try, so a call before init is caught and
        // also yields 0.
        context.packageManager.getPackageInfo(packageName, 0)?.versionCode ?: 0
    } catch (e: Throwable) {
        null
    }) ?: 0

    /** 应用版本名字 */
    @Suppress("DEPRECATION")
    @JvmStatic
    val versionName get() = (try {
        // Failures, including a call before init, end as an empty string rather than null.
        context.packageManager.getPackageInfo(packageName, 0)?.versionName.orEmpty()
    } catch (e: Throwable) {
        null
    }).orEmpty()

    /** 是否 Debug 构建 */
    @JvmStatic
    val isDebuggable by lazy {
        (context.applicationInfo?.flags ?: 0) and 2 != 0
    }

    /** 应用是否处于后台 */
    val isBackground get() = currentActivity == null

    /**
     * 全局初始化一次即可
     */
    @JvmStatic
    fun init(context: Context) {
        // Later calls are ignored, so the first context wins and the callbacks are registered only
        // once.
        if (appContext != null) return
        // A non-Application context is replaced by its applicationContext; the cast on the next
        // line relies on that being an Application.
        appContext = (context as? Application) ?: context.applicationContext
        (appContext as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /** Activity 生命周期回调——自动更新 activityRef */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        // Android pauses the old Activity before resuming the new one, so this resume is the last
        // write during a switch.
        override fun onActivityResumed(activity: Activity) {
            activityRef = WeakReference(activity)
        }
        // Between a pause and the next resume, currentActivity is null and isBackground is true,
        // even during an in-app screen switch.
        override fun onActivityPaused(activity: Activity) {
            activityRef = null
        }
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

}
