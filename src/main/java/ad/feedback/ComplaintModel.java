package ad.feedback;

import android.text.TextUtils;

import ad.bean.AdInfo;

import com.mopub.common.util.JSONUtil;

import d.e.f.y.a_2;
import d.e.f.y.c_2;

import java.io.Serializable;

/**
 * Complaint payload. Its fields carry the serialized key names declared above.
 */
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

    @c_2(KEY_PLACEMENT)
    @a_2
    public String placement;


    @c_2(KEY_CRID)
    @a_2
    public String crid;


    @c_2(KEY_CID)
    @a_2
    public String cid;

    @c_2(KEY_S2S_AD_FROM)
    @a_2
    public String s2sAdFrom;

    @c_2(KEY_WPS_ID)
    @a_2
    public String wpsId;

    @c_2(KEY_AD_TYPE)
    @a_2
    public String adType;

    @c_2(KEY_AD_DESC)
    @a_2
    public String adDesc;


    @c_2(KEY_AD_TITLE)
    @a_2
    public String adTitle;

    @c_2(KEY_REASON)
    @a_2
    public String reason;

    @c_2(KEY_COMMENT)
    @a_2
    public String comment;

    @c_2(KEY_AD_FROM)
    @a_2
    public String adFrom;

    private ComplaintModel() {
    }

    /**
     * A non-empty vast_video wins over the show type. Otherwise only an exact, case-sensitive
     * "html" gives "html", and everything else, including null, gives "native".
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
     * A null adInfo gives null. adFrom is always "s2s", and the ad's own adfrom goes to s2sAdFrom.
     * reason and comment stay null here.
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
     * Any exception while parsing returns null. A parse that yields null also ends as null through
     * the other overload.
     */
    public static ComplaintModel create(String placement, String adInfo) {
        AdInfo info = null;
        try {
            info = JSONUtil.getGson().k(adInfo, AdInfo.class);
        } catch (Exception e) {
            return null;
        }
        return create(placement, info);
    }
}
