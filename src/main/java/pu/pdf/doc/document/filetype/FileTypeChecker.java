package pu.pdf.doc.document.filetype;

import android.content.Context;

import java.io.File;

import cn.norvavio.base.color.StringUtils;
import pu.pdf.doc.document.entites.ConvertUtils;

/**
 * Tells the reader what kind of document it has open, by the file's extension.
 */
public final class FileTypeChecker {

    private FileTypeChecker() {
    }

    /**
     * True for a PowerPoint file (the extensions ConvertUtils.isPptx accepts).
     */
    public static boolean isPresentationFile(Context context, File file) {
        return file != null && ConvertUtils.isPptx(StringUtils.getExtension(file.getName()));
    }
}
