package pu.pdf.doc.document.fileradar;

import cn.norvavio.base.color.StringUtils;
import pu.pdf.doc.share.listener.MimeTypes;

public class RadarTextUtil {

    /**
     * Only forwards to MimeTypes.getFileName, so the result follows its rules.
     */
    public static String getFileName(String filePath) {
        return MimeTypes.getFileName(filePath);
    }

    /**
     * Extension without the dot, as written in the name; empty when there is none.
     */
    public static String getExtension(String filePath) {
        return StringUtils.getExtension(filePath);
    }

    /**
     * Lower-case extension without the dot, for comparing file types; empty when there is none.
     */
    public static String getSuffix(String fileName) {
        return StringUtils.getFileType(fileName);
    }
}
