// Stand-in for Google Mobile Ads (play-services-ads >=20 is not served; 19.0.1 clashes with the >=20 calls): no ad loads, every load reports no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final String MOBILE_ADS_DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** AdRequest.ERROR_CODE_NO_FILL: no ad network is reachable from this build. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MOBILE_ADS_DOMAIN);
    }
}
