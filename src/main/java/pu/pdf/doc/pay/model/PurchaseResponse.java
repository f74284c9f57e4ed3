package pu.pdf.doc.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the post-purchase api: the product the purchase was recorded for.
 */
public class PurchaseResponse {
    private int code;
    private PurchaseData data;

    public int getCode() { return code; }
    public PurchaseData getData() { return data; }

    public static class PurchaseData {
        @SerializedName("product_id")
        private String productId;

        public String getProductId() { return productId; }
    }

    /**
     * Body of the user-purchases api: data is the google_free_prod flag.
     */
    public static class VipInfo {
        private int code;
        private Boolean data;

        public int getCode() { return code; }
        public Boolean getData() { return data; }
    }
}
