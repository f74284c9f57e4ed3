/*
 * Gson fills code and msg from the "code" and "msg" keys. @Expose keeps them when Gson excludes
 * unannotated fields. A missing key leaves the defaults, 0 and null. Subclasses add data and
 * extend toString.
 */
package pu.pdf.doc.converter.library.data.remote.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The part every conversion server answer shares: a status code (200 on success) and a message.
 */
public class BaseResponse implements Serializable {
    @Expose
    @SerializedName(value = "code")
    private int code = 0;

    @Expose
    @SerializedName(value = "msg")
    private String msg = null;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The runtime class name leads, e.g. "CommitResponse : code = 0, msg = null" for an empty
        // answer.
        return getClass().getSimpleName() + " : code = " + code + ", msg = " + msg;
    }
}
