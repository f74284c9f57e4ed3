/*
 * Names a product type and its sku list; userId is set afterwards and stays null until setUserId
 * runs.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Whose products are queried, and which: product type (1 = in-app, 2 = subscription) and sku ids.
 */
public class UserInfo {
    private String userId;
    private final int productType;
    private final List<String> skus;

    /**
     * Keeps the caller's list itself, so later changes to it show through getSkus.
     */
    public UserInfo(int productType, List<String> skus) {
        this.productType = productType;
        this.skus = skus;
    }

    /**
     * Wraps one sku in a new modifiable list; a null sku gives a one-element list holding null.
     */
    public UserInfo(int productType, String sku) {
        this.productType = productType;
        this.skus = new ArrayList<>();
        this.skus.add(sku);
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public int getProductType() { return productType; }
    public List<String> getSkus() { return skus; }
}
