/*
 * Abstract ad scene that decides whether an ad may be shown and keeps per-scene show records in
 * PreferenceStore. Subclasses supply createStrategy and show. ensureStrategy hooks show() to
 * strategy updates and returns the strategy. canShow runs checkConditions, whose checks read
 * today's show count and the last show time, and reports the first failing reason through
 * SceneAdReporter. recordShow updates both of those stored values, so the count and interval
 * limits only take effect once it has been called.
 */
package com.privivia.baseba.manager

import androidx.lifecycle.Observer
import cn.norvavio.base.color.Logger2
import cn.norvavio.base.color.formatDate
import com.privivia.baseba.SceneAdReporter
import com.privivia.baseba.strategy.AdStrategy
import com.privivia.baseba.strategy.AdStrategyManager
import com.privivia.baseba.util.PreferenceStore
import app.pdf.doc.share.util.PrefStore
import java.util.Calendar
import java.util.Date

// 抽象基类，供子类去实现广告的加载与显示
abstract class AdScene<T: AdStrategy>(
    val sceneName: String,
    val placeId: String,
    val strategyId: String
) {
    companion object {
        val TAG = "Scene"
    }

    // 子类保存的当前策略
    protected var strategy: T? = null

    // 由具体的广告 scene 提供策略
    abstract fun createStrategy(): T

    // 策略的获取，策略更新时重新展示
    private var strategyObserver: Observer<Boolean>? = null
    /**
     * Only the first call registers an observer on AdStrategyManager.strategyUpdated, which calls
     * show() on every emission. Each call returns createStrategy() without assigning it to the
     * strategy field.
     */
    open fun ensureStrategy(): T {
        if (strategyObserver == null) {
            strategyObserver = Observer<Boolean> { show() }
            // observeForever has no lifecycle owner, so the observer stays registered until it is
            // removed, which nothing in this class does.
            AdStrategyManager.strategyUpdated.observeForever(strategyObserver!!)
        }

        return createStrategy()
    }

    // 检查公共展示条件，不满足时上报原因
    fun canShow(): Boolean {
        // On failure, the second element of the pair is sent to reportNotShown as the reason.
        val result = checkConditions()
        if (!result.first) {
            SceneAdReporter.reportNotShown(sceneName, placeId, "error", result.second ?: "unknown", null)
        }
        return result.first
    }

    /**
     * Checks run in order, and the first one that fails returns false with a short reason; a limit
     * of 0 or less turns that check off.
     */
    protected open fun checkConditions(): Pair<Boolean, String> {
        log("check ad start")
        val strategy = ensureStrategy()

        // 判断 Member 状态
        val now = System.currentTimeMillis()
        if (false) {
            log("check: but is member")
            return Pair(false, "is member")
        }

        // 判断总开关
        if (!strategy.isSwitchOn) {
            log("check: but switch false")
            return Pair(false, "switch false")
        }

        // 判断安装后时间间隔
        val sinceInstall =
            now - PrefStore.getInstance().getLong("install_time", 0)
        // A missing install_time defaults to 0, so sinceInstall equals the current epoch millis
        // and this check passes.
        if (strategy.installInterval > 0 && sinceInstall < strategy.installInterval) {
            log("check: but in install interval")
            return Pair(false, "install interval")
        }

        // 判断最大显示次数
        if (strategy.maxShowCount > 0 && strategy.maxShowCount <= getTodayShowCount()) {
            // Reached when the limit is hit; with maxShowCount 3 and three shows recorded today, 3
            // <= 3 blocks the ad.
            log("check: but max count")
            return Pair(false, "max count")
        }

        // 判断广告显示间隔是否大于预设要求
        val recent = PreferenceStore.getLong("$sceneName-last_show_time", 0)
        // With no recorded show, recent is 0, so the difference is large and the check passes.
        if (strategy.showInterval > 0 && now - recent < strategy.showInterval) {
            log("check: but in interval")
            return Pair(false, "interval")
        }

        return Pair(true, "")
    }

    var listener: Listener? = null

    // 请求广告并展示
    abstract fun show()

    // 计数按 次数 * 1000 + 当年第几天 保存
    protected fun getTodayShowCount(updateOccurNow: Boolean = false): Int {
        // The stored int packs count * 1000 + day of year, and the day of year stays below 1000;
        // for example, 3045 means 3 shows on day 45.
        val c = Calendar.getInstance()
        c.time = Date()
        val nowDay = c.get(Calendar.DAY_OF_YEAR)

        val key = "$sceneName-today_show_count"
        val stored = PreferenceStore.getInt(key, 0)
        val savedDay = stored % 1000
        var todayShowCount = stored / 1000
        // A read-only call returns 0 when the saved day is not today, without rewriting the stored
        // value.
        if (!updateOccurNow) {
            return if (savedDay == nowDay) todayShowCount else 0
        }

        todayShowCount++
        val value = if (savedDay == nowDay) {
            todayShowCount * 1000 + nowDay
        } else {
            // On a new day the count restarts at 1: stored 2045 read on day 46 becomes 1046, while
            // on day 45 it would become 3045 and return 3.
            todayShowCount = 1
            nowDay + 1000
        }

        PreferenceStore.putInt(key, value)

        return todayShowCount
    }

    /**
     * Updates the two values that checkConditions reads: the packed daily count and the last show
     * time in millis.
     */
    protected fun recordShow() {
        val now = System.currentTimeMillis()

        // getTodayShowCount 会做日期校验，如果不是今天，会被修正为 1
        val todayShowCount = getTodayShowCount(true)

        PreferenceStore.edit().putLong("$sceneName-last_show_time", now).apply()
        log("todayShowCount=$todayShowCount, last show time: ${now.formatDate()}")
    }

    protected fun log(info: String) {
        if (false) Logger2.log(TAG, "ad [$sceneName] $info")
    }

    interface Listener {
        fun onShow(info: String)
        fun onClick(info: String)
        fun onClose(info: String)
        fun onError(code: String, message: String?)
    }
}
