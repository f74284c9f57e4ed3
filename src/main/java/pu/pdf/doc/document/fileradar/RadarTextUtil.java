package pu.pdf.doc.document.fileradar;

import pu.pdf.doc.share.listener.MimeTypes;

public class RadarTextUtil {

    /**
     * Only forwards to MimeTypes.getFileName, so the result follows its rules.
     */
    public static String getFileName(String filePath) {
        return MimeTypes.getFileName(filePath);
    }
}
