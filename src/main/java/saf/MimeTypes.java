/*
 * Maps a bare file extension to the MIME type that SafFragment sets on a create-document request.
 */
package saf;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件扩展名与MIME类型的固定对应表
 */
public final class MimeTypes {
    private static final Map<String, String> mimeTypes;

    static {
        mimeTypes = new HashMap<>();
        mimeTypes.put("txt", "text/plain");
        mimeTypes.put("doc", "application/msword");
        mimeTypes.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        mimeTypes.put("xml", "text/xml");
        mimeTypes.put("pdf", "application/pdf");
        mimeTypes.put("xls", "application/vnd.ms-excel");
        mimeTypes.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        mimeTypes.put("csv", "text/csv");
        mimeTypes.put("et", "application/et");
        mimeTypes.put("ppt", "application/vnd.ms-powerpoint");
        mimeTypes.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        mimeTypes.put("ps", "application/postscript");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("mp4", "video/mp4");
    }

    /**
     * Exact, case-sensitive lookup without a leading dot: "pdf" gives "application/pdf", while
     * "PDF", ".pdf", an unlisted extension or null all give null.
     */
    public static String getMimeType(String extension) {
        return mimeTypes.get(extension);
    }
}
