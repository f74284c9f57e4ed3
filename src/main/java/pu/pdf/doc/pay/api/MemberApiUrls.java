package pu.pdf.doc.pay.api;

/**
 * Url formats of the membership (permits) apis; the caller fills in the user id and the second
 * value (permit type or sku).
 */
public class MemberApiUrls {

    /** Format with (uid, permitType): the user's membership state. */
    public static String getFetchMemberUrl() {
        return PayApiUrls.HOST + "/permits/check?uid=%s&permitType=%s";
    }

    /** Format with (uid, sku): records a purchase of the sku for the user. */
    public static String getPostPurchaseUrl() {
        return PayApiUrls.HOST + "/permits/purchase?uid=%s&sku=%s";
    }
}
