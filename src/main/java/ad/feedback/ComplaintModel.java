/*
 * Holds the data of one ad complaint as Gson-serializable public fields, built from an AdInfo
 * object or from its JSON text. create fills the ad's identity, type, title and description.
 * reason and comment stay null until ComplaintDialog writes them on submit.
 */
package ad.feedback;

import android.text.TextUtils;

import ad.bean.AdInfo;

import com.mopub.common.util.JSONUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ComplaintModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_CRID = "crid";
    public static final String KEY_CID = "cid";
    public static final String KEY_S2S_AD_FROM = "s2s_ad_from";
    public static final String KEY_WPS_ID = "wps_id";
    public static final String KEY_AD_TYPE = "ad_type";
    public static final String KEY_AD_DESC = "ad_desc";
    public static final String KEY_AD_TITLE = "ad_title";
    public static final String KEY_REASON = "reason";
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_AD_FROM = "adfrom";
    public static final String KEY = "ovs_ad_complaint_model";
    public static final String PLACEMENT_SPLASH = "splash";
    public static final String PLACEMENT_CLOSE_FILE_PAGE = "close_file_page";
    public static final String PLACEMENT_BOTTOM_FLOW_AD = "bottomflow_ad";
    public static final String PLACEMENT_HOME_FLOW = "home_flow";

    @SerializedName(KEY_PLACEMENT)
    @Expose
    public String placement;


    @SerializedName(KEY_CRID)
    @Expose
    public String crid;


    @SerializedName(KEY_CID)
    @Expose
    public String cid;

    @SerializedName(KEY_S2S_AD_FROM)
    @Expose
    public String s2sAdFrom;

    @SerializedName(KEY_WPS_ID)
    @Expose
    public String wpsId;

    @SerializedName(KEY_AD_TYPE)
    @Expose
    public String adType;

    @SerializedName(KEY_AD_DESC)
    @Expose
    public String adDesc;


    @SerializedName(KEY_AD_TITLE)
    @Expose
    public String adTitle;

    @SerializedName(KEY_REASON)
    @Expose
    public String reason;

    @SerializedName(KEY_COMMENT)
    @Expose
    public String comment;

    @SerializedName(KEY_AD_FROM)
    @Expose
    public String adFrom;

    /**
     * Instances come only from the create methods.
     */
    private ComplaintModel() {
    }

    /**
     * vast_video wins over ad_show_type, so an ad with both a VAST video and show type "html" is
     * reported as "vast". Anything that is neither becomes "native".
     */
    private static String resolveAdType(AdInfo adInfo) {
        if (!TextUtils.isEmpty(adInfo.vast_video)) {
            return "vast";
        }
        if ("html".equals(adInfo.ad_show_type)) {
            return "html";
        }
        return "native";
    }

    /**
     * A null AdInfo gives null, so callers must check the result. adFrom is always "s2s" here,
     * while the AdInfo's own adfrom goes to s2sAdFrom.
     */
    public static ComplaintModel create(String placement, AdInfo adInfo) {
        if (adInfo != null) {
            ComplaintModel model = new ComplaintModel();
            model.placement = placement;
            model.s2sAdFrom = adInfo.adfrom;
            model.wpsId = String.valueOf(adInfo.id);
            model.adType = resolveAdType(adInfo);
            model.adDesc = adInfo.desc;
            model.adTitle = adInfo.title;

            model.crid = adInfo.crid;
            model.cid = adInfo.cid;
            model.adFrom = "s2s";
            return model;
        }
        return null;
    }

    /**
     * Parses the JSON with the shared Gson instance from JSONUtil. A parse exception returns null,
     * and a null parse result also ends as null through the AdInfo overload.
     */
    public static ComplaintModel create(String placement, String adInfo) {
        AdInfo info = null;
        try {
            info = JSONUtil.getGson().fromJson(adInfo, AdInfo.class);
        } catch (Exception e) {
            return null;
        }
        return create(placement, info);
    }
}
