/*
 * Builds the on-disk layout for scans. A base folder comes from the app's external files dir plus
 * "scanner", with a folder per document name under it. Each document folder holds
 * original_<name>.jpg, with edit images beside it whose names encode mode, rotation and a shape
 * hash. Document folders are created whenever their paths are asked for.
 */
package pu.pdf.doc.scanner.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.scanner.edit.EditItem;
import pu.pdf.doc.scanner.geometry.Quadrangle;

public class ScanPaths {

    private static final String baseDir = getBaseDir();

    private static String getBaseDir() {
        File filePath = AppContext.getContext().getExternalFilesDir(null);
        return filePath + File.separator + "scanner";
    }

    // A new file gets a fresh timestamped name; otherwise the mode/rotation/shape part of the current name is replaced.
    public static String buildEditPath(EditItem editItem, boolean newFile) {
        Quadrangle q = editItem.getShape();
        if (newFile) {
            File file = new File(getOriginalPath(editItem.getName()));
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            StringBuffer fileName = new StringBuffer();
            fileName.append("edit").append(df.format(new Date()))
                    .append("_mode").append(editItem.getMode())
                    .append("_rotation").append(q != null ? q.getRotation() : 0)
                    .append("_shape").append(q != null ? q.hashCode() : editItem.hashCode())
                    .append(".jpg");
            // The edit file goes in the same folder as the original image.
            return new File(file.getParent(), fileName.toString()).getAbsolutePath();
        }
        // Only the first match is replaced, and the mode part matches a single, optionally
        // negative digit. Example: "..._mode2_rotation90_shape555.jpg" with mode 3 and rotation
        // 180 becomes "..._mode3_rotation180_shape<hash>.jpg". A path without the pattern comes
        // back unchanged.
        return editItem.getEditPath().replaceFirst("_mode-?\\d(_rotation\\d+)?(_shape\\d+)?",
                new StringBuffer()
                        .append("_mode").append(editItem.getMode())
                        .append("_rotation").append(q != null ? q.getRotation() : 0)
                        .append("_shape").append(q != null ? q.hashCode() : editItem.hashCode()).toString());
    }

    /**
     * Every call creates the folder if it is absent, including calls made only to delete it.
     */
    public static String getDocumentDir(String documentName) {
        String path = baseDir + documentName + File.separator;
        ensureDir(path);
        return path;
    }

    public static String getOriginalPath(String documentName) {
        String docPath = getDocumentDir(documentName);
        StringBuffer file = new StringBuffer();
        file.append("original_").append(documentName).append(".jpg");
        return new File(docPath, file.toString()).getAbsolutePath();
    }

    private static void ensureDir(String path) {
        File folder = new File(path);
        // Existence is tested with FileStore.exists, and the result of mkdirs is not checked.
        if (!FileStore.exists(path)) {
            folder.mkdirs();
        }
    }
}
