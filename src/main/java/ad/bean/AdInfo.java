/*
 * Holds one ad as parsed from JSON: Gson fills each annotated field from the key named in
 * @SerializedName, and nested Video, BidResult with its BidAd, Coupon and Search objects hold
 * grouped data. Beyond the data, the class derives a few values: a lazily built event map, a
 * fallback identifier taken from the first non-empty link field, a hash-based key, and two copies,
 * a shallow one from clone() and a JSON round trip from deepClone(). Fields with initializers keep
 * those values whenever Gson builds the object through the no-argument constructor and the JSON
 * lacks their key.
 */
package ad.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mopub.common.util.JSONUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

public class AdInfo implements Serializable, Cloneable {
    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Cached by getGaEvent and has no Gson annotations, so whether it is written or read by
     * deepClone depends on how the Gson instance from JSONUtil treats unannotated fields.
     */
    private HashMap<String, String> mGaEvent;

    /**
     * Each call builds a new collector with no tag, and because the class is an inner class the
     * collector keeps a reference to this AdInfo.
     */
    public EventCollector getDefaultEventCollector() {
        return new DefaultEventCollector();
    }

    /**
     * Same as the no-argument form but stores name as the tag; a null name leaves the tag null,
     * just as the no-argument form does.
     */
    public EventCollector getDefaultEventCollector(String name) {
        return new DefaultEventCollector(name);
    }

    /**
     * Non-static, so every instance is tied to the AdInfo that created it; being private, callers
     * only reach it through the EventCollector type.
     */
    private class DefaultEventCollector implements EventCollector {
        /**
         * Stays null unless the one-argument constructor supplies it.
         */
        private String tag;

        public DefaultEventCollector() {
        }

        public DefaultEventCollector(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Video part of an ad, read from the nested "video" object with the same Gson annotations the
     * outer class uses.
     */
    public static class Video implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("video_url")
        public String video_url;

        /**
         * The JSON key here is "adtype", the same key the outer adtype field uses, but inside the
         * video object it fills play_style.
         */
        @Expose
        @SerializedName("adtype")
        public String play_style;

        /**
         * Held as a string, and "3" is kept when the JSON has no duration key.
         */
        @Expose
        @SerializedName("duration")
        public String duration = "3";

        @Expose
        @SerializedName("web_url")
        public String webUrl;

        /**
         * Starts at 0 when the key is missing; the outer class declares VERTICAL_VIDEO as 1.
         */
        @Expose
        @SerializedName("video_type")
        public int videoType = 0;

        /**
         * Each event key from firstQuartile through resume maps to a string array; an absent key
         * leaves the array null, so callers must check before iterating.
         */
        @Expose
        @SerializedName("firstQuartile")
        public String[] firstQuartile;

        @Expose
        @SerializedName("midpoint")
        public String[] midpoint;

        @Expose
        @SerializedName("thirdQuartile")
        public String[] thirdQuartile;

        @Expose
        @SerializedName("start")
        public String[] start;

        @Expose
        @SerializedName("complete")
        public String[] complete;

        @Expose
        @SerializedName("creativeView")
        public String[] creativeView;

        @Expose
        @SerializedName("pause")
        public String[] pause;

        @Expose
        @SerializedName("resume")
        public String[] resume;

    }

    /**
     * Bid details nested under BidResult.adm; every field is a string except template, which is an
     * int and reads as 0 when its key is absent.
     */
    public static class BidAd implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("bid_id")
        public String bid_id;

        @Expose
        @SerializedName("placement_id")
        public String placement_id;

        @Expose
        @SerializedName("encrypted_cpm")
        public String encrypted_cpm;

        @Expose
        @SerializedName("sdk_version")
        public String sdk_version;

        @Expose
        @SerializedName("payload")
        public String payload;

        @Expose
        @SerializedName("resolved_placement_id")
        public String resolved_placement_id;

        @Expose
        @SerializedName("bid_time_token")
        public String bid_time_token;

        @Expose
        @SerializedName("format")
        public String format;
        @Expose
        @SerializedName("template")
        public int template;

        @Expose
        @SerializedName("device_id")
        public String device_id;
        @Expose
        @SerializedName("type")
        public String type;
    }

    /**
     * Wraps a bid response; its adm key is parsed as a nested BidAd object rather than kept as raw
     * text.
     */
    public static class BidResult implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("format")
        public String format;

        @Expose
        @SerializedName("notify_url")
        public String notify_url;

        @Expose
        @SerializedName("adm")
        public BidAd adm;
    }

    /**
     * Coupon strings from the nested coupon object; each stays null if its key is absent.
     */
    public static class Coupon implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("coupon_subtitle")
        public String couponSubtitle;

        @Expose
        @SerializedName("coupon_platform")
        public String couponPlatform;

        @Expose
        @SerializedName("coupon_title")
        public String couponTitle;
    }

    /**
     * Search data from the nested search object; note the key search_backup_link fills
     * searchBackupUrl, so key and field names differ.
     */
    public static class Search implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("search_pkg")
        public String searchPkg;

        @Expose
        @SerializedName("search_deeplink")
        public String searchDeeplink;

        @Expose
        @SerializedName("search_key")
        public String searchKey;

        @Expose
        @SerializedName("search_backup_link")
        public String searchBackupUrl;

    }

    /**
     * auto_install starts at 0, so a record only equals this value when its JSON sets the key to
     * 1.
     */
    public static final int AUTO_INSTALL = 1;

    public static final int FORMAT_FULLSCREEN = 0;
    public static final int FORMAT_NATIVE = 1;


    /**
     * The INFO_FLOW_ values 4 to 11 and the bg_ values 0 to 3 together use each number from 0 to
     * 11 exactly once, so a value from either group can be compared against one int without
     * clashes.
     */
    public static final int INFO_FLOW_DIAL = 5;
    public static final int INFO_FLOW_LIVE1 = 6;
    public static final int INFO_FLOW_LIVE2 = 7;
    public static final int INFO_FLOW_LIVE3 = 8;
    public static final int bg_big_cards = 0;
    public static final int bg_small_cards = 1;
    public static final int bg_three_cards = 2;
    public static final int bg_download_cards = 3;
    public static final int INFO_FLOW_THREE_PIC = 4;
    public static final int INFO_FLOW_TWO_PIC = 9;
    public static final int INFO_FLOW_STANDARD_UP_IMG_DOWN_TEXT = 10;
    public static final int INFO_FLOW_STANDARD_LEFT_IMG_RIGHT_TEXT = 11;

    /**
     * These strings equal the JSON keys of the style and images fields below.
     */
    public static final String new_inif_ad_field_style = "style";
    public static final String new_inif_ad_field_images = "images";

    public static final int VERTICAL_VIDEO = 1;

    public static final String BANNER_CLOSE_BTN_COLOR_WHITE = "white";
    public static final String BANNER_CLOSE_BTN_COLOR_GRAY = "gray";
    /**
     * Equals the JSON key of the vip field.
     */
    public static final String new_inif_ad_field_vip = "vip";

    @Expose
    @SerializedName("push_notification_style")
    public int push_notification_style;
    @Expose
    @SerializedName("m_id")
    public String materialId;
    @Expose
    @SerializedName("search")
    public Search search;
    @Expose
    @SerializedName("incentive_text")
    public String incentive_text;
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("ext")
    public String ext;
    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("channel_name")
    public String channel_name;

    @Expose
    @SerializedName("images")
    public String[] images;

    @Expose
    @SerializedName("notification_icon")
    public String notification_icon;

    @Expose
    @SerializedName("notification_small_icon")
    public String notification_small_icon;

    @Expose
    @SerializedName("keyword")
    public String keyword;

    @Expose
    @SerializedName("push_long_title")
    public String push_long_title;

    @Expose
    @SerializedName("push_long_content")
    public String push_long_content;

    @Expose
    @SerializedName("push_big_pic_url")
    public String push_big_pic_url;

    @Expose
    @SerializedName("small_image_url")
    public String component_small_pic_url;

    @Expose
    @SerializedName("tips_type")
    public String component_tips_type;

    @Expose
    @SerializedName("tips_all_version")
    public String component_tips_all_version;

    @Expose
    @SerializedName("tips_ss_version")
    public String component_tips_ss_version;

    @Expose
    @SerializedName("tips_ppt_version")
    public String component_tips_ppt_version;

    @Expose
    @SerializedName("tips_pdf_version")
    public String component_tips_pdf_version;

    @Expose
    @SerializedName("tips_doc_version")
    public String component_tips_doc_version;


    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("origin_price")
    public String origin_price;

    @Expose
    @SerializedName("volume")
    public String volume;

    @Expose
    @SerializedName("background")
    public String background;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("style")
    public int style;

    @Expose
    @SerializedName("ratio")
    public float ratio;

    @Expose
    @SerializedName("ad_weight")
    public int ad_weight;
    @Expose
    @SerializedName("desc")
    public String desc;
    @Expose
    @SerializedName("explain")
    public String explain;
    @Expose
    @SerializedName("tags")
    public String tags;

    @Expose
    @SerializedName("deeplink")
    public String deeplink;

    @Expose
    @SerializedName("jd_url")
    public String jd_url;

    @Expose
    @SerializedName("crid")
    public String crid;

    @Expose
    @SerializedName("fish")
    public boolean fish;

    /**
     * bid_result nests BidResult, which in turn nests BidAd, so one ad JSON can carry three object
     * levels.
     */
    @Expose
    @SerializedName("bid_result")
    public BidResult bid_result;

    @Expose
    @SerializedName("is_native_bar")
    public boolean is_native_bar;

    @Expose
    @SerializedName("adfrom")
    public String adfrom;

    @Expose
    @SerializedName("adtype")
    public String adtype;

    @Expose
    @SerializedName("cid")
    public String cid;

    @Expose
    @SerializedName("auto_install")
    public int auto_install = 0;

    @Expose
    @SerializedName("wps_ad_source")
    public String wps_ad_source;

    @Expose
    @SerializedName("click_url")
    public String click_url;

    @Expose
    @SerializedName("auto_open_url")
    public String auto_open_url;

    @Expose
    @SerializedName("web_url")
    public String web_url;

    /**
     * The key column_cover_style fills mColumnCoverStyle, which starts at 1 rather than 0.
     */
    @Expose
    @SerializedName("column_cover_style")
    public int mColumnCoverStyle = 1;

    @Expose
    @SerializedName("use_webview_title")
    public int use_webview_title;

    @Expose
    @SerializedName("webview_icon")
    public String webview_icon;

    @Expose
    @SerializedName("webview_title")
    public String webview_title;

    @Expose
    @SerializedName("refreshable")
    public int refreshable = 0;

    @Expose
    @SerializedName("canRotate")
    public int canRotate = 0;
    @Expose
    @SerializedName("canshare")
    public int canshare = 1;

    @Expose
    @SerializedName("portrait")
    public int portrait = 0;

    @Expose
    @SerializedName("showStatusBar")
    public int showStatusBar = 1;
    /**
     * Defaults to "BROWSER" when the JSON gives no jump value.
     */
    @Expose
    @SerializedName("jump")
    public String jump = "BROWSER";
    @Expose
    @SerializedName("js_background")
    public String js_background;
    @Expose
    @SerializedName("js_background_preload")
    public String js_background_preload;
    @Expose
    @SerializedName("doc_url")
    public String doc_url;
    /**
     * Declared with a wildcard element type, so Gson cannot know the element class and builds its
     * own generic values for each entry.
     */
    @Expose
    @SerializedName("live_list")
    public List<?> live_list;

    @Expose
    @SerializedName("category")
    public String category;

    /**
     * Starts as an empty string rather than null, as browser_type and extra also do, so string
     * calls on them work until JSON sets one to null.
     */
    @Expose
    @SerializedName("_ga_position")
    public String _ga_position = "";

    @Expose
    @SerializedName("browser_type")
    public String browser_type = "";

    /**
     * Defaults to 5 when the key is missing.
     */
    @Expose
    @SerializedName("effective_time")
    public int effective_time = 5;

    /**
     * Stamped with the clock in milliseconds when the object is constructed; a request_time key in
     * the JSON replaces it, which is how deepClone keeps the original time rather than the copy's
     * creation time.
     */
    @Expose
    @SerializedName("request_time")
    public long request_time = System.currentTimeMillis();

    /**
     * The key tbk_discount fills couponPrice, so searching by key name will not find this field.
     */
    @Expose
    @SerializedName("tbk_discount")
    public String couponPrice;

    @Expose
    @SerializedName("linkage_config")
    public String linkageConfig;

    @Expose
    @SerializedName("is_linkage")
    public boolean isLinkage;

    @Expose
    @SerializedName("linkage_ads")
    public String linkageAds;
    @Expose
    @SerializedName("activity_task")
    public String activityTask;

    /**
     * Defaults to "outer_market" when no download_type is given.
     */
    @Expose
    @SerializedName("download_type")
    public String download_type = "outer_market";

    @Expose
    @SerializedName("download_url")
    public String download_url;

    @Expose
    @SerializedName("ad_sign")
    public int ad_sign;

    @Expose
    @SerializedName("ad_sign_text")
    public String ad_sign_text;

    @Expose
    @SerializedName("tb_url")
    public String tb_url;

    @Expose
    @SerializedName("track_tag")
    public String track_tag;

    @Expose
    @SerializedName("coupon")
    public Coupon coupon;

    @Expose
    @SerializedName("hide_time")
    public int hide_time;

    @Expose
    @SerializedName("ad_format")
    public int ad_format;

    @Expose
    @SerializedName("dial_fetch_timeout")
    public int dial_fetch_timeout;

    @Expose
    @SerializedName("dial_fetch_url")
    public String dial_fetch_url;
    @Expose
    @SerializedName("show_count")
    public int show_count;

    /**
     * The keys text and textcolor fill tail_text and tail_text_color.
     */
    @Expose
    @SerializedName("text")
    public String tail_text;
    @Expose
    @SerializedName("textcolor")
    public String tail_text_color;

    @Expose
    @SerializedName("ad_show_type")
    public String ad_show_type;

    /**
     * Both validity times are longs and read as 0 when their keys are absent.
     */
    @Expose
    @SerializedName("end_valid_time")
    public long end_valid_time;

    @Expose
    @SerializedName("begin_valid_time")
    public long begin_valid_time;
    @Expose
    @SerializedName("btn_color_black")
    public String btn_color_black;
    @Expose
    @SerializedName("btn_color_bright")
    public String btn_color_bright;
    @Expose
    @SerializedName("button")
    public String button;
    @Expose
    @SerializedName("close_btn_color")
    public String close_btn_color;
    @Expose
    @SerializedName("desktopname")
    public String desktopname;

    /**
     * These tracking arrays stay null, not empty, when their keys are missing, so a loop over any
     * of them needs a null check first.
     */
    @Expose
    @SerializedName("receive_tracking_url")
    public String[] receive_tracking_url;

    @Expose
    @SerializedName("impr_tracking_url")
    public String[] impr_tracking_url;

    @Expose
    @SerializedName("pkg")
    public String pkg;

    @Expose
    @SerializedName("install_tracking_url")
    public String[] install_tracking_url;


    @Expose
    @SerializedName("click_tracking_url")
    public String[] click_tracking_url;

    @Expose
    @SerializedName("download_tracking_url")
    public String[] download_tracking_url;

    /**
     * value = is the same annotation attribute as the short form used elsewhere; the key
     * brand_click_tracking fills brandClickTracking.
     */
    @Expose
    @SerializedName(value = "brand_click_tracking")
    public String[] brandClickTracking;

    @Expose
    @SerializedName(value = "brand_impr_tracking")
    public String[] brandImprTracking;

    @Expose
    @SerializedName("vip")
    public String vip;
    @Expose
    @SerializedName("ecpm")
    public float ecpm;

    /**
     * Parsed as a map from string keys to string values; it stays null when the key is absent.
     */
    @Expose
    @SerializedName("res_type")
    public HashMap<String, String> res_type;

    @Expose
    @SerializedName("extra")
    public String extra = "";

    @Expose
    @SerializedName("interaction_types")
    public String interaction_types;

    @Expose
    @SerializedName("video")
    public Video video;
    @Expose
    @SerializedName("vast_video")
    public String vast_video;

    /**
     * Defaults to "staticDrawable" when no src_type is given.
     */
    @Expose
    @SerializedName("src_type")
    public String src_type = "staticDrawable";

    /**
     * The key banner_style fills mBannerStyle, which defaults to 1.
     */
    @Expose
    @SerializedName("banner_style")
    public int mBannerStyle = 1;

    public boolean hasReportCommodityShow;

    @Expose
    @SerializedName("is_frozen")
    public boolean is_frozen = false;

    @Expose
    @SerializedName("res_id")
    public String res_id;

    @Expose
    @SerializedName("card_name")
    public String card_name;

    @Expose
    @SerializedName("channel_category_id")
    public String channel_category_id;

    @Expose
    @SerializedName("alternative_browser_type")
    public String alternative_browser_type;
    @Expose
    @SerializedName("media_from")
    public String media_from;

    /**
     * An empty interface, so a collector exposes no methods through this type; both
     * getDefaultEventCollector overloads return instances of it.
     */
    public interface EventCollector {
    }

    /**
     * Gson can use this constructor, which lets the field initializers above run before JSON
     * values are applied.
     */
    public AdInfo() {
    }

    /**
     * Always returns the empty string, since defaultActionType has no other branch.
     */
    public String getAdActionType() {
        return defaultActionType();
    }

    /**
     * Built on the first call from adfrom, title and tags and then reused, so later changes to
     * those fields do not reach the map; null field values go in as null entries, which HashMap
     * allows. The same map is returned each time, so a caller's edits persist, and a shallow clone
     * shares it if it was built before cloning.
     */
    public HashMap<String, String> getGaEvent() {
        if (mGaEvent == null) {
            mGaEvent = new HashMap<>();
            mGaEvent.put("adfrom", adfrom);
            mGaEvent.put("title", title);
            mGaEvent.put("tags", tags);
        }
        return mGaEvent;
    }

    private String defaultActionType() {
        return "";
    }

    /**
     * @return 关键字段 背景图链接，点击地址  公共广告位的唯一标识。
     */
    public String getUniqueAdId() {
        // Checks background, icon and deeplink in that order, each with TextUtils.isEmpty so null
        // and "" are both skipped; for example background "" and icon "x" returns "x". If all
        // three are empty it returns click_url unchecked, which may itself be null or empty.
        if (!TextUtils.isEmpty(this.background)) {
            return this.background;
        } else if (!TextUtils.isEmpty(this.icon)) {
            return this.icon;
        } else if (!TextUtils.isEmpty(this.deeplink)) {
            return this.deeplink;
        }
        return this.click_url;
    }

    /**
     * Returns the decimal text of hashCode, which may start with a minus sign; info must not be
     * null, and two objects share a key only when their hashCode values match.
     */
    public static String getKey(AdInfo info) {
        return String.valueOf(info.hashCode());
    }

    @Override
    @SneakyThrows
    public Object clone() {
        return super.clone();
    }

    /**
     * Copies by writing this object to JSON and reading it back, so nested objects and arrays
     * become new instances. Any exception is swallowed and null is returned, so callers must check
     * for null; fields the Gson instance skips come back with the no-argument constructor's
     * values.
     */
    public AdInfo deepClone() {
        try {
            String json = JSONUtil.getGson().toJson(this);
            return JSONUtil.getGson().fromJson(json, AdInfo.class);
        } catch (Exception e) {
        }
        return null;
    }
}
