/*
 * Serializable pair of a user type and an access token, whose fields Gson maps to the JSON keys
 * utype and access_token. @Expose keeps both fields when a Gson instance excludes fields that lack
 * that annotation. The getters and setters read and replace the two values without checks.
 */
package pu.pdf.doc.login.session.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SessionToken implements Serializable {
    @Expose
    @SerializedName("utype")
    private String uType;
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    public SessionToken(String uType, String accessToken) {
        this.uType = uType;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getuType() {
        return uType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }
}
