package pu.pdf.doc.pay.core.paytm.data.entity;

import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.pay.callback.controller.data.detail.PayTmDetail;

/**
 * Answer of the PayTm price request: the INR price of the asked sku.
 */
public class PayTmPriceResponse {
    private int code;
    @SerializedName("data")
    private SkuPriceResponse payTmSkuPriceResponse;

    public int getCode() { return code; }
    public SkuPriceResponse getPayTmSkuPriceResponse() { return payTmSkuPriceResponse; }

    public static class SkuPriceResponse {
        @SerializedName("INR")
        private PayTmDetail inrPayTmSkuPrice;

        public PayTmDetail getINRPayTmSkuPrice() { return inrPayTmSkuPrice; }
    }
}
