package pu.pdf.doc.editor.shell.convert;

/**
 * What a conversion tip card shows: the result code (-2147483642 for a finished conversion, -1
 * for a queued one, otherwise the error), the status icon, the file name, the tip text and a
 * detail string (the server message, or the screen the conversion was started from).
 */
public class ConvertTipBean {
    public final int code;
    public final int iconRes;
    public final String fileName;
    public final String tip;
    public final String detail;

    public ConvertTipBean(int code, int iconRes, String fileName, String tip, String detail) {
        this.code = code;
        this.iconRes = iconRes;
        this.fileName = fileName;
        this.tip = tip;
        this.detail = detail;
    }
}
