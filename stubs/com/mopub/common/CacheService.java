// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.common;

public final class CacheService {
    private CacheService() {
    }

    /** Path of the cached file for a URL; no disk cache is set up, so there is none. */
    public static String getFilePathDiskCache(String key) {
        return null;
    }
}
