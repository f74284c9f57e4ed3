/*
 * Gson-mapped price record for one plan: currency, name, discount and free counts, price string
 * and id. toString prints every field for logging.
 */
package pu.pdf.doc.pay.sku;

import com.google.gson.annotations.SerializedName;

public class SkuInfo {
    @SerializedName("currencyCode")
    public String currencyCode;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("discount")
    public int discount;
    @SerializedName("price")
    public String price;
    @SerializedName("free")
    public int free;
    /**
     * The JSON key is "skudId", spelled that way, and Gson maps it onto the skuId field.
     */
    @SerializedName("skudId")
    public String skuId;

    @Override
    public String toString() {
        // free is an int but is printed inside quotes, e.g. free='0'.
        return "SkuInfo{currencyCode='" + this.currencyCode + "', skudId='" + this.skuId + "', skuName='" + this.skuName + "', discount=" + this.discount + ", price='" + this.price + "', free='" + this.free + "'}";
    }
}
