/*
 * Static device helpers: the model name from Build, a system property looked up by reflection, and
 * a check whether a process with a given name is in the foreground according to ActivityManager.
 */
package app.pdf.doc.share.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 设备相关
 */
public class DeviceUtil {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String property = defaultValue;
        try {
            // android.os.SystemProperties is not in the public SDK, so it is reached by
            // reflection; get(key, def) is static, so invoke ignores the receiver passed to it.
            // Any reflection failure leaves property at defaultValue.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class, String.class);
            property = (String) getMethod.invoke(systemProperties, key, defaultValue);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
        return property;
    }

    public static boolean isProcessForeground(Context context, String pkgName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both conditions must hold: a process with the exact name but lower importance, such
            // as visible or service, does not count.
            if (info.processName.equals(pkgName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
