/*
 * Returns the newest last-known location across the enabled providers, or null without location
 * permission, without a location service or without any fix.
 */
package app.pdf.doc.share.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * 最近一次已知的位置
 */
public class LocationUtil {

    /** 无定位权限或没有任何提供者的位置时为null; 有多个时取最新的 */
    public static Location getLastKnownLocation(Context context) {
        // Either permission is enough; the method gives up only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists only enabled providers, and the fix with the largest time wins,
        // e.g. one at 2000 ms replaces one at 1500 ms.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // A SecurityException ends the scan, and the best fix found so far is returned.
                return best;
            }
        }
        return best;
    }
}
