/*
 * Holds a classification result and turns it into JSON through Gson in toString, so its field
 * names become the JSON keys; reset sets code to -1, empties msg and clears the list in place.
 */
package com.norvavio.ai.runner.bean.classify;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ClassifierBean {

    private int code;
    private String msg = "";
    private List<PrimaryCategory> primaryCategory;


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }


    public List<PrimaryCategory> getPrimaryCategory() {
        if (null == primaryCategory) {
            primaryCategory = new ArrayList<>();
        }

        return primaryCategory;
    }

    public void reset() {
        code = -1;
        msg = "";

        if (null != primaryCategory) {
            primaryCategory.clear();
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPrimaryCategory(List<PrimaryCategory> primaryCategory) {
        this.primaryCategory = primaryCategory;
    }


    @Override
    public String toString() {
        // Default Gson omits null fields, so primaryCategory is absent until getPrimaryCategory or
        // setPrimaryCategory supplies a list.
        return new Gson().toJson(this);
    }

}
