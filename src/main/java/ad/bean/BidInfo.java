/*
 * Holds one bid record read from JSON: Gson fills six public fields from the keys named in
 * @SerializedName, with ecpm a float and config_id an int that read as 0 when absent.
 */
package ad.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BidInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("dsp")
    public String dsp;
    @Expose
    @SerializedName("ecpm")
    public float ecpm;
    @Expose
    @SerializedName("position")
    public String position;
    @Expose
    @SerializedName("ad_id")
    public String ad_id;
    @Expose
    @SerializedName("config_id")
    public int config_id;
    @Expose
    @SerializedName("ad_format")
    public String ad_format;

}
