package pu.pdf.doc.share.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the account server's responses: every response carries a "result" status
 * (e.g. "ok").
 */
public class BaseModel implements Serializable {

    @SerializedName("result")
    private String result;

    /** Status code of the servers that answer with one (e.g. 200 for the font list). */
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
