/*
 * Reports the platform level, the device maker and model, and app and device identity. Version
 * checks compare Build.VERSION.SDK_INT with a version code. Maker and model checks compare Build
 * fields ignoring case. The multi-window check first unwraps a Context to its Activity.
 */
package app.pdf.doc.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 系统版本、厂商机型与设备信息
 */
public class SystemUtil {

    public static boolean isAndroidLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAndroidNOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAndroidOOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroidPOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** MIUI 系统: 有 MIUI 版本名 */
    public static boolean isMiui() {
        // True when the status-bar helper reports a non-empty version name; a null or empty name
        // gives false.
        return !TextUtils.isEmpty(StatusBarUtils.getMiuiVersionName());
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMi5() {
        return "MI 5".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isRedmiNote5() {
        // A prefix match after lowercasing, so any model whose name begins with this text matches,
        // unlike the exact matches around it.
        return Build.MODEL != null && Build.MODEL.toLowerCase().startsWith("redmi note 5");
    }

    public static boolean isVivoX21A() {
        return "vivo X21A".equalsIgnoreCase(Build.MODEL);
    }

    /** vivo 分屏模式: 所在 Activity 处于多窗口模式 */
    public static boolean isVivoSplitMode(Context context) {
        Activity activity = getActivity(context);
        // The API level check comes before isInMultiWindowMode, which exists only from Android N;
        // the && order keeps older devices from calling it.
        return activity != null && isAndroidNOrLater() && activity.isInMultiWindowMode();
    }

    /** 从 Context (及其包装) 中取出 Activity, 没有时为null */
    public static Activity getActivity(Context context) {
        // Walks the chain of base contexts until it meets an Activity; reaching a context that is
        // not a ContextWrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** 应用的版本号, 取不到时为0 */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 设备标识 (ANDROID_ID), 取不到时为空串 */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Turns a null lookup result into an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    public static String getDeviceId2(Context context) {
        return getDeviceId(context);
    }
}
