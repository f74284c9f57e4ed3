/*
 * Reports connectivity from the active network's NetworkInfo: whether it is connected, optionally
 * with a no-network toast, and a coarse type label. Every check goes through activeNetwork, which
 * returns null for a null context or a missing ConnectivityManager, and that case counts as no
 * network.
 */
package app.pdf.doc.share.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import pu.pdf.doc.share.R;

/**
 * 网络状态工具类
 */
public class NetworkUtil {

    /**
     * 检查网络是否可用
     *
     * @param showTip 不可用时是否提示"无网络"
     */
    public static boolean checkNetworkAvailable(Context context, boolean showTip) {
        boolean available = isConnected(context);
        // The toast needs a context, so a null context returns false silently even when showTip is
        // set.
        if (!available && showTip && context != null) {
            ToastUtil.show(context, R.string.public_upload_no_net);
        }
        return available;
    }

    public static boolean isNetworkAvailable(Context context, boolean showTip) {
        return checkNetworkAvailable(context, showTip);
    }

    /**
     * 当前网络类型: "wifi", "4g", "3g", "2g"; 无网络时为 "none"
     */
    public static String getNetworkType2(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any Wi-Fi connection is labelled "wifi" before subtypes are looked at; other network
        // types fall through to the subtype switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            // NR is reported as "4g" as well.
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            // Every subtype not listed here, including unknown ones, is reported as "2g".
            default:
                return "2g";
        }
    }

    private static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
