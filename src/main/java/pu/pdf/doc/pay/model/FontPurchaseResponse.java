package pu.pdf.doc.pay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the pay-products api: the font packages the user bought.
 */
public class FontPurchaseResponse {
    private int code;
    private List<FontPurchaseItem> data;

    public int getCode() { return code; }
    public List<FontPurchaseItem> getData() { return data; }

    public static class FontPurchaseItem {
        @SerializedName("sku_id")
        private String skuId;

        public String getSkuId() { return skuId; }
    }
}
