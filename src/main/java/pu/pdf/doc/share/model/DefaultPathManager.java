/*
 * Saves one DefaultPath as JSON under the preference key default_path_key and reads it back. Also
 * builds numbered file names and checks paths against external storage.
 */
package pu.pdf.doc.share.model;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.pdf.doc.share.util.PreferenceUtil;

public class DefaultPathManager {

    public static DefaultPath getDefaultPath() {
        String path = PreferenceUtil.get("default_path_key", "");
        // An unset key reads as the empty-string default, which is reported as null.
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            Gson gson = new Gson();
            DefaultPath defaultPath = gson.fromJson(path, DefaultPath.class);
            return defaultPath;
        }
    }

    public static String buildNumberedName(String fileName, int number) {
        // Drops the extension and appends the number, so "scan.pdf" with 2 gives "scan(2)".
        // fileName must contain a dot, because lastIndexOf returns -1 otherwise and substring
        // throws.
        return fileName.substring(0, fileName.lastIndexOf(".")) + "(" + number + ")";
    }

    public static void saveDefaultPath(DefaultPath path) {
        Gson gson = new Gson();
        PreferenceUtil.put("default_path_key", gson.toJson(path));
    }

    public static boolean isOutsideExternalStorage(String outputPath) {
        // True only on API 21 and above when the path does not start with the external storage
        // directory; below API 21 it is always false.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && !outputPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
