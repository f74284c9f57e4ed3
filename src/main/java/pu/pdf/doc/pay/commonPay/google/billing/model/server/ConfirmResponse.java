package pu.pdf.doc.pay.commonPay.google.billing.model.server;

import app.pdf.doc.share.util.JsonUtils;

/**
 * Answer of the pay server to a confirm request; the token is the purchase it is about.
 */
public class ConfirmResponse {
    private int code;
    private String msg;
    private String token;

    public ConfirmResponse(int code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    public static ConfirmResponse fromJson(String json) {
        return JsonUtils.getGson().fromJson(json, ConfirmResponse.class);
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
