/*
 * Receives loaded products as ProductInfo, with code, message and SKU type.
 */
package pu.pdf.doc.pay.callback2;

import java.util.List;

import pu.pdf.doc.pay.commonPay.google.billing.model.ProductInfo;

public interface SkuDetailsCallback {
    void onSkuDetails(int resultCode, String message, String skuType, List<ProductInfo> productInfos);
}
