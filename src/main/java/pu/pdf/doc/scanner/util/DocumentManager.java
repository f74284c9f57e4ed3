/*
 * Creates and removes scanned page files on disk. importImage copies a source image into a fresh
 * UUID-named document folder and shrinks it. It puts back the source's EXIF rotation, builds a
 * full-image quad from the scaled size, and writes a second copy as the edit file. It returns an
 * EditItem, or null after deleting the files it made. deleteDocumentFiles removes each item's
 * folder through deleteRecursively inside a ThreadUtil.execute task. cloneForSharpen returns deep
 * copies set to the sharpness filter and flagged for refresh.
 */
package pu.pdf.doc.scanner.util;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pu.pdf.doc.scanner.edit.EditItem;
import pu.pdf.doc.scanner.edit.FilterMode;
import pu.pdf.doc.scanner.geometry.Quadrangle;

public class DocumentManager {

    public static void deleteDocumentFiles(final List<EditItem> items) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (items != null && items.size() > 0) {
                    for (EditItem item : items) {
                        // getDocumentDir creates the folder if it is absent before it is deleted.
                        DocumentManager.deleteRecursively(new File(ScanPaths.getDocumentDir(item.getName())));
                    }
                }
            }
        });
    }

    public static ArrayList<EditItem> cloneForSharpen(List<EditItem> items) {
        // A null list gives null, and an empty list gives an empty list. The inputs are not
        // changed.
        if (items == null) return null;
        ArrayList<EditItem> clonedList = new ArrayList<>();
        for (EditItem item : items) {
            EditItem clone = item.deepCopy();
            clone.setFilterItem(FilterMode.SHAPNESS);
            clone.setNeedRefresh(true);
            clonedList.add(clone);
        }
        return clonedList;
    }

    public static EditItem importImage(String srcPath) {
        String uuid = UUID.randomUUID().toString().toLowerCase();
        // Asking for the original path also creates the document folder through getDocumentDir.
        String originMimgPath = ScanPaths.getOriginalPath(uuid);
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(originMimgPath)) return null;
        File dstFile = new File(originMimgPath);
        if (dstFile.exists()) {
            dstFile.delete();
        }
        // The rotation is read from the source before copying. It is written onto the stored file
        // after shrinkImageFile has rewritten it.
        int rotation = ExifUtils.readRotation(srcPath);
        File srcFile = new File(srcPath);
        if (!srcFile.canRead()) return null;
        FileUtils.copyFile(srcFile, dstFile);
        // copyFile's return value is unused, so success is judged by the copy existing with the
        // source's exact length.
        if (!dstFile.exists() || dstFile.length() != srcFile.length()) {
            dstFile.delete();
            return null;
        }
        FileUtils.shrinkImageFile(dstFile);
        EditItem item = new EditItem();
        item.setName(uuid);
        item.setOriginPath(originMimgPath);
        item.setCreateTime(System.currentTimeMillis());
        ExifUtils.writeRotation(originMimgPath, rotation);
        // The size comes after sampling to 20,000,000 pixels, so the quad is in the same space as
        // the 20,000,000-pixel decodes of the original.
        Size2 size = BitmapUtils.readScaledSize(originMimgPath, 20000000);
        if (size == null || size.width <= 0 || size.height <= 0) {
            dstFile.delete();
            return null;
        }
        float[] points = QuadUtils.createFullQuad(size.width, size.height);
        Quadrangle quad = new Quadrangle(points, size.width, size.height);
        quad.setRotation(rotation);
        item.setShape(quad);
        // The shape must be set first, because the new edit name embeds the rotation and the
        // shape's hash.
        String editPath = ScanPaths.buildEditPath(item, true);
        File editFile = new File(editPath);
        FileUtils.copyFile(dstFile, editFile);
        if (!editFile.exists() || editFile.length() != dstFile.length()) {
            editFile.delete();
            dstFile.delete();
            return null;
        }
        item.setEditPath(editPath);

        return item;
    }

    /**
     * Non-empty directories are emptied and then deleted. An empty directory, or one whose listing
     * returns null, is left in place.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                File[] childFiles = file.listFiles();
                if (childFiles == null) {
                    return;
                }
                for (File childFile : childFiles) {
                    deleteRecursively(childFile);
                }
            } else {
                return;
            }
        }
        file.delete();
    }
}
