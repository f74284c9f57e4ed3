/*
 * Mutable bean filled through setters and read back; nothing is required, so unset fields stay
 * null and productType stays 0.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model;

/**
 * Outcome of consuming (or acknowledging) an outstanding purchase: the product and what was paid.
 */
public class ConsumeInfo {
    private String productId;
    private int productType;
    private String amount;
    private String currency;
    private String subscriptionPeriod;
    /**
     * A boxed Long, so it can stay null; toString then prints timeStamp=null.
     */
    private Long timeStamp;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getProductType() { return productType; }
    public void setProductType(int productType) { this.productType = productType; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getSubscriptionPeriod() { return subscriptionPeriod; }
    public void setSubscriptionPeriod(String subscriptionPeriod) { this.subscriptionPeriod = subscriptionPeriod; }
    public Long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(Long timeStamp) { this.timeStamp = timeStamp; }

    @Override
    public String toString() {
        // Strings print quoted and numbers bare: productId "a", productType 2, timeStamp 5 with
        // the rest unset give ConsumeInfo{productId='a', productType=2, amount='null',
        // currency='null', subscriptionPeriod='null', timeStamp=5}.
        return "ConsumeInfo{productId='" + productId + "', productType=" + productType + ", amount='" + amount
                + "', currency='" + currency + "', subscriptionPeriod='" + subscriptionPeriod + "', timeStamp=" + timeStamp + "}";
    }
}
