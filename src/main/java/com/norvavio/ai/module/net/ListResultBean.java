/*
 * Gson-mapped envelope for a list response: a request id, a status string and a list of FuncBean
 * items, each with a plain getter and setter.
 */
package com.norvavio.ai.module.net;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List接口返回
 */
public class ListResultBean extends BasicBean {

    /**
     * Stays null when the JSON has no "Data" key, because Gson leaves absent fields at their
     * default, so callers must check before iterating.
     */
    @Expose
    @SerializedName("Data")
    private List<FuncBean> Data;

    @Expose
    @SerializedName("RequestID")
    private String RequestID;

    @Expose
    @SerializedName("Status")
    private String Status;

    public List<FuncBean> getData() {
        return Data;
    }

    public String getRequestID() {
        return RequestID;
    }

    public String getStatus() {
        return Status;
    }

    public void setData(List<FuncBean> data) {
        Data = data;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
