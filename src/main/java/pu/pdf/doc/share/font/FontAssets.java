/*
 * Copies each file from the app's "font" asset folder into the configured font directory, creating
 * the directory first. It stops quietly when the asset listing is null or the directory cannot be
 * made.
 */
package pu.pdf.doc.share.font;

import android.app.Activity;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;

import lombok.SneakyThrows;

import pu.pdf.doc.share.storage.PathManager;

/**
 * assets/font
 */
public class FontAssets {

    /**
     * Lombok rethrows checked IOExceptions from listing, creating or opening files without a
     * throws clause, so a failed copy reaches the caller.
     */
    @SneakyThrows
    public static void copyFontAssets(Activity activity) {

        final String[] list = activity.getAssets().list("font");

        if (list == null) {
            return;
        }

        final String fontPath = PathManager.getInstance().getConfig().getFontDir();
        File fontFolder = new File(fontPath);
        if (!fontFolder.exists() && !fontFolder.mkdirs()) {
            return;
        }

        for (String fileName : list) {
            File fontFile = new File(fontPath + File.separator + fileName);
            // Existing files are never overwritten, so repeated calls copy only fonts that are
            // still missing.
            if (!fontFile.exists()) {
                if (fontFile.createNewFile()) {
                    FileStore.copyStreamToFile(
                            fontFile,
                            activity.getAssets().open("font" + File.separator + fileName)
                    );
                } else {
                    Logger2.error(FontAssets.class.getSimpleName(),
                            "copyAssetsFont: create font file fail.");
                }
            }
        }
    }
}
