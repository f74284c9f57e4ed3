/*
 * Holds one order as the order-list api delivers it through Gson, with OrderResponse wrapping the
 * list and its status code. The cart lines come as raw JSON text. The caller parses that text and
 * stores the result with setCartInfoList, so getCartInfoList returns null until then.
 */
package pu.pdf.doc.pay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One order of the user's order list; the cart info arrives as a JSON string and is parsed into
 * cartInfoList by the caller.
 */
public class OrderData {
    @SerializedName("cart_info")
    private String cartInfoString;
    @SerializedName("order_id")
    private String orderId;
    /** Times in seconds. */
    @SerializedName("create_tm")
    private long createTm;
    @SerializedName("pay_tm")
    private long payTm;
    @SerializedName("update_tm")
    private long updateTm;
    /**
     * A display string, while realPayPrice below is the amount as a number.
     */
    @SerializedName("show_pay_price")
    private String showPayPrice;
    @SerializedName("real_pay_price")
    private double realPayPrice;
    private String status;
    @SerializedName("third_sku_name")
    private String thirdSkuName;
    /**
     * Marked transient, so Gson never fills it from the body and never writes it back out. Only
     * setCartInfoList gives it a value.
     */
    private transient List<CartInfo> cartInfoList;

    public String getCartInfoString() { return cartInfoString; }
    public String getOrderId() { return orderId; }
    public long getCreateTm() { return createTm; }
    public long getPayTm() { return payTm; }
    public long getUpdateTm() { return updateTm; }
    public String getShowPayPrice() { return showPayPrice; }
    public double getRealPayPrice() { return realPayPrice; }
    public String getStatus() { return status; }
    public String getThirdSkuName() { return thirdSkuName; }
    public List<CartInfo> getCartInfoList() { return cartInfoList; }
    public void setCartInfoList(List<CartInfo> cartInfoList) { this.cartInfoList = cartInfoList; }

    /** One cart line of an order. */
    public static class CartInfo {
        @SerializedName("sku_id")
        private String skuId;
        @SerializedName("sku_name")
        private String skuName;
        private int quantity;

        public String getSkuId() { return skuId; }
        public String getSkuName() { return skuName; }
        public int getQuantity() { return quantity; }
    }

    /** Body of the order-list api. */
    public static class OrderResponse {
        /**
         * The api status code; data holds the orders in the order they arrived.
         */
        private int code;
        private List<OrderData> data;

        public int getCode() { return code; }
        public List<OrderData> getData() { return data; }
    }
}
