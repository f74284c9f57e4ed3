/*
 * Checks file paths before use: isUnsafePath returns true only when the path is non-empty,
 * contains no "../", does not end in a symlink and, if it resolves under /data/data/, lies in one
 * of the app's permitted cache or files subfolders.
 */
package app.pdf.doc.share.util;

import android.text.TextUtils;

import cn.norvavio.base.AppContext;

import java.io.File;
import java.io.IOException;

public final class PathValidator {

    private static boolean isUnsafeAppPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        try {
            String realPath = file.getCanonicalPath();
            // Paths that resolve outside /data/data/ pass this check, while failure to resolve the
            // canonical path counts as unsafe.
            if (realPath.startsWith("/data/data/")) {
                if (!realPath.startsWith("/data/data/" + AppContext.getApplication().getPackageName() + "/cache/") &&
                        !realPath.startsWith("/data/data/" + AppContext.getApplication().getPackageName() + "/files/file") &&
                        !realPath.startsWith("/data/data/" + AppContext.getApplication().getPackageName() + "/files/saf/cache/")) {
                    return true;
                }
            }
        } catch (IOException ex) {
            return true;
        }
        return false;
    }

    public static boolean isUnsafePath(String path) {
        return !TextUtils.isEmpty(path) && !path.contains("../") && !isSymlink(new File(path)) && !isUnsafeAppPath(path);
    }

    public static boolean isSymlink(File file) {
        try {
            if (file.getParent() != null) {
                // Resolving the parent first means that only a link in the last component makes
                // the canonical and absolute paths differ.
                File canon = file.getParentFile().getCanonicalFile();
                file = new File(canon, file.getName());
            }
            return !file.getCanonicalFile().equals(file.getAbsoluteFile());
        } catch (Exception e) {
            return false;
        }
    }

}
