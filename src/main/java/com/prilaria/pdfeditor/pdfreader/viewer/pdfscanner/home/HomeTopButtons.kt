/*
 * Builds the home screen's top button row from a cloud-controlled JSON list of button codes.
 * getTopButtons reads that list, keeps only known codes, drops convert when the convert switch is
 * off, and falls back to the built-in order when nothing survives. buildButtons then makes one
 * item per known code and returns the requested ones in order. All items share one background
 * drawable and one index map. buildButtons fills that map with each code's 1-based position after
 * the listeners exist, and each listener reads it when clicked to log where its button sat.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home

import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import cn.norvavio.base.AppContext
import com.alibaba.android.arouter.launcher.ARouter
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import pu.pdf.doc.document.tooldocument.new_document.ActToolNewDocument
import pu.pdf.doc.share.analytics.MainPageEvents
import pu.pdf.doc.share.cloudcontrol.CloudControl
import pu.pdf.doc.share.config.HomeIconConfig
import pu.pdf.doc.share.listener.ClickThrottleListener
import pu.pdf.doc.share.ui.widgets.shadow.ShadowBuilder
import pu.pdf.doc.share.ui.widgets.shadow.ShadowDrawable
import app.pdf.doc.share.util.JsonUtils
import app.pdf.doc.share.util.ResourceUtils
import app.pdf.doc.share.util.ViewUtils

/**
 * 首页顶部按钮配置类，用于动态生成和管理首页顶部功能按钮
 */
object HomeTopButtons {
    /**
     * 获取首页顶部按钮列表
     * @return 按钮列表
     */
    @JvmStatic
    fun getTopButtons(): MutableList<HomeTopButtons.TopButtonItem?> {
        // Built-in order, used both as the cloud default and as the fallback when filtering leaves
        // nothing.
        val codeList = arrayListOf<String>(
            "openfile",
            "annotate",
            "convert",
            "fillform",
            "sign",
            "scan",
            "edit"
        )
        // Whitelist of codes that have a button; anything else in the cloud list is ignored.
        val VALID_CODE = arrayOf<String>(
            "openfile",
            "annotate",
            "convert",
            "fillform",
            "sign",
            "scan",
            "edit"
        )

        // The built-in list, serialized to JSON, is passed as the default value for this key.
        val Top_Button_Json =
            CloudControl.getInstance().getValueOrDefault("main_top_btn", JsonUtils.toJson(codeList)) as String
        // convert_switch 云控开关：false 时隐藏 convert 按钮
        val convertSwitch = CloudControl.getInstance().getValueOrDefault("convert_switch", true) as Boolean
        // Parsing may give null, which the check below treats like an empty list.
        val topCodeList = JsonUtils.fromJson(
            Top_Button_Json,
            List::class.java,
            String::class.java
        ) as List<String>?
        val codeResult = ArrayList<String>()
        if (topCodeList != null) {
            for (e in topCodeList) {
                // Example: a cloud list ["scan", "foo", "convert", "scan"] with convertSwitch
                // false gives ["scan", "scan"]; unknown codes go, duplicates stay.
                if ((e in VALID_CODE) && !(e == "convert" && !convertSwitch)) {
                    codeResult.add(e)
                }
            }
        }

        // A fully filtered result falls back to the whole built-in list, which includes convert
        // even when the switch is off.
        val codes = if (codeResult.isNotEmpty()) codeResult else codeList
        return buildButtons(codes)
    }

    /**
     * 构建按钮列表
     * @param codes 按钮代码列表
     * @return 按钮列表
     */
    private fun buildButtons(codes: List<String>): MutableList<HomeTopButtons.TopButtonItem?> {
        // The cast to HomeIconConfig fails if the lookup returns null or another type.
        val cloudConfig = CloudControl.getInstance().getOnlineParamValue(
            HomeIconConfig::class.java
        ) as HomeIconConfig
        // 使用map存储按钮索引（从1开始）
        val buttonIndexMap = HashMap<String, Int?>()

        // Created once, so every button gets the same Drawable instance.
        val sharedBackground = this.createButtonBackground()

        // All seven items are built on each call; those whose code is not requested are discarded.
        val buttonMap: MutableMap<String, HomeTopButtons.TopButtonItem?> = HashMap()
        buttonMap["openfile"] = TopButtonItemBuilder()
            .setIconResId(R.drawable.home_top_open_file)
            .setBackground(sharedBackground)
            .setLabel(ResourceUtils.getString(R.string.main_tab_open_file))
            .setClickListener(OpenFileClick(buttonIndexMap))
            .build()

        buttonMap["annotate"] = TopButtonItemBuilder()
            .setIconResId(R.drawable.home_top_annotate)
            .setBackground(sharedBackground)
            .setLabel(ResourceUtils.getString(R.string.main_tab_annotate))
            .setClickListener(AnnotateClick(buttonIndexMap))
            .build()

        buttonMap["convert"] = TopButtonItemBuilder()
            .setIconResId(R.drawable.home_top_convert)
            .setBackground(sharedBackground)
            .setLabel(ResourceUtils.getString(R.string.pdf_document_convert))
            .setClickListener(ConvertClick(buttonIndexMap))
            .build()

        buttonMap["fillform"] = TopButtonItemBuilder()
            .setIconResId(R.drawable.home_top_fill_form)
            .setBackground(sharedBackground)
            .setLabel(ResourceUtils.getString(R.string.main_tab_fill_form))
            .setClickListener(FillFormClick(buttonIndexMap))
            .build()

        buttonMap["sign"] = TopButtonItemBuilder()
            .setIconResId(R.drawable.home_top_sign)
            .setBackground(sharedBackground)
            .setLabel(ResourceUtils.getString(R.string.main_tab_sign))
            .setClickListener(SignClick(buttonIndexMap))
            .build()

        // The scan label and icon come from the cloud icon config; a null or empty label falls
        // back to the scan string resource, while the icon URL is passed through even if null.
        buttonMap["scan"] = TopButtonItemBuilder()
            .setIconResId(R.drawable.home_top_scan)
            .setBackground(sharedBackground)
            .setLabel(if (TextUtils.isEmpty(cloudConfig.scanText)) ResourceUtils.getString(R.string.public_scan) else cloudConfig.scanText)
            .setIconUrl(cloudConfig.scanIcon)
            .setClickListener(ScanClick(buttonIndexMap))
            .build()

        buttonMap["edit"] = TopButtonItemBuilder()
            .setIconResId(R.drawable.home_top_edit)
            .setBackground(sharedBackground)
            .setLabel(ResourceUtils.getString(R.string.main_tab_edit))
            .setClickListener(EditClick(buttonIndexMap))
            .build()

        val result = ArrayList<TopButtonItem?>()
        // 循环中设置索引
        for ((index, code) in codes.withIndex()) {
            buttonIndexMap[code] = index + 1
            buttonMap[code]?.let(result::add)
        }
        return result
    }

    /**
     * 创建按钮背景
     * @return 按钮背景
     */
    private fun createButtonBackground(): Drawable {
        val context = AppContext.context
        // Corner radius is 5dp; the shadow padding is 8dp left and right and 20dp top and bottom,
        // with a 20dp shadow radius truncated to int.
        val cornerRadius = ViewUtils.dpToPxFloat(context, 5f)
        val shadowOffsetX = ViewUtils.dpToPxFloat(context, 8f)
        val shadowOffsetY = ViewUtils.dpToPxFloat(context, 20f)
        val shadowRadius = ViewUtils.dpToPxFloat(context, 20f)
        val shadowBuilder = ShadowBuilder()
            .setShadowColor(
                ResourceUtils.getColorOrDefault(
                    R.dimen._479sdp
                )
            )
            .setShadowPadding(RectF(shadowOffsetX, shadowOffsetY, shadowOffsetX, shadowOffsetY))
            .setShadowRadius(shadowRadius.toInt())
            .setShadowSide(4369)

        // White fill, with the same corner radius passed for both radius arguments.
        return ShadowDrawable(shadowBuilder, Color.WHITE, cornerRadius, cornerRadius)
    }

    /**
     * 按钮等级枚举
     */
    enum class ButtonTier {
        FREE,
        LIMIT_FREE,
        CHARGE
    }

    /**
     * 按钮项数据类
     */
    class TopButtonItem(
        val label: String?,
        val iconResId: Int,
        val background: Drawable?,
        val iconUrl: String?,
        val tier: ButtonTier?,
        val clickListener: View.OnClickListener?,
        val showBadge: Boolean
    )

    /**
     * 按钮项构建器
     */
    class TopButtonItemBuilder() {
        /**
         * Unset fields default to a null label, icon resource 0, no background, URL or listener,
         * and no badge.
         */
        private var label: String? = null
        private var iconResId: Int = 0
        private var background: Drawable? = null
        private var iconUrl: String? = null
        private var tier: ButtonTier? = null
        private var clickListener: View.OnClickListener? = null
        private var showBadge: Boolean = false

        fun setLabel(label: String?): TopButtonItemBuilder {
            this.label = label
            return this
        }

        fun setIconResId(iconResId: Int): TopButtonItemBuilder {
            this.iconResId = iconResId
            return this
        }

        fun setBackground(background: Drawable?): TopButtonItemBuilder {
            this.background = background
            return this
        }

        fun setIconUrl(iconUrl: String?): TopButtonItemBuilder {
            this.iconUrl = iconUrl
            return this
        }

        fun setClickListener(clickListener: View.OnClickListener?): TopButtonItemBuilder {
            this.clickListener = clickListener
            return this
        }

        /**
         * Copies the current field values, so later setter calls on this builder do not change an
         * item already built.
         */
        fun build(): TopButtonItem {
            return TopButtonItem(
                label,
                iconResId,
                background,
                iconUrl,
                tier,
                clickListener,
                showBadge
            )
        }
    }

    /**
     * 打开文件按钮点击事件
     * @param buttonIndexMap 按钮索引映射
     */
    class OpenFileClick(private val buttonIndexMap: HashMap<String, Int?>) :
        ClickThrottleListener() {
        override fun onViewClicked(v: View?) {
            // The position is looked up at click time and is null if openfile was not placed;
            // unlike the other listeners, this one logs before starting the screen.
            MainPageEvents.logMainTopButtonClick("openfile", buttonIndexMap["openfile"])
            ActToolNewDocument.Companion.start(
                "open_file",
                "openfile"
            )
        }
    }

    /**
     * 标注按钮点击事件
     * @param buttonIndexMap 按钮索引映射
     */
    class AnnotateClick(private val buttonIndexMap: HashMap<String, Int?>) :
        ClickThrottleListener() {
        override fun onViewClicked(v: View?) {
            // Each of these listeners starts the tool screen with a title and a source tag, then
            // logs its code with its 1-based position.
            ActToolNewDocument.Companion.start(
                "Annotation",
                "main_annotate"
            )
            MainPageEvents.logMainTopButtonClick("annotate", buttonIndexMap["annotate"])
        }
    }

    /**
     * 转换按钮点击事件
     * @param buttonIndexMap 按钮索引映射
     */
    class ConvertClick(private val buttonIndexMap: HashMap<String, Int?>) :
        ClickThrottleListener() {
        override fun onViewClicked(v: View?) {
            ActToolNewDocument.Companion.start(
                "Convert",
                "main_convert"
            )
            MainPageEvents.logMainTopButtonClick("convert", buttonIndexMap["convert"])
        }
    }

    /**
     * 填写表单按钮点击事件
     * @param buttonIndexMap 按钮索引映射
     */
    class FillFormClick(private val buttonIndexMap: HashMap<String, Int?>) :
        ClickThrottleListener() {
        override fun onViewClicked(v: View?) {
            ActToolNewDocument.Companion.start(
                "Fill & Sign",
                "main_fill"
            )
            MainPageEvents.logMainTopButtonClick("fillform", buttonIndexMap["fillform"])
        }
    }

    /**
     * 签名按钮点击事件
     * @param buttonIndexMap 按钮索引映射
     */
    class SignClick(private val buttonIndexMap: HashMap<String, Int?>) : ClickThrottleListener() {
        override fun onViewClicked(v: View?) {
            ActToolNewDocument.Companion.start(
                "Sign",
                "main_sign"
            )
            MainPageEvents.logMainTopButtonClick("sign", buttonIndexMap["sign"])
        }
    }

    /**
     * 扫描按钮点击事件
     * @param buttonIndexMap 按钮索引映射
     */
    class ScanClick(private val buttonIndexMap: HashMap<String, Int?>) : ClickThrottleListener() {
        override fun onViewClicked(v: View?) {
            // Opens the scan picker by ARouter path with scan_fragment 2 and pdf_refer main_top,
            // navigating from the application context.
            ARouter.getInstance().build("/picture/scaner/ChoosePictureActivity")
                .withInt("scan_fragment", 2)
                .withString("pdf_refer", "main_top")
                .navigation(AppContext.context)
            MainPageEvents.logMainTopButtonClick("scan", buttonIndexMap["scan"])
        }
    }

    /**
     * 编辑按钮点击事件
     * @param buttonIndexMap 按钮索引映射
     */
    class EditClick(private val buttonIndexMap: HashMap<String, Int?>) : ClickThrottleListener() {
        override fun onViewClicked(v: View?) {
            ActToolNewDocument.Companion.start(
                "PDF Reader Pro",
                "main_edit"
            )
            MainPageEvents.logMainTopButtonClick("edit", buttonIndexMap["edit"])
        }
    }
}
