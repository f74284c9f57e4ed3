/*
 * Wraps the home-feed native ad scene: it loads HomeFlowSettings by strategy id, falling back to
 * defaults, and exposes the feed position values those settings carry. canShow first checks that
 * the list holds enough items for the first ad slot, reporting a not-shown error if it does not.
 * Only then does it defer to the base class check.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ads

import com.privivia.baseba.SceneAdReporter
import com.privivia.baseba.manager.NativeManager
import com.privivia.baseba.strategy.AdStrategyManager
import org.json.JSONObject
import pu.pdf.doc.document.item.TypedItem

/**
 * 首页信息流广告配置管理类，继承自NativeManager
 */
class HomeFlowAdConfig : NativeManager(
    "scene_home_flow",
    "108106",
    "scene_home_flow"
) {
    // 获取策略配置对象
    override fun ensureStrategy(): HomeFlowAdConfig.HomeFlowSettings {
        return super.ensureStrategy() as HomeFlowAdConfig.HomeFlowSettings
    }

    // 创建或获取策略配置对象
    override fun createStrategy(): HomeFlowAdConfig.HomeFlowSettings {
        // Only a non-null lookup is cached; a null lookup returns fresh defaults and is retried on
        // the next call.
        var strategy = this.strategy
        if (strategy == null) {
            strategy = AdStrategyManager.getStrategy(
                this.strategyId,
                HomeFlowAdConfig.HomeFlowSettings::class.java
            )
            if (strategy != null) {
                this.strategy = strategy
            }
        }

        // A cached strategy of another type also yields defaults, so this method always returns
        // HomeFlowSettings.
        return if (strategy is HomeFlowAdConfig.HomeFlowSettings) {
            strategy
        } else {
            HomeFlowAdConfig.HomeFlowSettings()
        }
    }

    // 判断是否可以显示广告
    fun canShow(data: List<TypedItem>?): Boolean {
        // Example: the default firstPos 2 needs at least 1 item, so a null or empty list is
        // rejected; firstPos 5 would need 4.
        if ((data?.size ?: 0) < this.ensureStrategy().firstPos - 1) {
            this.reportError("pdf count  is too small")
            return false
        } else if (!this.canShow()) {
            return false
        } else {
            return true
        }
    }

    // 上报错误信息
    fun reportError(error: String) {
        SceneAdReporter.reportNotShown(this.sceneName, this.placeId, "error", error, null)
    }

    // 检查广告显示条件
    override protected fun checkConditions(): Pair<Boolean, String> {
        return super.checkConditions()
    }

    // 获取行偏移量
    fun getRowOffset(): Int {
        return this.ensureStrategy().rowOffset
    }

    // 判断是否显示更多行
    fun isMoreRowSwitch(): Boolean {
        return this.ensureStrategy().moreRowSwitch
    }

    // 获取首个广告位置
    fun getFirstPos(): Int {
        return this.ensureStrategy().firstPos
    }

    /**
     * 首页信息流广告策略设置类，继承自NativeStrategy
     */
    class HomeFlowSettings : NativeManager.NativeStrategy() {
        var moreRowSwitch = true
            private set
        var firstPos = 2
            private set
        var rowOffset = 6
            private set

        // 从JSON对象解析策略配置
        override fun parse(jsonObject: JSONObject) {
            super.parse(jsonObject)
            // Each key falls back to the current value, so missing keys keep the defaults.
            this.moreRowSwitch = jsonObject.optBoolean("moreRowSwitch", this.moreRowSwitch)
            this.firstPos = jsonObject.optInt("firstPos", this.firstPos)
            this.rowOffset = jsonObject.optInt("rowOffset", this.rowOffset)
        }
    }
}
