/*
 * Gson-mapped record for one item in a list response. Its four exposed fields are bound to
 * capitalized JSON keys.
 */
package com.norvavio.ai.module.net;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuncBean extends BasicBean {

    /**
     * ID has no accessor in this class, and Ctime can be set but not read here.
     */
    @Expose
    @SerializedName("ID")
    private int ID;

    @Expose
    @SerializedName("Msg")
    private String Msg;

    @Expose
    @SerializedName("Name")
    private String Name;

    @Expose
    @SerializedName("Ctime")
    private String Ctime;

    public String getMsg() {
        return Msg;
    }

    public String getName() {
        return Name;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setCtime(String ctime) {
        Ctime = ctime;
    }

    public void setName(String name) {
        Name = name;
    }
}
