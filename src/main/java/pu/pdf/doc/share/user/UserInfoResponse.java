/*
 * Holds one user profile as read from JSON, both from the session detail response in
 * UserInfoManager.fetchUserInfo and from the user_config file that UserConfigStore loads.
 * @SerializedName gives Gson the JSON key for each field, and @Expose keeps the field when Gson is
 * set to take only annotated fields. The getters and setters only read and write the fields.
 * UserInfoMapper copies the string profile fields onto a UserInfoItem, while the remaining fields
 * are reachable only through this class.
 */
package pu.pdf.doc.share.user;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.model.base.BaseModel;

public class UserInfoResponse extends BaseModel {


    @Expose
    @SerializedName(value = "account")
    private String account;
    @Expose
    @SerializedName(value = "address")
    private String address;
    @Expose
    @SerializedName(value = "city")
    private String city;
    @Expose
    @SerializedName(value = "companyid")
    private String companyid;
    @Expose
    @SerializedName(value = "country")
    private String country;
    @Expose
    @SerializedName(value = "departmentid")
    private String departmentid;
    @Expose
    @SerializedName(value = "email")
    private String email;
    /**
     * Filled from the JSON key "experid"; a missing key leaves it at 0, since the type is a
     * primitive long.
     */
    @Expose
    @SerializedName(value = "experid")
    private long expired;
    @Expose
    @SerializedName(value = "firstname")
    private String firstname;
    /**
     * Null when the key is absent, not an empty list.
     */
    @Expose
    @SerializedName(value = "font_list")
    private List<String> fontList;
    @Expose
    @SerializedName(value = "lastname")
    private String lastname;
    @Expose
    @SerializedName(value = "loginmode")
    private String loginMode;
    @Expose
    @SerializedName(value = "nickname")
    private String nickname;
    /**
     * A primitive like expired, so it reads 0 when the key is missing.
     */
    @Expose
    @SerializedName(value = "now")
    private long now;
    /**
     * The only key here in camel case, so the JSON must use "phoneNumber" exactly for this to be
     * filled.
     */
    @Expose
    @SerializedName(value = "phoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName(value = "pic")
    private String pic;
    /**
     * A boxed Boolean, so a missing key leaves null and getPlus can return null; unboxing that
     * result directly into a boolean would throw.
     */
    @Expose
    @SerializedName(value = "is_plus")
    private Boolean isPlus;
    @Expose
    @SerializedName(value = "postal")
    private String postal;
    @Expose
    @SerializedName(value = "province")
    private String province;
    @Expose
    @SerializedName(value = "regregion")
    private String regregion;
    @Expose
    @SerializedName(value = "regtime")
    private String regtime;
    @Expose
    @SerializedName(value = "sex")
    private String sex;
    @Expose
    @SerializedName(value = "status")
    private String status;
    @Expose
    @SerializedName(value = "userid")
    private String userid;
    /**
     * Filled from the key "uzone"; its accessors are getuZone and setuZone.
     */
    @Expose
    @SerializedName(value = "uzone")
    private String uZone;

    public String getAccount() {
        return this.account;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getCompanyid() {
        return this.companyid;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDepartmentid() {
        return this.departmentid;
    }

    public String getEmail() {
        return this.email;
    }

    public long getExpired() {
        return this.expired;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public List<String> getFontList() {
        return this.fontList;
    }

    public String getLastname() {
        return this.lastname;
    }

    public String getLoginMode() {
        return this.loginMode;
    }

    public String getNickname() {
        return this.nickname;
    }

    public long getNow() {
        return this.now;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getPic() {
        return this.pic;
    }

    /**
     * Returns null, not false, when the response had no "is_plus" key.
     */
    public Boolean getPlus() {
        return this.isPlus;
    }

    public String getPostal() {
        return this.postal;
    }

    public String getProvince() {
        return this.province;
    }

    public String getRegregion() {
        return this.regregion;
    }

    public String getRegtime() {
        return this.regtime;
    }

    public String getSex() {
        return this.sex;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getuZone() {
        return this.uZone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFontList(List<String> fontList) {
        this.fontList = fontList;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlus(Boolean isPlus) {
        this.isPlus = isPlus;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegregion(String regregion) {
        this.regregion = regregion;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setuZone(String uZone) {
        this.uZone = uZone;
    }
}
