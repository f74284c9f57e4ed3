// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.nativeads;

/** Names of the native ad types (the source that served the ad), by code as AdSource lists them. */
public final class MofficeNativeAdType {
    private MofficeNativeAdType() {
    }

    public static String name(int type) {
        switch (type) {
            case 1:
                return "admob";
            case 2:
                return "facebook";
            case 3:
                return "mopub";
            case 4:
                return "s2s";
            default:
                return "";
        }
    }
}
