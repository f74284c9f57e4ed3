/*
 * Holds a user's profile fields as a bean that Gson maps and Java serialization can write, with a
 * plain getter and setter per field.
 */
package pu.pdf.doc.share.user2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    @Expose
    @SerializedName("group_ip")
    private String groupIp;

    /**
     * The JSON key is "model" even though the field and its accessors say modelEmail; editing the
     * annotation changes which key is read and written.
     */
    @Expose
    @SerializedName("model")
    private String modelEmail;

    @Expose
    @SerializedName("nick_name")
    private String nickName;

    @Expose
    @SerializedName("region")
    private String region;

    @Expose
    @SerializedName("user_icon")
    private String userIcon;

    @Expose
    @SerializedName("userId")
    private String userId;

    public String getGroupIp() {
        return this.groupIp;
    }

    public String getModelEmail() {
        return this.modelEmail;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRegion() {
        return this.region;
    }

    public String getUserIcon() {
        return this.userIcon;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setGroupIp(String groupIp) {
        this.groupIp = groupIp;
    }

    public void setModelEmail(String modelEmail) {
        this.modelEmail = modelEmail;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
