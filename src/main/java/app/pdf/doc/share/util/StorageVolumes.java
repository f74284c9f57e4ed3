/*
 * Collects mount-point paths of storage volumes. On API 10 and below it parses the output of the
 * mount command. Newer levels call StorageManager's getVolumePaths by reflection and fall back to
 * the primary external storage directory when the method cannot be found. A fixed extra disk path
 * is appended when it exists. getStorageVolumePaths returns null when no source yields paths, and
 * getMountedVolumePaths returns null on any failure.
 */
package app.pdf.doc.share.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageVolumes {
    private static final String logTag = null;

    public static ArrayList<String> getMountedVolumePaths() {
        try {
            ArrayList<String> list = new ArrayList<>();
            // The whole command output is read into memory before matching.
            Process process = Runtime.getRuntime().exec("mount");
            byte[] buffer = new byte[1024];
            InputStream inputStream = process.getInputStream();
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // Each chunk is decoded with the platform default charset.
                stringBuffer.append(new String(buffer, 0, read));
            }
            String mountOutput = stringBuffer.toString();
            // A match is a device name, whitespace, a path and whitespace, so splitting it on
            // whitespace puts the mount point at index 1.
            Matcher matcher =
                    Pattern.compile("((/dev/block/vold/[\\d]+:[\\d]+)|(/dev/fuse))\\s[/[\\w-_]+]+\\s").matcher(mountOutput);
            while (matcher.find()) {
                String[] fields =
                        mountOutput.substring(matcher.start(), matcher.end()).split("\\s+");
                if (fields.length > 1) {
                    list.add(fields[1]);
                }
            }
            return list;
        } catch (Exception e) {
            // Any failure, including starting the command, is logged and turns the result into
            // null.
            Logger2.error("VolumePathsUtil", e.getMessage());
            return null;
        }
    }

    public static ArrayList<String> getStorageVolumePaths(Context context) {
        ArrayList<String> list = null;
        // Covers API 10 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                list = getMountedVolumePaths();
            } catch (Exception e) {
                Logger2.error(logTag, e.getMessage());
            }
        } else {
            StorageManager storageManager =
                    (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths = null;
            try {
                // hidden API, looked up by reflection
                getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
                getVolumePaths.setAccessible(true);
            } catch (Exception e) {
                Logger2.error(logTag, e.getMessage());
            }
            String[] paths;
            // A failed invoke leaves paths null. The external-storage fallback is used only when
            // the method lookup itself failed.
            if (getVolumePaths != null) {
                try {
                    paths = (String[]) getVolumePaths.invoke(storageManager);
                } catch (Exception e) {
                    Logger2.error(logTag, e.getMessage());
                    paths = null;
                }
            } else {
                try {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    if (Environment.getExternalStorageDirectory().exists()) {
                        // A single-entry array holding the primary external storage path, built
                        // only when that directory exists.
                        paths = new String[]{externalStorageDirectory.getAbsolutePath()};
                    } else {
                        paths = null;
                    }
                } catch (Exception e) {
                    Logger2.error(logTag, e.getMessage());
                    paths = null;
                }
            }
            if (paths != null) {
                list = new ArrayList<>();
                for (String path : paths) {
                    list.add(path);
                }
            }
            // The extra disk path is appended only when a volume list was built, so it never
            // appears on its own.
            if (list != null && FileStore.exists("/data/system/scsi/Disk1")) {
                list.add("/data/system/scsi/Disk1");
            }
        }
        return list;
    }
}
