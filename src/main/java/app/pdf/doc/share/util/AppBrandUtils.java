/*
 * Maps the running app's package name to one of four known brands, then picks brand-specific
 * display names and resource strings from it. getProcessPackageName resolves the package name.
 * getBrand and getBrandName compare it against the same four fixed names, and the isX predicates
 * wrap getBrand. The key and client-id getters chain those predicates, so each call re-resolves
 * the package name once for every predicate it tries. Nothing is cached.
 */
package app.pdf.doc.share.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import pu.pdf.doc.share.R;

public class AppBrandUtils {
    /**
     * UNKNOWN covers an empty package name and any package outside the four compared in getBrand.
     */
    public enum AppBrand {
        UNKNOWN,
        PDF,
        EDITOR,
        CONVERTER,
        FILL_SIGN
    }

    /**
     * Returns a display name for each of the four recognised package names, and null for anything
     * else, including an empty name. Two of the packages share one display name.
     */
    public static String getBrandName(Context context) {
        String pkgName = getProcessPackageName(context);
        if (!TextUtils.isEmpty(pkgName)) {
            if (pkgName.equals("pu.pdf.doc")) {
                return "Example Docs";
            } else if (pkgName.equals("com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner")) {
                return "PDF Reader Pro";
            } else if (pkgName.equals("com.kmo.pdf.converter")) {
                return "Example Docs";
            } else if (pkgName.equals("pu.pdf.doc.fillsign")) {
                return "Example Sign";
            }
        }
        return null;
    }

    /**
     * Starts from UNKNOWN and overwrites it only on an exact, case-sensitive match, so an
     * unrecognised or empty package name yields UNKNOWN rather than null.
     */
    public static AppBrand getBrand(Context context) {
        AppBrand brand = AppBrand.UNKNOWN;
        String pkgName = getProcessPackageName(context);
        if (!TextUtils.isEmpty(pkgName)) {
            if (pkgName.equals("pu.pdf.doc")) {
                brand = AppBrand.PDF;
            } else if (pkgName.equals("com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner")) {
                brand = AppBrand.EDITOR;
            } else if (pkgName.equals("com.kmo.pdf.converter")) {
                brand = AppBrand.CONVERTER;
            } else if (pkgName.equals("pu.pdf.doc.fillsign")) {
                brand = AppBrand.FILL_SIGN;
            }
        }
        return brand;
    }

    /**
     * The reader, editor and converter brands each get their own Dropbox key resource, while
     * fill-sign and unknown brands fall through to the same default key as the reader. A converter
     * build makes three getBrand calls: it checks reader, then editor, then converter.
     */
    public static String getDropboxAppKey(Context context) {
        return isPdfReader(context) ? context.getResources().getString(R.string.dropbox_app_key)
                : isEditor(context) ? context.getResources()
                        .getString(R.string.editor_dropbox_app_key) : isConverter(context)
                                ? context.getResources()
                                        .getString(R.string.converter_dropbox_app_key)
                                : context.getResources().getString(R.string.dropbox_app_key);
    }

    /**
     * Here all four brands have a dedicated client ID. Only an unknown brand falls back, and it
     * falls back to the editor's ID rather than the reader's.
     */
    public static String getServerWebClientId(Context context) {
        return isPdfReader(context) ? context.getResources()
                .getString(R.string.reader_server_web_client_id)
                : isEditor(context) ? context.getResources()
                        .getString(R.string.editor_server_web_client_id)
                        : isFillSign(context) ? context.getResources()
                                .getString(R.string.fillsign_server_web_client_id)
                                : isConverter(context)
                                        ? context.getResources()
                                                .getString(R.string.converter_server_web_client_id)
                                        : context.getResources()
                                                .getString(R.string.editor_server_web_client_id);
    }

    /**
     * Uses the same order as getDropboxAppKey, so fill-sign and unknown brands both get the
     * default OneDrive client ID.
     */
    public static String getOneDriveClientId(Context context) {
        return isPdfReader(context) ? context.getResources().getString(R.string.one_drive_client_id)
                : isEditor(context) ? context.getResources()
                        .getString(R.string.editor_one_drive_client_id)
                        : isConverter(context) ? context.getResources()
                                .getString(R.string.converter_one_drive_client_id)
                                : context.getResources().getString(R.string.one_drive_client_id);
    }

    /**
     * Tries three sources in order and stops at the first non-empty one: the context's package
     * name, the application info's package name, then the name of the running process whose pid
     * equals this process. It never returns null, and returns an empty string when every source
     * fails.
     */
    public static String getProcessPackageName(Context context) {
        String pkgName = context.getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            pkgName = context.getApplicationInfo().packageName;
        }
        if (TextUtils.isEmpty(pkgName)) {
            int pid = android.os.Process.myPid();
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only reached when both package-name lookups came back empty.
            List<RunningAppProcessInfo> appProcessList = manager.getRunningAppProcesses();
            for (RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }

        }

        // Also reached when the process scan finds no matching pid, in which case pkgName is still
        // empty.
        return pkgName == null ? "" : pkgName;
    }

    /**
     * Each predicate re-runs the full package-name lookup, so when several checks are needed,
     * calling getBrand once and comparing is cheaper.
     */
    public static boolean isPdfReader(Context context) {
        return getBrand(context) == AppBrand.PDF;
    }

    public static boolean isEditor(Context context) {
        return getBrand(context) == AppBrand.EDITOR;
    }

    public static boolean isConverter(Context context) {
        return getBrand(context) == AppBrand.CONVERTER;
    }

    public static boolean isFillSign(Context context) {
        return getBrand(context) == AppBrand.FILL_SIGN;
    }
}
