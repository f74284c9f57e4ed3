/*
 * Maps conversion names such as "docx2pdf" to numeric codes and checks whether a path fits a
 * conversion, relying on MimeTypes category checks of the file extension. isSupported filters file
 * choices for a conversion, toConvertCode turns a conversion name into a code, and getConvertName
 * picks the to-PDF conversion for office files.
 */
package pu.pdf.doc.document.entites;

import android.text.TextUtils;

import java.io.File;

import cn.norvavio.base.color.StringUtils;
import pu.pdf.doc.share.listener.MimeTypes;

public class ConvertUtils extends BaseConvert {

    public static String getSuffix(String path) {
        // Despite the name, this returns the MIME type that MimeTypes gives for the path, not its
        // extension.
        return MimeTypes.getMimeType(path);
    }

    /**
     * All four PDF-to-X names share code 4. Null, empty or unknown names give 0. For example,
     * "pptx2pdf" gives 2 and "image2pdf" gives 6.
     */
    public static int toConvertCode(String convertName) {
        if (!TextUtils.isEmpty(convertName)) {
            if ("pdf2docx".equals(convertName) || "pdf2pptx".equals(convertName) || "pdf2xlsx".equals(convertName) || "pdf2image".equals(convertName))
                return 4;

            if ("docx2pdf".equals(convertName))
                return 1;

            if ("pptx2pdf".equals(convertName))
                return 2;

            if ("xlsx2pdf".equals(convertName))
                return 3;

            if ("image2pdf".equals(convertName)) {
                return 6;
            }
        }

        return 0;

    }

    public static boolean isSupported(String suffix, String convertName) {
        // An empty conversion name means no filter, so every path passes.
        if (TextUtils.isEmpty(convertName))
            return true;

        File file = new File(suffix);
        // A directory passes for any conversion name, before its extension is checked.
        if (file.isDirectory())
            return true;

        // The extension is matched against the conversion, and a path with no extension fails. For
        // example, "report.docx" with "docx2pdf" passes isDocx and returns true, while the same
        // path with "pdf2docx" falls through to false.
        String path = StringUtils.getExtension(suffix);
        if (TextUtils.isEmpty(path))
            return false;
        if (isImage(path) && "image2pdf".equals(convertName))
            return true;
        if (isPdf(path)) {
            if ("pdf2image".equals(convertName) || "pdf2docx".equals(convertName) || "pdf2pptx".equals(convertName)
                    || "pdf2xlsx".equals(convertName))
                return true;
        }
        if (isDocx(path) && "docx2pdf".equals(convertName))
            return true;
        if (isXlsx(path) && "xlsx2pdf".equals(convertName))
            return true;
        if (isPptx(path) && "pptx2pdf".equals(convertName))
            return true;
        return false;
    }

    public static boolean isXlsx(String suffix) {
        return MimeTypes.isCategoryThree(suffix);
    }

    public static boolean isImage(String suffix) {
        return MimeTypes.isCategorySix(suffix);
    }

    public static boolean isPdf(String suffix) {
        return MimeTypes.isCategoryFour(suffix);
    }

    public static boolean isPptx(String suffix) {
        return MimeTypes.isCategoryTwo(suffix);
    }

    public static boolean isDocument(String suffix) {
        return MimeTypes.isKnownExtension(suffix);
    }

    public static boolean isDocx(String suffix) {
        return MimeTypes.isCategoryOne(suffix);
    }

    /**
     * Only spreadsheet, document and presentation types map to a name; PDFs, images and anything
     * else give an empty string.
     */
    public static String getConvertName(String path) {
        if (isXlsx(path)) {
            return "xlsx2pdf";
        } else if (isDocx(path)) {
            return "docx2pdf";
        } else if (isPptx(path)) {
            return "pptx2pdf";
        }
        return "";
    }
}
