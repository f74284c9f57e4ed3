package pu.pdf.doc.pay.callback.gateway.model;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.callback.AppCredentials;
import pu.pdf.doc.share.CloudPrefs;

/**
 * Who pays through PayTm: the session id and pay way given, the rest taken from this app (client id
 * and package) and the signed-in account (e-mail). No mobile number is known to the app.
 */
public class PayerInfo {
    private final String wpsSid;
    private final String payWay;

    public PayerInfo(String wpsSid, String payWay) {
        this.wpsSid = wpsSid;
        this.payWay = payWay;
    }

    public String getWpsSid() { return wpsSid; }
    public String getPayWay() { return payWay; }
    public String getClientId() { return AppCredentials.getInstance().getAppId(); }
    public String getClient() { return AppContext.getContext().getPackageName(); }
    public String getPlatform() { return "ANDROID"; }
    public String getEmail() { return CloudPrefs.getInstance().getAccountEmail(); }
    public String getMobileNo() { return null; }
}
