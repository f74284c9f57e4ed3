package app.pdf.doc.share.util;

import android.app.Activity;

/**
 * Whether the app may post notifications.
 */
public class NotificationPermissionUtils {

    public static boolean hasPermission(Activity activity) {
        return PermissionUtils.hasNotificationPermission(activity);
    }
}
