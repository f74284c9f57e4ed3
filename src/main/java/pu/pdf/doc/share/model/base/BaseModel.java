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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
