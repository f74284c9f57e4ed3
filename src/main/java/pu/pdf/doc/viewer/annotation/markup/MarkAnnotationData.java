/*
 * Undo record for one text-markup annotation. pushAnnotation stores the color in pageIndex and the
 * page number in flags, and commitAnnotation reads them back the same way.
 */
package pu.pdf.doc.viewer.annotation.markup;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;

import java.util.List;

public class MarkAnnotationData {
    public boolean dirty = false;
    public RectF bounds = new RectF();
    public TextMarkupAnnotation annotation;
    public long timestamp;

    public int pageIndex;
    public int flags;
    public int color;
    public PDFAnnotation.AnnotationType type;
    public List<RectF> quads;
}
