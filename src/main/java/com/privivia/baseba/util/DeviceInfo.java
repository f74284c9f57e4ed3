package com.privivia.baseba.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

import cn.norvavio.base.AppContext;

/**
 * Device and app facts the ads configuration request carries.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The device's ANDROID_ID; "" when unavailable. */
    public static String getAid() {
        Context context = AppContext.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppPackage() {
        return AppContext.getContext().getPackageName();
    }

    public static String getAppVersion() {
        return AppContext.getVersionName();
    }

    public static int getVersionCode() {
        return AppContext.getVersionCode();
    }

    /** The OS API level. */
    public static int getSdkInit() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Locale language code, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Locale country code, e.g. "US". */
    public static String getLang() {
        return Locale.getDefault().getCountry();
    }
}
