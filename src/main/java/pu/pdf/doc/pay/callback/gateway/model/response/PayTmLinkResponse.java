package pu.pdf.doc.pay.callback.gateway.model.response;

import com.google.gson.annotations.SerializedName;

/** Answer of the PayTm link request: the payment link to open. */
public class PayTmLinkResponse {
    private int code;
    private String message;
    @SerializedName("link")
    private String link;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public String getLink() { return link; }
}
