/*
 * Checks analytics calls against fixed size limits and reports each violation to the log and as a
 * toast, controlled by two flags set through setFlags. Each public check applies its limits only
 * while validation is on, and does so before the analyticsEnabled test, so checks still run with
 * analytics switched off. The static wrappers give Java callers entry points for token, instance
 * ID and installation results, and the error variants write to Logger2 with this class's name as
 * the tag.
 */
package pu.pdf.doc.share.callback

import android.app.Activity
import android.os.Bundle
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.InstanceIdResult
import com.google.android.gms.tasks.Task
import app.pdf.doc.share.util.ToastUtil

/**
 * Firebase 统一管理类
 */
object FirebaseLogger {

    /**
     * Off until setFlags turns it on; every limit check is skipped while it is false.
     */
    private var validationEnabled:Boolean = false
    private val TAG: String = FirebaseLogger::class.java.name
    /** 默认开启 */
    private var analyticsEnabled = true

    /**
     * 参数检测
     *
     * @param name       事件名称
     * @param parameters 各种参数
     */
    private fun checkEventParams(name: String, parameters: Bundle?) {
        // A null bundle gives null keys, so both checks below are skipped.
        val keys = parameters?.keySet()
        // More than 25 parameters raises one report; e.g. a bundle with 26 keys reports
        // "params.size not <= 25".
        if (keys != null && keys.size > 25) {
            reportError("error: event name:$name params.size not <= 25")
        }
        //判断key的长度
        val sList = keys?.filter { it.length > 40 }
        //Key 长度判断
        if (!sList.isNullOrEmpty()) {
            // All keys longer than 40 characters are named together in a single comma-joined
            // report.
            reportError("error: event name:" + name + " params.keys[" + sList.joinToString() + "]" + " not <= 40");
        }
    }

    private fun getAnalytics(): FirebaseAnalytics? {
        AppContext.context
        return null
    }

    private fun logInstallationsError(e: Exception?) {
        Logger2.error(TAG, "installations: error ", e)
    }

    private fun logInstanceIdError(e: Exception?) {
        Logger2.error(TAG, "FirebaseInstanceId error", e)
    }
    private fun onInstanceId(instanceId: InstanceIdResult?) {
    }

    private fun onTokenRefresh(token: String?) {
    }


    private fun onInstallationsId(id: Task<*>?) {
    }

    /**
     * Writes each violation to the debug log and also shows it as a toast on the app context.
     */
    private fun reportError(info: String) {
        Logger2.d(TAG, info)
        ToastUtil.show(AppContext.context, info)
    }

    @JvmStatic
    fun logTokenStatic(token: String?) {
        onTokenRefresh(token)
    }

    @JvmStatic
    fun logInstanceIdStatic(instanceId: InstanceIdResult?) {
    }

    @JvmStatic
    fun logInstallationsStatic(id: Task<*>?) {
        onInstallationsId(id)
    }

    @JvmStatic
    fun logInstallationsErrorStatic(e: Exception?) {
        logInstallationsError(e)
    }

    @JvmStatic
    fun logInstanceIdErrorStatic(e: Exception?) {
        logInstanceIdError(e)
    }

    private fun refresh() {
    }

    /**
     * 初始化 Analytics 收集
     *
     * @param enableAnalytics 是否开启数据统计上传，true：开启
     * @param enableValidate  是否开启数据验证
     */
    fun setFlags(enableAnalytics: Boolean, enableValidate: Boolean) {
        // Both flags are overwritten on every call; there are no separate setters.
        analyticsEnabled = enableAnalytics
        validationEnabled = enableValidate
        refresh()
    }

    /**
     * 写日志
     *
     * @param name   统计事件名称
     * @param bundle 参数
     */
    fun logEvent(name: String, bundle: Bundle?) {
        if (validationEnabled) {

            // Length of name must be between 1 and 40 characters inclusive. Received: ''
            if (name.isEmpty() || name.length > 40) {
                reportError("error: event name:$name length not 1..40")
            }

            checkEventParams(name, bundle)
        }

        if (!analyticsEnabled) {
            return
        }

    }

    /**
     * Activity 使用跟踪
     *
     * @param activity            对应的Activity
     * @param screenName          自定义当前的屏幕名称
     * @param screenClassOverride 覆盖来自FirebaseAnalytics的默认值的确切类名
     */
    fun logScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {
        if (validationEnabled) {
            // Null names pass; only non-null values longer than 36 characters are reported.
            if (screenName != null && screenName.length > 36) {
                reportError("error: current screen name:$screenName length not <= 36")
            }

            if (screenClassOverride != null && screenClassOverride.length > 36) {
                reportError("error: current screen class override :$screenClassOverride length not <= 36")
            }
        }

        if (!analyticsEnabled) {
            return
        }


    }

    /**
     * 检查 UserId，设置为 null 会清除 UserId
     *
     * @param userId 用户ID，不能为空
     */
    fun checkUserId(userId: String?) {
        // Only a null ID is reported, and only as a warning, because setting null clears the user
        // ID.
        if (validationEnabled && userId == null) {
            reportError("warn: set user id=$userId, setting null will delete the user id")
        }

        if (!analyticsEnabled) {
            return
        }

    }

    /**
     * 用户属性
     *
     * @param name  属性名称，1-24个字符之间
     * @param value 属性值
     */
    fun checkUserProperty(name: String, value: String?) {
        if (validationEnabled) {
            // Property names outside 1 to 24 characters are reported.
            if (name.isEmpty() || name.length > 24) {
                reportError("error: user property name:$name length not 1..24")
            }

            // A null value counts as length 0, so it never exceeds the limit.
            val length = value?.length ?: 0
            if (length > 36) {
                reportError("error: user property name：$name value:$value length not <= 36")
            }

        }

        if (!analyticsEnabled) {
            return
        }

    }

}
