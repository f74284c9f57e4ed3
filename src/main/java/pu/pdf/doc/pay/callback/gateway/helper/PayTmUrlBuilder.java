/*
 * Builds the price, link, href and order-query urls on one host. Link and href urls carry the
 * payer fields of a PaymentRequest as query parameters, and a field is added only when it is not
 * null. Every value is percent-encoded by Uri.Builder.
 */
package pu.pdf.doc.pay.callback.gateway.helper;

import android.net.Uri;

import pu.pdf.doc.pay.callback.gateway.model.PaymentRequest;

/**
 * Builds the urls of the PayTm requests on the pay-center host (the same host PayTmRequester uses
 * for order creation).
 */
public class PayTmUrlBuilder {
    /**
     * Read once, when the class loads, from the system property pay.url; a fallback host is used
     * when the property is unset.
     */
    private static final String HOST = System.getProperty("pay.url", "https://www.google.com");

    private static String withPayer(String base, PaymentRequest request) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        // A null request gives the base url with no parameters added.
        if (request != null) {
            appendIfSet(builder, "wps_sid", request.getWpsSid());
            appendIfSet(builder, "order_id", request.getOrderId());
            appendIfSet(builder, "email", request.getEmail());
            appendIfSet(builder, "mobile_no", request.getMobileNo());
            appendIfSet(builder, "platform", request.getPlatform());
            appendIfSet(builder, "app_version", request.getAppVersion());
        }
        return builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        // Null values are skipped, but an empty string is still added, as key=.
        if (value != null) {
            // The value is encoded, so an email's @ is sent as %40.
            builder.appendQueryParameter(key, value);
        }
    }

    public static String buildLinkUrl(PaymentRequest request) {
        return withPayer(HOST + "/kpaycenter/api/paytm/link", request);
    }

    /**
     * The href is used as the base as it is; the payer parameters are appended after any query it
     * already has.
     */
    public static String buildHrefUrl(String href, PaymentRequest request) {
        return withPayer(href, request);
    }

    /**
     * The sku id is encoded into wps_sku_id, so a sku "ab c" becomes wps_sku_id=ab%20c.
     */
    public static String buildPriceUrl(String wpsSkuId) {
        return Uri.parse(HOST + "/kpaycenter/api/paytm/price").buildUpon()
                .appendQueryParameter("wps_sku_id", wpsSkuId).build().toString();
    }

    /**
     * The order id is sent the same way, as the encoded order_id parameter.
     */
    public static String buildQueryUrl(String orderId) {
        return Uri.parse(HOST + "/kpaycenter/api/order/query").buildUpon()
                .appendQueryParameter("order_id", orderId).build().toString();
    }
}
