package pu.pdf.doc.viewer.annotation.controller.note;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

/**
 * The values of a note (text) annotation: page, native handle, colour, text, font size, time in
 * milliseconds and rectangle in page coordinates. dirty marks a bean whose values must be written
 * back to the annotation.
 */
public class NoteBean {
    public PDFAnnotation annotation;
    public int pageNum;
    public long handle;
    public int color;
    public String content;
    public int fontSize;
    public long time;
    public RectF rect;
    public boolean dirty;

    public NoteBean() {
    }

    public NoteBean(int pageNum, long handle, int color, String content, int fontSize, long time, RectF rect) {
        this.pageNum = pageNum;
        this.handle = handle;
        this.color = color;
        this.content = content;
        this.fontSize = fontSize;
        this.time = time;
        this.rect = rect;
    }
}
