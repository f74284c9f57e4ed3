/*
 * Resource helpers that look up strings, colours and dimensions by id, build a Play Store link for
 * this app, and copy a raw resource to a PNG file under a preview folder. extractPreviewImage ties
 * these together: it names the file after the resource entry, places it under getPreviewDir,
 * creates missing folders, then streams the raw resource into it.
 */
package pu.pdf.doc.converter.library.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import cn.norvavio.base.color.FileStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {
    private static final String SEPARATOR = File.separator;

    private static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    private static void copyRawResource(Context context, int resId, String path) {
        InputStream openRawResource = context.getResources().openRawResource(resId);
        File file = new File(path);
        // If the folder is missing and cannot be made, the copy is skipped and the caller gets no
        // error.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return;
        }
        try {
            // A write failure is only printed, so callers cannot tell whether the file exists.
            FileStore.writeToFile(path, openRawResource);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getPreviewDir(Context context) {
        // External storage is used when it is mounted, otherwise the app's private files
        // directory, followed by three fixed subfolders.
        return (isExternalStorageMounted() ? Environment.getExternalStorageDirectory() : context.getFilesDir()) + SEPARATOR + "wps" + SEPARATOR + "pdf" + SEPARATOR + "png";
    }

    public static String getPreviewPath(Context context, int resId) {
        // For example, a raw resource whose entry name is sample becomes sample.png in that
        // folder.
        return getPreviewDir(context) + SEPARATOR + getResourceName(context, resId) + ".png";
    }

    public static String getStoreUrl(Context context) {
        return Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()).toString();
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    private static String getResourceName(Context context, int resId) {
        return context.getResources().getResourceEntryName(resId);
    }

    public static int getDimensionOffset(Context context, int resId) {
        return context.getResources().getDimensionPixelOffset(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String[] getStrings(Context context, int[] resIds) {
        String[] strings = new String[resIds.length];
        // The output order follows resIds, and an empty array gives an empty result.
        for (int index = 0; index < resIds.length; index++) {
            strings[index] = getString(context, resIds[index]);
        }
        return strings;
    }

    public static void extractPreviewImage(Context context, int resId) {
        // 0 is never a valid resource id, so it means no image and nothing is copied.
        if (resId == 0) {
            return;
        }
        copyRawResource(context, resId, getPreviewPath(context, resId));
    }
}
