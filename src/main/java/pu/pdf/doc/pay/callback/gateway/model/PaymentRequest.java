/*
 * Immutable carrier of six String values for one payment; each is set once in the constructor and
 * only read back.
 */
package pu.pdf.doc.pay.callback.gateway.model;

/** A PayTm payment of an order by a payer; PayTmUrlBuilder puts it into the request urls. */
public class PaymentRequest {
    private final String wpsSid;
    private final String mobileNo;
    private final String email;
    private final String orderId;
    private final String platform;
    private final String appVersion;

    /**
     * All six parameters are Strings, so swapped arguments still compile; callers must keep this
     * order, with mobileNo second and orderId fourth.
     */
    public PaymentRequest(String wpsSid, String mobileNo, String email, String orderId, String platform, String appVersion) {
        this.wpsSid = wpsSid;
        this.mobileNo = mobileNo;
        this.email = email;
        this.orderId = orderId;
        this.platform = platform;
        this.appVersion = appVersion;
    }

    /**
     * Getters return the values as stored; nothing here checks for null or empty values.
     */
    public String getWpsSid() { return wpsSid; }
    public String getMobileNo() { return mobileNo; }
    public String getEmail() { return email; }
    public String getOrderId() { return orderId; }
    public String getPlatform() { return platform; }
    public String getAppVersion() { return appVersion; }
}
