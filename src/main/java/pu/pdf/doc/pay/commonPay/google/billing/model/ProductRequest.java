/*
 * Immutable set of five values for one purchase to settle, fixed at construction and only read
 * back.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model;

/**
 * An outstanding purchase to consume (in-app) or acknowledge (subscription) for a user.
 */
public class ProductRequest {
    private final String uid;
    private final String productId;
    private final int productType;
    private final String token;
    /**
     * Boxed Long, so a missing time stays null; callers unboxing it into a long must check first.
     */
    private final Long timeStamp;

    public ProductRequest(String uid, String productId, int productType, String token, Long timeStamp) {
        this.uid = uid;
        this.productId = productId;
        this.productType = productType;
        this.token = token;
        this.timeStamp = timeStamp;
    }

    public String getUid() { return uid; }
    public String getProductId() { return productId; }
    public int getProductType() { return productType; }
    public String getToken() { return token; }
    public Long getTimeStamp() { return timeStamp; }
}
