package pu.pdf.doc.cloud.item;

import cn.norvavio.base.color.Logger2;
import d.e.f.y.a_2;
import d.e.f.y.c_2;

import pu.pdf.doc.share.cloud.model.CloudCreator;
import pu.pdf.doc.share.model.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class UserGroup extends JsonModel {

    @c_2("name")
    @a_2
    public String name;

    @c_2("id")
    @a_2
    public long id;

    @c_2("corpid")
    @a_2
    public long corpid;

    /**
     * Boxed, so it is null when not assigned; unboxing it then throws, unlike the primitive
     * fields.
     */
    @c_2("default")
    @a_2
    public Boolean isDefault;

    @c_2("type")
    @a_2
    public String type;

    @c_2("default_type")
    @a_2
    public String defaultType;

    @c_2("member_count")
    @a_2
    public long memberCount;

    @c_2("event_alert")
    @a_2
    public long eventAlert;

    @c_2("member_count_limit")
    @a_2
    public long memberCountLimit;

    @c_2("creator")
    @a_2
    public CloudCreator mCreator;

    @c_2("ctime")
    @a_2
    public long cTime;

    @c_2("user_role")
    @a_2
    public String userRole;

    @c_2("mtime")
    @a_2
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
        @a_2
        public List<UserGroup> mUserGroups = new ArrayList<>();
    }
}
