package pu.pdf.doc.pay.api;

/**
 * Urls of the pay-center product apis (on the same host as the other pay requests).
 */
public class PayApiUrls {
    static final String HOST = System.getProperty("pay.url", "https://www.google.com");

    /** The font packages (pay products) the user bought. */
    public static String getProductsUrl() {
        return HOST + "/kpaycenter/api/pay_products";
    }

    /** The pay scene config, also the sku groups of a scene. */
    public static String getSceneUrl() {
        return HOST + "/kpaycenter/api/pay_scene";
    }
}
