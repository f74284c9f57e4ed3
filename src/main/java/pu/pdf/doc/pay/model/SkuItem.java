package pu.pdf.doc.pay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sku of a product group as the sku-info api returns it: the regular sku and, when set, the
 * discount sku that replaces it. SkuInfoUtils turns each into two SkuDetail records.
 */
public class SkuItem {
    @SerializedName("sku_id")
    public String skuId;
    @SerializedName("sku_name")
    public String skuName;
    @SerializedName("sku_type")
    public String skuType;
    @SerializedName("wps_sku_id")
    public String wpsSkuId;
    @SerializedName("discount_sku_id")
    public String discountSkuId;
    @SerializedName("discount_sku_name")
    public String discountSkuName;
    @SerializedName("discount_wps_sku_id")
    public String discountWpsSkuId;
    @SerializedName("pay_ways")
    public String pay_ways;
    @SerializedName("free_days")
    public int freeDays;

    public String getSkuId() { return skuId; }
    public String getSkuName() { return skuName; }
    public String getSkuType() { return skuType; }
    public String getDiscountSkuId() { return discountSkuId; }
    public String getDiscountSkuName() { return discountSkuName; }
    public int getFreeDays() { return freeDays; }

    /**
     * Body of the sku-info api: the skus of one group.
     */
    public static class Response {
        private int code;
        private String msg;
        private List<SkuItem> data;

        public int getCode() { return code; }
        public String getMsg() { return msg; }
        public List<SkuItem> getData() { return data; }
    }
}
