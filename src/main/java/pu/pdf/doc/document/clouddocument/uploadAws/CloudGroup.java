/*
 * Gson model of a cloud group and its creator, with static helpers that parse one group, a JSON
 * array of groups, or an object holding a "groups" array. The two object parsers turn any
 * exception into a fallback value: null for a single group, and an empty GroupList for the
 * wrapper.
 */
package pu.pdf.doc.document.clouddocument.uploadAws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.model.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class CloudGroup extends JsonModel {

    @SerializedName("ctime")
    @Expose
    public long cTime;
    @SerializedName("mtime")
    @Expose
    public long mTime;
    @SerializedName("corpid")
    @Expose
    public long corpid;
    @SerializedName("creator")
    @Expose
    public CloudCreator mCreator;
    @SerializedName("id")
    @Expose
    public long id;
    /**
     * Boxed, so it stays null rather than false when the "default" key is missing from the JSON.
     */
    @SerializedName("default")
    @Expose
    public Boolean isDefault;
    @SerializedName("default_type")
    @Expose
    public String defaultType;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("name")               //the name of group
    @Expose
    public String name;
    @SerializedName("member_count")
    @Expose
    public long memberCount;
    @SerializedName("member_count_limit")
    @Expose
    public long memberCountLimit;
    @SerializedName("event_alert")
    @Expose
    public long eventAlert;
    @SerializedName("user_role")
    @Expose
    public String userRole;


    public static CloudGroup getGroupFromJson(String json) {
        try {
            return CloudGroup.fromJson(json, CloudGroup.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Has no try block, so whatever jsonToArrayList does with malformed input reaches the caller.
     */
    public static List<CloudGroup> getGroupsFormJson(String json) {
        return CloudGroup.jsonToArrayList(json, CloudGroup.class);
    }

    /*
     * get cloudgroup list from json
     */
    public static GroupList getCloudGroups(String json) {
        try {
            return CloudGroup.fromJson(json, GroupList.class);
        } catch (Exception e) {
            return new GroupList();
        }
    }


    public static class GroupList extends JsonModel {
        @SerializedName("groups")
        @Expose
        public List<CloudGroup> mUserGroups;

        /**
         * Starts with an empty list, so a fresh or fallback GroupList has a non-null mUserGroups.
         */
        public GroupList() {
            mUserGroups = new ArrayList<CloudGroup>();
        }
    }
}
