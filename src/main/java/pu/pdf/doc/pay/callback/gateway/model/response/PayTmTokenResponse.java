package pu.pdf.doc.pay.callback.gateway.model.response;

import com.google.gson.annotations.SerializedName;

/** Answer of the PayTm token request. */
public class PayTmTokenResponse {
    @SerializedName("token")
    private String payTmToken;

    public String getPayTmToken() { return payTmToken; }
}
