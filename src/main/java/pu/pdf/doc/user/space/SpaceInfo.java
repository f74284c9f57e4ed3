/*
 * Gson model for a JSON response describing a space: its id, name, groups, result, and total and
 * used amounts.
 */
package pu.pdf.doc.user.space;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.model.JsonModel;

import java.util.List;

public class SpaceInfo extends JsonModel {
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("groups")
    public List<?> mGroupItems;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("result")
    public String result;
    @Expose
    @SerializedName("total")
    public long total;
    @Expose
    @SerializedName("used")
    public long used;

    /**
     * An instance method that ignores this object's own fields. Any exception from parsing, such
     * as malformed JSON, yields null instead of propagating.
     */
    public SpaceInfo getSpacesFromJson(String data) {
        try {
            return JsonModel.fromJson(data, SpaceInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
