/*
 * Gathers the extra ids sent with a custom order. It has only setters, so its fields are read only
 * when the object is turned into JSON.
 */
package pu.pdf.doc.pay.model;

/**
 * Third-party data sent with a custom order (as JSON).
 */
public class ThirdPartyInfo {
    private String appsFlyerId;
    private String oneTimePayVipId;
    private String thirdSkuName;

    public void setAppsFlyerId(String appsFlyerId) { this.appsFlyerId = appsFlyerId; }
    public void setOneTimePayVipId(String oneTimePayVipId) { this.oneTimePayVipId = oneTimePayVipId; }
    public void setThirdSkuName(String thirdSkuName) { this.thirdSkuName = thirdSkuName; }
}
