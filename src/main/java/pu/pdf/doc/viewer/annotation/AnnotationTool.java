package pu.pdf.doc.viewer.annotation;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

/**
 * T is the type that setAnnotation accepts. getAnnotation always returns a PDFAnnotation.
 */
public interface AnnotationTool<T> {

    RectF getBounds();

    PDFAnnotation.AnnotationType getType();

    /**
     * Get the annotation editing by tool
     *
     * @return Annotation that current tool editing
     */
    PDFAnnotation getAnnotation();

    void setAnnotation(T annot);

    /**
     * Finish active annotation
     */
    void finish();

    /**
     * Cancel active annotation
     */
    public void cancel();

    void reset();
}
