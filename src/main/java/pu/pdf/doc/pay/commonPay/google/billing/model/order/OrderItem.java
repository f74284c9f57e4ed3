package pu.pdf.doc.pay.commonPay.google.billing.model.order;

/**
 * One line of a custom order: sku id on a pay channel, with a quantity.
 */
public class OrderItem {
    private final long itemId;
    private final int channel;
    private final String skuId;
    private final int quantity;

    public OrderItem(long itemId, int channel, String skuId, int quantity) {
        this.itemId = itemId;
        this.channel = channel;
        this.skuId = skuId;
        this.quantity = quantity;
    }
}
