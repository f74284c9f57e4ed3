/*
 * Status-bar helpers built on process-wide static state: a cached status-bar height, a cached MIUI
 * version check, an immersive flag, a dark-mode flag and a dark-mode strategy choice.
 * initDarkModeStrategy must run first, because only it sets immersiveEnabled. Every isImmersive
 * check, applyWindowFlags and applyDarkModeToView read that flag. Vendor checks read system
 * properties through DeviceUtil, and the window's extraFlags field is read and written by
 * reflection.
 */
package app.pdf.doc.share.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import java.lang.reflect.Field;

/**
 * 状态栏辅助
 */

public class StatusBarUtils {
    /**
     * A marker type with no methods; the implementations at the end only record which vendor path
     * was chosen.
     */
    interface DarkModeStrategy {
    }

    /**
     * 0 means not yet measured, and any positive value is reused by later calls.
     */
    private static int cachedStatusBarHeight = 0;
    /**
     * Null until isMiuiV6To9 first runs, after which it holds that result for the life of the
     * process.
     */
    private static Boolean miuiVersionCache = null;
    private static boolean immersiveEnabled = false;
    private static boolean darkModeEnabled = false;
    private static DarkModeStrategy darkModeStrategy = new NoOpDarkModeStrategy();

    /**
     * 获取状态栏主体高度
     */
    public static int getStatusBarHeight(Context context) {
        // The first positive result is reused even if a later context has a different density.
        if (cachedStatusBarHeight > 0) {
            return cachedStatusBarHeight;
        }

        int mStatusBarHeight = ViewUtils.getStatusBarHeightFromResources(context);
        if (mStatusBarHeight <= 0) {
            // Falls back to 25 dp, e.g. 75 px at 3 pixels per dp.
            mStatusBarHeight = (int) (ViewUtils.getPixelsPerDp(context) * 25);
        }
        cachedStatusBarHeight = mStatusBarHeight;
        return mStatusBarHeight;
    }

    public static boolean isImmersiveM() {
        // False until initDarkModeStrategy has set immersiveEnabled.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && immersiveEnabled;
    }

    public static boolean isImmersiveKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && immersiveEnabled;
    }

    public static boolean isFlyme() {
        // Relies on getDisplayId's empty-string default, so toLowerCase never sees null.
        return getDisplayId().toLowerCase().contains("flyme");
    }

    public static boolean isMiuiV6To9() {
        if (miuiVersionCache == null) {
            // getMiuiVersionName defaults to null and equalsIgnoreCase returns false for null, so
            // non-MIUI devices cache false. The first call reads the property up to four times.
            boolean isMiuiV6To9 =
                    "V6".equalsIgnoreCase(getMiuiVersionName()) ||
                            "V7".equalsIgnoreCase(getMiuiVersionName()) ||
                            "V8".equalsIgnoreCase(getMiuiVersionName()) ||
                            "V9".equalsIgnoreCase(getMiuiVersionName());
            miuiVersionCache = isMiuiV6To9;
        }
        return miuiVersionCache;
    }

    public static String getMiuiVersionName() {
        return DeviceUtil.getSystemProperty("ro.miui.ui.version.name", null);
    }

    public static String getDisplayId() {
        return DeviceUtil.getSystemProperty("ro.build.display.id", "");
    }

    public static boolean isDarkModeEnabled() {
        return darkModeEnabled;
    }

    public static void initDarkModeStrategy(Context context) {
        // Must come first, because both isImmersive checks below read this flag.
        immersiveEnabled = ViewUtils.isPhone(context);
        boolean appliedFlymeV4 = isImmersiveKitKat() && isFlyme();
        if (appliedFlymeV4) {
            // Flyme on KitKat or newer keeps the current strategy and skips the vendor checks.
            return;
        }

        // On MIUI, API 23 or newer takes priority over the version-name check. MIUI below API 23
        // and outside V6 to V9 keeps the current strategy.
        if (SystemUtil.isMiui()) {
            if (isImmersiveM()) {
                darkModeStrategy = new MarshmallowDarkModeStrategy();
            } else if (isMiuiV6To9()) {
                darkModeStrategy = new MiuiDarkModeStrategy();
            }
        } else {
            // Outside MIUI, only Oppo on API 23 or newer changes the strategy.
            if (!isImmersiveM()) {
                return;
            }
            if (SystemUtil.isOppo()) {
                darkModeStrategy = new MarshmallowDarkModeStrategy();
            }
        }
    }

    public static int getExtraFlags(LayoutParams layoutParams) {
        Field field = getExtraFlagsField(layoutParams);
        if (field != null) {
            try {
                // Returns 0 if the field is missing or cannot be read.
                return field.getInt(layoutParams);
            } catch (IllegalAccessException | IllegalArgumentException e) {
            }
        }

        return 0;
    }

    public static void setExtraFlags(LayoutParams layoutParams, int value) {
        Field field = getExtraFlagsField(layoutParams);
        if (field != null) {
            try {
                field.setInt(layoutParams, value);
            } catch (IllegalAccessException | IllegalArgumentException e) {
            }
        }
    }

    private static Field extraFlagsField = null;

    private static Field getExtraFlagsField(LayoutParams layoutParams) {
        // A successful lookup is cached, while a missing field leaves this null, so the lookup is
        // retried on each call. The field comes from the class of the first params object passed.
        if (extraFlagsField == null) {
            try {
                Class clazz = layoutParams.getClass();
                extraFlagsField = clazz.getField("extraFlags");
                extraFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
        }
        return extraFlagsField;
    }

    public static LayoutParams applyWindowFlags(LayoutParams layoutParams, Window window) {
        // miui
        if (isMiuiV6To9()) {
            // Copies the MIUI extra flags from the window's current attributes, so replacing the
            // attributes with these params keeps them.
            setExtraFlags(layoutParams, getExtraFlags(window.getAttributes()));
        }

        if (isImmersiveKitKat()) {
            layoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // On API 23 and newer both checks pass, so both flags are added.
        if (isImmersiveM()) {
            layoutParams.flags |= LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        return layoutParams;
    }

    public static void applyDarkModeToView(View view) {
        // Only MIUI or Oppo devices on API 23 or newer are touched.
        if (!isImmersiveM()
                || (!(SystemUtil.isOppo() || SystemUtil.isMiui()))) {
            return;
        }
        if (view == null) {
            return;
        }
        if (!isDarkModeEnabled()) {
            // With dark mode off, the light-status-bar flag is cleared; with it on, the flag is
            // set. Every other visibility bit is kept.
            view.setSystemUiVisibility(
                    view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(
                    view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static class NoOpDarkModeStrategy implements DarkModeStrategy {
    }

    public static class MiuiDarkModeStrategy implements DarkModeStrategy {
    }

    public static class MarshmallowDarkModeStrategy implements DarkModeStrategy {
    }
}
