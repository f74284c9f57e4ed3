package app.pdf.doc.share.util;

import android.os.Build;

import java.util.Locale;

/**
 * Device facts the feedback mail's subject carries.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The Android release, e.g. "14". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Locale country code, e.g. "US". */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /** Locale language code, e.g. "en". */
    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
