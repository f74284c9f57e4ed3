/*
 * Holds one user profile as a plain mutable bean: a row id and 22 string fields, each with one
 * getter and one setter that store or return the value exactly as given, so nothing here
 * validates, trims or defaults a field. An item is filled either field by field through the
 * setters after the no-argument constructor, or all at once through the full constructor, and is
 * read back through the getters, null values included.
 */
package pu.pdf.doc.share.database.items.userItems;

/**
 * Entity of the signed-in user's profile, stored by UserInfoItemDao in "table_user_info".
 * All profile fields are strings (stored encrypted by UserInfoManager); id is the row id.
 */
public class UserInfoItem {
    /**
     * Boxed Long rather than long, so an item can carry no id at all: it stays null until set, and
     * unboxing getId() into a long then throws NullPointerException.
     */
    private Long id;
    private String userid;
    private String account;
    private String nickName;
    private String pic;
    private String email;
    private String firstname;
    private String lastname;
    private String sex;
    private String phonenumber;
    private String country;
    private String province;
    private String city;
    private String address;
    private String postal;
    private String language;
    private String companyid;
    private String departmentid;
    private String regregion;
    private String regip;
    private String regtime;
    private String status;
    private String result;

    /**
     * Leaves every field null, id included; the caller fills the item through the setters
     * afterwards.
     */
    public UserInfoItem() {
    }

    /**
     * Assigns each argument to the field of the same name in declaration order, id first and then
     * the 22 strings from userid to result. Since every argument after the first is a String, two
     * of them passed in swapped order still compile and silently land in each other's fields, so
     * keep each call in step with this parameter list whenever a field is added, removed or moved.
     */
    public UserInfoItem(Long id, String userid, String account, String nickName, String pic, String email, String firstname, String lastname, String sex, String phonenumber, String country, String province, String city, String address, String postal, String language, String companyid, String departmentid, String regregion, String regip, String regtime, String status, String result) {
        this.id = id;
        this.userid = userid;
        this.account = account;
        this.nickName = nickName;
        this.pic = pic;
        this.email = email;
        this.firstname = firstname;
        this.lastname = lastname;
        this.sex = sex;
        this.phonenumber = phonenumber;
        this.country = country;
        this.province = province;
        this.city = city;
        this.address = address;
        this.postal = postal;
        this.language = language;
        this.companyid = companyid;
        this.departmentid = departmentid;
        this.regregion = regregion;
        this.regip = regip;
        this.regtime = regtime;
        this.status = status;
        this.result = result;
    }

    /**
     * Returns null for an item built with the no-argument constructor or given a null id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getRegregion() {
        return regregion;
    }

    public void setRegregion(String regregion) {
        this.regregion = regregion;
    }

    public String getRegip() {
        return regip;
    }

    public void setRegip(String regip) {
        this.regip = regip;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    /**
     * Accepts null and any text alike; like every setter here it overwrites the previous value
     * without checking it.
     */
    public void setResult(String result) {
        this.result = result;
    }
}
