package saf.document.picker;

import saf.MimeTypes;

/**
 * MIME type lists handed to the system document picker: PDF alone, or every document type the
 * app opens and converts (PDF, Word, Excel, PowerPoint).
 */
public final class SafMimeTypes {

    public static final String[] PDF = {MimeTypes.getMimeType("pdf")};

    public static final String[] SUPPORTED = {
            MimeTypes.getMimeType("pdf"),
            MimeTypes.getMimeType("doc"),
            MimeTypes.getMimeType("docx"),
            MimeTypes.getMimeType("xls"),
            MimeTypes.getMimeType("xlsx"),
            MimeTypes.getMimeType("ppt"),
            MimeTypes.getMimeType("pptx"),
    };

    private SafMimeTypes() {
    }
}
