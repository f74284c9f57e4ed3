/*
 * Wraps KAICvCore resizing and perspective transform and adds file replacement.
 * transformPageBitmap decodes a page's original file with a 20,000,000-pixel cap and warps it by
 * its shape's corner points. saveAndReplace writes a page bitmap, and only after a successful save
 * deletes a different older file.
 */
package pu.pdf.doc.scanner.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norvavio.ai.cvexport.KAICvCore;

import java.io.File;

import pu.pdf.doc.scanner.edit.EditItem;
import app.pdf.doc.share.util.BitmapUtils;

public class ImageResizer {

    public static void resizeBitmapToFile(Bitmap bmp, String dstPath, float widthFactor, float heightFactor, int quality) {
        // The leading 4 and trailing 0 are passed unchanged on every call. Only the bitmap, path,
        // factors and quality vary.
        KAICvCore.resizeBitmap(4, bmp, dstPath, widthFactor, heightFactor, quality, 0);
    }

    public static void resizeFile(String srcPath, String dstPath, float widthFactor, float heightFactor, int quality) {
        KAICvCore.resizeFile(4, srcPath, dstPath, widthFactor, heightFactor, quality, 0);
    }

    public static void deleteFileIfExists(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static Bitmap transformPageBitmap(EditItem editItem) {
        try {
            Bitmap tmp;
            tmp = BitmapLoader.decodeFileByArea(editItem.getOriginPath(), 20000000);
            // Unlike CvTransformHelper.transformCrop, the points are not clamped here. Any
            // exception returns null.
            return KAICvCore.geTransformed(tmp, editItem.getShape().toPoints());
        } catch (Exception e) {
        }
        return null;
    }

    public static void saveAndReplace(Bitmap page, String savePath, String replaceTarget) {
        if (page == null) return;
        // saveBitmap comes from the imported app.pdf.doc.share.util.BitmapUtils, not this
        // package's BitmapUtils.
        boolean ok = BitmapUtils.saveBitmap(page, savePath, true);
        // Deletion is skipped when the save failed or both paths are the same, so the file just
        // written is never removed.
        if (ok && !TextUtils.equals(savePath, replaceTarget)) {
            deleteFileIfExists(replaceTarget);
        }
    }
}
