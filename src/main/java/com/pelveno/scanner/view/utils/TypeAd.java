/*
 * Defines fixed lowercase string tags for ad networks and ad formats, kept as static constants so
 * other code can share one spelling.
 */
package com.pelveno.scanner.view.utils;

public class TypeAd {
    /**
     * These are plain Strings, so comparisons must use equals with exact case; a value that
     * differs only in case matches none of them.
     */
    public static final String ADMOB = "admob";
    public static final String AD_MANAGER = "admanager";
    public static final String APPLOVIN_MAX = "applovin_max";
    public static final String IRON = "iron";
    public static final String ADMOB_OPEN_AD = "admob_open_ad";
    public static final String ADMOB_BANNER_IN_NATIVE = "admob_banner_in_native";
    public static final String IRON_BANNER_IN_NATIVE = "iron_banner_in_native";
    public static final String AD_MANAGER_BANNER_IN_NATIVE = "admanager_banner_in_native";
    public static final String APPLOVIN_BANNER_IN_NATIVE_MAX = "max_banner_in_native";
    public static final String IRON_BANNER_BACKUP = "iron_backup";
    public static final String ADMOB_BANNER_BACKUP = "admob_banner_backup";
}
