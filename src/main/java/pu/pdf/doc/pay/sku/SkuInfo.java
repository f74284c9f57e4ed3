package pu.pdf.doc.pay.sku;

import com.google.gson.annotations.SerializedName;

public class SkuInfo {
    @c_2("currencyCode")
    public String currencyCode;
    @c_2("skuName")
    public String skuName;
    @c_2("discount")
    public int discount;
    @c_2("price")
    public String price;
    @c_2("free")
    public int free;
    /**
     * The key string is spelled "skudId" while the field is skuId; toString prints the key
     * spelling.
     */
    @c_2("skudId")
    public String skuId;

    @Override
    public String toString() {
        return "SkuInfo{currencyCode='" + this.currencyCode + "', skudId='" + this.skuId + "', skuName='" + this.skuName + "', discount=" + this.discount + ", price='" + this.price + "', free='" + this.free + "'}";
    }
}
