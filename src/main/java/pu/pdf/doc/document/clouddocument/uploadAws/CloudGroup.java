package pu.pdf.doc.document.clouddocument.uploadAws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.model.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class CloudGroup extends JsonModel {

    @c_2("ctime")
    @Expose
    public long cTime;
    @c_2("mtime")
    @Expose
    public long mTime;
    @c_2("corpid")
    @Expose
    public long corpid;
    @c_2("creator")
    @Expose
    public CloudCreator mCreator;
    @c_2("id")
    @Expose
    public long id;
    @c_2("default")
    @Expose
    public Boolean isDefault;
    @c_2("default_type")
    @Expose
    public String defaultType;
    @c_2("type")
    @Expose
    public String type;
    @c_2("name")               //the name of group
    @Expose
    public String name;
    @c_2("member_count")
    @Expose
    public long memberCount;
    @c_2("member_count_limit")
    @Expose
    public long memberCountLimit;
    @c_2("event_alert")
    @Expose
    public long eventAlert;
    @c_2("user_role")
    @Expose
    public String userRole;


    /**
     * Returns null instead of throwing when parsing fails.
     */
    public static CloudGroup getGroupFromJson(String json) {
        try {
            CloudGroup group = CloudGroup.fromJson(json, CloudGroup.class);
            return group;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the other two parsers, exceptions from jsonToArrayList are not caught here.
     */
    public static List<CloudGroup> getGroupsFormJson(String json) {
        List<CloudGroup> groups = CloudGroup.jsonToArrayList(json, CloudGroup.class);
        return groups;
    }

    /*
     * get cloudgroup list from json
     */
    public static GroupList getCloudGroups(String json) {
        try {
            GroupList cloudgroups = CloudGroup.fromJson(json, GroupList.class);
            return cloudgroups;
        } catch (Exception e) {
            return new GroupList();
        }
    }


    /**
     * Wrapper for the "groups" array. The constructor starts it with an empty list.
     */
    public static class GroupList extends JsonModel {
        @c_2("groups")
        @Expose
        public List<CloudGroup> mUserGroups;

        public GroupList() {
            mUserGroups = new ArrayList<CloudGroup>();
        }
    }
}
