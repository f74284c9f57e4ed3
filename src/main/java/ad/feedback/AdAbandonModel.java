/*
 * Builds a Gson-serializable record of an abandoned ad, combining request values read from a loose
 * map with identifiers copied from an AdInfo. The static create method is the only way to get an
 * instance, and its public fields are serialized under the KEY_ names.
 */
package ad.feedback;

import ad.bean.AdInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public final class AdAbandonModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public final static String KEY_PLACEMENT = "placement";
    public final static String KEY_POSITION = "position";
    public final static String KEY_CRID = "crid";
    public final static String KEY_CID = "cid";
    public final static String KEY_S2S_AD_FROM = "s2s_ad_from";
    public final static String KEY_WPS_ID = "wps_id";
    public static final String KEY_AD_FROM = "adfrom";

    public final static String KEY = "ovs_ad_abandon_model";

    /**
     * Placement strings; create copies whatever the map holds under "ad_placement" without
     * checking it against these.
     */
    public final static String PLACEMENT_SPLASH = "splash";

    public final static String PLACEMENT_CLOSE_FILE_PAGE = "close_file_page";

    public final static String PLACEMENT_BOTTOM_FLOW_AD = "bottomflow_ad";

    public final static String PLACEMENT_HOME_FLOW = "home_flow";

    @SerializedName(KEY_PLACEMENT)
    @Expose
    public String placement;


    @SerializedName(KEY_POSITION)
    @Expose
    public String position;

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

    @SerializedName(KEY_AD_FROM)
    @Expose
    public String adFrom;

    private AdAbandonModel() {

    }

    /**
     * A missing key and a null value both give null; any other value is turned into text, so an
     * Integer 3 becomes "3".
     */
    private static String getStringValue(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return (value != null) ? String.valueOf(value) : null;
    }

    /**
     * Both map and adInfo must be non-null, or a NullPointerException is thrown. The map's
     * "ad_placement" entry lands in the field serialized as "placement". AdInfo's adfrom goes to
     * s2sAdFrom, while the map's "adfrom" goes to adFrom.
     */
    public static AdAbandonModel create(Map<String, Object> map, AdInfo adInfo) {
        AdAbandonModel adAbandonModel = new AdAbandonModel();

        adAbandonModel.placement = getStringValue(map, "ad_placement");
        adAbandonModel.position = getStringValue(map, "position");
        adAbandonModel.crid = adInfo.crid;
        adAbandonModel.cid = adInfo.cid;
        adAbandonModel.s2sAdFrom = adInfo.adfrom;
        adAbandonModel.wpsId = String.valueOf(adInfo.id);
        adAbandonModel.adFrom = getStringValue(map, "adfrom");
        return adAbandonModel;
    }
}
