package pu.pdf.doc.viewer.annotation;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

/**
 * An editor of one annotation; T is the style data it edits (for example EditPoint).
 */
public interface AnnotationEditor<T> {
    PDFAnnotation getAnnotation();

    PDFAnnotation.AnnotationType getType();

    /**
     * Reverts every change of this session and leaves edit mode.
     */
    void cancelEdit();
}
