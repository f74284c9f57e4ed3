package pu.pdf.doc.viewer.annotation;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.d.RectInfo;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

/**
 * View where annotation editing is hosted.
 *
 */
public interface AnnotationHost {

    /**
     * Get annotation host's tool
     *
     * @return annotation host's tool
     */
    AnnotationTool getTool();



    /**
     * Post invalidate runnable
     */
    void postInvalidate();

    /**
     * Invalidate view
     */
    void invalidate();

    /**
     * The controller calls clearSelection before each undo or redo step, and again when a step's
     * result carries no annotation.
     */
    boolean canEdit(PDFAnnotation annotation);

    /**
     * Handle touched point and extra information on the valid position.
     *
     * @param result Contains annotation, mainly object you need
     * @param info   Extra information relates to the hit point
     */
    boolean handleTouch(PDFPage.HitResult result, RectInfo info);

    /**
     * true if clear selected annot is success, otherwise false.
     *
     * @return if clear selected annot is success
     */
    boolean clearSelection();
}
