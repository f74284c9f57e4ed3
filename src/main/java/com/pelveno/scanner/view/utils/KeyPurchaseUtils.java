/*
 * Returns fixed strings: a license key and the product identifiers for monthly, lifetime and
 * trial-free purchases.
 */
package com.pelveno.scanner.view.utils;

public class KeyPurchaseUtils {

    public static String licensekey() {
        return "YOUR_LICENSE_KEY";
    }

    public static String idSubMonth() {
        return "sub_monthly";
    }

    public static String idLifeTime() {
        return "life_time";
    }

    public static String idTrialFree() {
        return "trial_free";
    }
}
