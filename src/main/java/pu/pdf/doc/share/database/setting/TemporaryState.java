/*
 * Groups one-off flags, counters, timestamps and environment switches that live as string rows in
 * PropertyDatabase. Each getter pairs a fixed key with its own default, and several "first time"
 * flags start true by default and are cleared by writing false. Release builds bypass the store
 * for the network environment and cloud-control timing. The network environment read is cached in
 * a static field after the first non-empty result. Feedback-related checks also require the
 * FeedbackConfig switch from CloudControl.
 */
package pu.pdf.doc.share.database.setting;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.base.BuildFlags;

import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.FeedbackConfig;
import pu.pdf.doc.share.database.PropertyDatabase;

public abstract class TemporaryState {

    /**
     * Holds the first non-empty network config read in a non-release build; nothing here resets
     * it, so later changes to the stored key are not seen while it holds a value.
     */
    private static String cachedNetworkConfig = null;

    public static boolean isTemporarilyPriceIsolated(Context context) {
        return PropertyDatabase.getBoolean(context, "_temporary_price_isolation_flag",
                false);
    }

    public static void saveDeviceImei(Context context, String imei) {
        // Empty or null values are ignored, keeping whatever was saved before.
        if (!TextUtils.isEmpty(imei)) {
            PropertyDatabase.putString(context, "_temporary_device_imei", imei);
        }
    }

    public static void saveEditorTabMove(Context context, String move) {
        // A null move is stored as "" by putString, which getEditorTabMove then returns instead of
        // null.
        PropertyDatabase.putString(context, "temporary_editor_tab_move", move);
    }

    public static void saveEditorTabSelected(Context context, String selected) {
        PropertyDatabase.putString(context, "temporary_editor_tab_selected", selected);
    }

    /**
     * 用户最后一次使用文档的时间
     */
    public static void saveDocumentOpenTime(Context context) {
        // Stores wall-clock milliseconds; getDocumentOpenTime and isPromotionDue compare against
        // System.currentTimeMillis.
        PropertyDatabase.putLong(context, "temporary_document_open_time",
                System.currentTimeMillis());
    }


    public static void saveFirstClickGdprAgreed(Context context) {
        PropertyDatabase.putBoolean(context, "temporary_first_click_gdpr_agree_", true);
    }

    /**
     * 记录一天内转换的次数
     */
    public static void saveConvertCountOneDay(Context context, int convertCountOneDay) {
        PropertyDatabase.putInt(context, "temporary_convert_count_one_day", convertCountOneDay);
    }

    public static void saveConvertToGotVip(Context context, boolean convertToGotVip) {
        PropertyDatabase.putBoolean(context, "temporary_convert_to_got_vip", convertToGotVip);
    }

    /**
     * 是否显示转换模块的红点
     */
    public static void saveConvertRedDotShow(Context context, boolean convertRedDotShow) {
        PropertyDatabase.putBoolean(context, "temporary_convert_red_dot_show", convertRedDotShow);
    }

    public static void saveConvertStartTimeOneDay(Context context, long convertStartTimeOneDay) {
        PropertyDatabase.putLong(context, "temporary_convert_start_time_one_day",
                convertStartTimeOneDay);
    }

    /**
     * 是否显示转换模块的提示
     */
    public static void saveConvertTipShow(Context context, boolean convertTipShow) {
        PropertyDatabase.putBoolean(context, "temporary_convert_tip_show", convertTipShow);
    }

    public static void saveEditorCurrentCloudGoogleDriver(Context context,
            String editorCurrentCloudGoogleDriver) {
        PropertyDatabase.putString(context, "temporary_editor_current_cloud_google_driver",
                editorCurrentCloudGoogleDriver);
    }

    public static void saveEndGuideProcessed(Context context) {
        PropertyDatabase.putBoolean(context, "temporary_end_guide_processor_", true);
    }

    public static void markFirstAssertCopyDone(Context context) {
        // Writes false because this flag reads true by default; isFirstAssertCopy stays true until
        // this runs.
        PropertyDatabase.putBoolean(context, "_temporary_first_assert_copy_4_1_0", false);
    }

    public static void saveFirstEnter(Context context) {
        // Same inverted pattern: isFirstEnter defaults to true and becomes false after this call.
        PropertyDatabase.putBoolean(context, "_temporary_first_enter_", false);
    }

    public static void saveFirstEnterBilling(Context context) {
        // Unlike saveFirstEnter, this writes true, and isFirstEnterBilling defaults to false.
        PropertyDatabase.putBoolean(context, "temporary_first_enter_billing_", true);
    }

    /**
     * 执行一次默认标签插入，表明默认标签已经插入完成
     */
    public static void clearFirstInsertDefaultTags(Context context) {
        // Writing false ends the default-true state read by isFirstInsertDefaultTags.
        PropertyDatabase.putBoolean(context, "_temporary_first_insert_default_tags", false);
    }

    /**
     * 首次进入标签管理标志
     */
    public static void clearFirstLabelManagement(Context context) {
        PropertyDatabase.putBoolean(context, "_temporary_first_label_management", false);
    }

    public static void saveLabelIsEmpty(Context context, boolean labelIsEmpty) {
        PropertyDatabase.putBoolean(context, "_temporary_label_is_empty", labelIsEmpty);
    }

    public static void saveMainFeedbackShow(Context context, boolean mainFeedbackShow) {
        PropertyDatabase.putBoolean(context, "temporary_main_feedback_show", mainFeedbackShow);
    }

    public static void saveMemberShow(Context context, boolean memberShow) {
        PropertyDatabase.putBoolean(context, "_temporary_member_show", memberShow);
    }

    public static void saveAdapter11TipShow(Context context, boolean tipShow11) {
        PropertyDatabase.putBoolean(context, "temporary_adapter_11_tip_show", tipShow11);
    }

    public static void saveAdapter11LocalSaveTipShow(Context context, boolean tipShow11) {
        PropertyDatabase.putBoolean(context, "temporary_adapter_11_local_save_tip_show",
                tipShow11);
    }

    /** Remembers that the last conversion failed. */
    public static void setConvertFailed(Context context, boolean convertFailed) {
        PropertyDatabase.putBoolean(context, "temporary_convert_failed", convertFailed);
    }

    /** True when the network config is "online", the production servers. */
    public static boolean isProductionMode(Context context) {
        // Compares against the same value as isOnlineMode, which additionally returns true
        // outright in release builds.
        return "online".equals(getNetworkConfig(context));
    }

    public static long getCloudControlNetTime(Context context) {
        // Release builds use a fixed 14400000 ms (4 hours); otherwise the stored value is used,
        // defaulting to 600000 ms (10 minutes).
        return BuildFlags.ENABLE_RELEASE ? 14400000L : PropertyDatabase.getLong(context, "_temporary_cloud_control_net_time", 600000L);
    }

    public static void saveEditorTabRedDotShow(Context context, boolean editorTabRedDotShow) {
        PropertyDatabase.putBoolean(context, "temporary_editor_tab_red_dot_show",
                editorTabRedDotShow);
    }

    public static int getConvertCountOneDay(Context context) {
        return PropertyDatabase.getInt(context, "temporary_convert_count_one_day", 0);
    }

    public static boolean isConvertToGotVip(Context context) {
        return PropertyDatabase.getBoolean(context, "temporary_convert_to_got_vip", false);
    }

    public static boolean isConvertRedDotShow(Context context) {
        return PropertyDatabase.getBoolean(context, "temporary_convert_red_dot_show", false);
    }

    /**
     * 转换开始时间
     */
    public static long getConvertStartTimeOneDay(Context context) {
        return PropertyDatabase.getLong(context, "temporary_convert_start_time_one_day", 0L);
    }

    public static boolean isConvertTipShow(Context context) {
        return PropertyDatabase.getBoolean(context, "temporary_convert_tip_show", false);
    }

    public static String getEditorCurrentCloudGoogleDriver(Context context) {
        return PropertyDatabase.getStringOrDefault(context,
                "temporary_editor_current_cloud_google_driver", "");
    }

    public static String getDeviceImei(Context context) {
        // Returns null when nothing was saved, since saveDeviceImei never stores an empty value.
        return PropertyDatabase.getStringOrDefault(context, "_temporary_device_imei", null);
    }

    public static boolean isMainFeedbackShow(Context context) {
        // The cloud feedback switch is checked first, so the local flag is read only when the
        // switch is on.
        return CloudControl.getInstance()
                .getTypedValue(FeedbackConfig.class)
                .isFbSwitch() &&
                PropertyDatabase.getBoolean(context, "temporary_main_feedback_show", false);
    }

    public static String getEditorTabMove(Context context) {
        return PropertyDatabase.getStringOrDefault(context, "temporary_editor_tab_move", null);
    }


    /**
     * Network environment (online, offline or preview), cached after the first read.
     */
    public static String getNetworkConfig(Context context) {
        // Release builds always report "online" without reading or caching the store.
        if (BuildFlags.ENABLE_RELEASE) {
            return "online";
        }
        // An empty cached value is not reused, so the store is read again on the next call.
        if (cachedNetworkConfig != null && cachedNetworkConfig.length() > 0) {
            return cachedNetworkConfig;
        }
        String networkControlConfig = BuildFlags.ENABLE_LOG ? "offline" : "online";
        // Default when the key is absent: "preview" with ENABLE_TEST; otherwise "offline" with
        // ENABLE_LOG, else "online". For example, ENABLE_TEST and ENABLE_LOG both true gives
        // "preview".
        final String defValue = BuildFlags.ENABLE_TEST ? "preview" : networkControlConfig;
        // A stored "" counts as present and is returned as "". It is never reused from the cache,
        // and none of the mode checks match it.
        cachedNetworkConfig =
                PropertyDatabase.getStringOrDefault(context, "_temporary_network_config", defValue);
        return cachedNetworkConfig;
    }

    /**
     * 用户最后一次使用文档的时间
     */
    public static long getDocumentOpenTime(Context context) {
        return PropertyDatabase.getLong(context, "temporary_document_open_time", 0);
    }

    public static boolean isAdapter11TipShow(Context context) {
        return PropertyDatabase.getBoolean(context, "temporary_adapter_11_tip_show", false);
    }

    public static boolean isAdapter11LocalSaveTipShow(Context context) {
        return PropertyDatabase.getBoolean(context, "temporary_adapter_11_local_save_tip_show",
                false);
    }

    public static String getEditorTabSelected(Context context) {
        return PropertyDatabase.getStringOrDefault(context, "temporary_editor_tab_selected", null);
    }

    public static boolean isEditorTabRedDotShow(Context context) {
        return PropertyDatabase.getBoolean(context, "temporary_editor_tab_red_dot_show", false);
    }

    public static boolean isFirstClickGdprAgreed(Context context) {
        return PropertyDatabase.getBoolean(context, "temporary_first_click_gdpr_agree_", false);
    }

    public static boolean isCloudControlNetFlag(Context context) {
        // Release builds always report true; otherwise the stored flag defaults to true.
        return BuildFlags.ENABLE_RELEASE ||
                PropertyDatabase.getBoolean(context, "_temporary_cloud_control_net_flag", true);
    }

    public static boolean isEndGuideProcessed(Context context) {
        return PropertyDatabase.getBoolean(context, "temporary_end_guide_processor_", false);
    }

    public static boolean isFirstAssertCopy(Context context) {
        return PropertyDatabase.getBoolean(context, "_temporary_first_assert_copy_4_1_0", true);
    }

    public static boolean isFirstEnter(Context context) {
        return PropertyDatabase.getBoolean(context, "_temporary_first_enter_", true);
    }

    public static boolean isFirstEnterBilling(Context context) {
        return PropertyDatabase.getBoolean(context, "temporary_first_enter_billing_", false);
    }

    /**
     * 直到第一次插入默认标签执行前才得到 true，用于判断默认标签是否已经插入
     */
    public static boolean isFirstInsertDefaultTags(Context context) {
        // Stays true until clearFirstInsertDefaultTags writes false.
        return PropertyDatabase.getBoolean(context, "_temporary_first_insert_default_tags", true);
    }

    /**
     * 首次进入标签管理标志
     */
    public static boolean isFirstLabelManagement(Context context) {
        return PropertyDatabase.getBoolean(context, "_temporary_first_label_management", true);
    }

    public static boolean isLabelEmpty(Context context) {
        // Defaults to true when saveLabelIsEmpty has never run.
        return PropertyDatabase.getBoolean(context, "_temporary_label_is_empty", true);
    }

    /**
     * 是否为线下模式
     */
    public static boolean isOfflineMode(Context context) {
        // Release builds are never offline; otherwise this needs the network config to be exactly
        // "offline".
        return !BuildFlags.ENABLE_RELEASE && "offline".equals(TemporaryState.getNetworkConfig(context));
    }

    /**
     * 是否为预览模式
     */
    public static boolean isPreviewMode(Context context) {
        return !BuildFlags.ENABLE_RELEASE && "preview".equals(TemporaryState.getNetworkConfig(context));
    }

    /**
     * 是否为正常模式
     */
    public static boolean isOnlineMode(Context context) {
        // Release builds are always online, matching getNetworkConfig's fixed "online".
        return BuildFlags.ENABLE_RELEASE || "online".equals(TemporaryState.getNetworkConfig(context));
    }

    public static boolean isPromotionDue(Context context) {
        FeedbackConfig config = CloudControl.getInstance().getTypedValue(FeedbackConfig.class);
        // With the feedback switch off, no promotion is due regardless of timing.
        if (!config.isFbSwitch()) {
            return false;
        }
        // Milliseconds since the last saved document open; when none was saved, the stored time is
        // 0 and this equals the current epoch time. For example, a last open 5000 ms ago with
        // getOpenTime of 3000 returns true.
        long oneDayOpenedTime = System.currentTimeMillis() - getDocumentOpenTime(context);
        return oneDayOpenedTime > config.getOpenTime();
    }
}
