package com.norvavio.ai.runner.scheduler.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer of an online task step: the server's code, msg and data, or a local code (4000-4006)
 * set by the scheduler. The server answers 200 for a step that went through.
 */
public class TaskBean {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg = "";
    private String data = "";

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The construct step went through when the server said 200 and sent the task in data.
     */
    public boolean isConstructedSuccess() {
        return code == CODE_SUCCESS && !TextUtils.isEmpty(data);
    }

    /**
     * The schedule step reports the task processed with code 200.
     */
    public boolean isProcessSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("data", data);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
