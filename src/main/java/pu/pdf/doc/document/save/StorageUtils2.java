/*
 * Static checks that read CloudPrefs flags and compare paths against the platform storage layout.
 */
package pu.pdf.doc.document.save;

import android.os.Build;
import android.os.Environment;

import pu.pdf.doc.share.CloudPrefs;

public class StorageUtils2 {

    public static boolean isStorageWritable() {
        // This returns true only when all three hold: a Dropbox token is stored, the device is
        // supported, and OneDrive is enabled.
        if (CloudPrefs.getInstance().hasDropBoxToken() && isCloudEnabled() && CloudPrefs.getInstance().isOneDriveEnabled()) {
            return true;
        }
        return false;
    }

    public static boolean isCloudEnabled() {
        return CloudPrefs.getInstance().isSupportedDevice();
    }

    public static boolean isOutsideExternalStorage(String path) {
        // This is always false below API 21. From API 21 on, it is true for any path that does not
        // start with the primary external storage directory.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
