package pu.pdf.doc.pay.callback.controller.data.detail;

import com.google.gson.annotations.SerializedName;

/**
 * INR price of one sku on PayTm: amount and first-cycle price in paise (1/100 rupee), with the
 * currency symbol to show before them.
 */
public class PayTmDetail {
    @SerializedName("sku_id")
    private String skuId;
    private int amount;
    @SerializedName("first_cycle_price")
    private int firstCyclePrice;
    @SerializedName("currency_symbol")
    private String currencySymbol;

    public String getSkuId() { return skuId; }
    public int getAmount() { return amount; }
    public int getFirstCyclePrice() { return firstCyclePrice; }
    public String getCurrencySymbol() { return currencySymbol; }
}
