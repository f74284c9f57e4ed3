/*
 * Gson models of a user group and of a wrapper holding a list of groups, parsed from JSON by three
 * static helpers. The helpers differ in how they fail: getGroupFromJson and getCloudGroups log the
 * exception and return an empty object, never null, while getGroupsFormJson passes directly to
 * jsonToArrayList with no catch. isDefault is a boxed Boolean, so unlike the primitive fields it
 * can be null. Callers must check it before unboxing.
 */
package pu.pdf.doc.cloud.item;

import cn.norvavio.base.color.Logger2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.cloud.model.CloudCreator;
import pu.pdf.doc.share.model.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class UserGroup extends JsonModel {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("id")
    @Expose
    public long id;

    @SerializedName("corpid")
    @Expose
    public long corpid;

    @SerializedName("default")
    @Expose
    public Boolean isDefault;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("default_type")
    @Expose
    public String defaultType;

    @SerializedName("member_count")
    @Expose
    public long memberCount;

    @SerializedName("event_alert")
    @Expose
    public long eventAlert;

    @SerializedName("member_count_limit")
    @Expose
    public long memberCountLimit;

    @SerializedName("creator")
    @Expose
    public CloudCreator mCreator;

    @SerializedName("ctime")
    @Expose
    public long cTime;

    @SerializedName("user_role")
    @Expose
    public String userRole;

    @SerializedName("mtime")
    @Expose
    public long mTime;

    /**
     * No exception handling here, so any failure inside jsonToArrayList reaches the caller.
     */
    public static List<UserGroup> getGroupsFormJson(String data) {
        return jsonToArrayList(data, UserGroup.class);
    }

    public static UserGroup getGroupFromJson(String json) {
        UserGroup userGroup;
        try {
            // On failure a default-constructed group is returned, with null strings and zero
            // numbers, so callers cannot tell a parse error from an empty payload.
            userGroup = fromJson(json, UserGroup.class);
        } catch (Exception e) {
            Logger2.error("UserGroup", e);
            userGroup = new UserGroup();
        }
        return userGroup;
    }

    public static UserGroupList getCloudGroups(String json) {
        UserGroupList list;
        try {
            // The fallback is an empty UserGroupList whose groups list starts empty rather than
            // null.
            list = fromJson(json, UserGroupList.class);
        } catch (Exception e) {
            Logger2.error("UserGroup", e);
            list = new UserGroupList();
        }
        return list;
    }

    public static class UserGroupList extends JsonModel {

        @SerializedName("groups")
        @Expose
        public List<UserGroup> mUserGroups = new ArrayList<>();
    }
}
