package pu.pdf.doc.pay.api;

/**
 * Url the font module posts its pay-product requests to.
 */
public class PayUrls {
    public static String requestUrl() {
        return PayApiUrls.getProductsUrl();
    }
}
