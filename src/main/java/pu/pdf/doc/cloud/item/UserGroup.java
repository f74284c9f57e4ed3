package pu.pdf.doc.cloud.item;

import cn.norvavio.base.color.Logger2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.cloud.model.CloudCreator;
import pu.pdf.doc.share.model.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class UserGroup extends JsonModel {

    @c_2("name")
    @Expose
    public String name;

    @c_2("id")
    @Expose
    public long id;

    @c_2("corpid")
    @Expose
    public long corpid;

    /**
     * Boxed, so it is null when not assigned; unboxing it then throws, unlike the primitive
     * fields.
     */
    @c_2("default")
    @Expose
    public Boolean isDefault;

    @c_2("type")
    @Expose
    public String type;

    @c_2("default_type")
    @Expose
    public String defaultType;

    @c_2("member_count")
    @Expose
    public long memberCount;

    @c_2("event_alert")
    @Expose
    public long eventAlert;

    @c_2("member_count_limit")
    @Expose
    public long memberCountLimit;

    @c_2("creator")
    @Expose
    public CloudCreator mCreator;

    @c_2("ctime")
    @Expose
    public long cTime;

    @c_2("user_role")
    @Expose
    public String userRole;

    @c_2("mtime")
    @Expose
    public long mTime;

    public static List<UserGroup> getGroupsFormJson(String data) {
        return jsonToArrayList(data, UserGroup.class);
    }

    /**
     * A parse failure is logged and replaced by an empty UserGroup, so callers get default values
     * instead of an exception.
     */
    public static UserGroup getGroupFromJson(String json) {
        UserGroup userGroup;
        try {
            userGroup = fromJson(json, UserGroup.class);
        } catch (Exception e) {
            Logger2.error("UserGroup", e);
            userGroup = new UserGroup();
        }
        return userGroup;
    }

    /**
     * Same fallback as getGroupFromJson. mUserGroups starts as an empty list, so the fallback's
     * list is empty, not null.
     */
    public static UserGroupList getCloudGroups(String json) {
        UserGroupList list;
        try {
            list = fromJson(json, UserGroupList.class);
        } catch (Exception e) {
            Logger2.error("UserGroup", e);
            list = new UserGroupList();
        }
        return list;
    }

    public static class UserGroupList extends JsonModel {

        @c_2("groups")
        @Expose
        public List<UserGroup> mUserGroups = new ArrayList<>();
    }
}
