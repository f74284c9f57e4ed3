/*
 * Underline variant of the shared text-markup tool: the base class turns each finished text
 * selection into an Underline annotation.
 */
package pu.pdf.doc.viewer.annotation.markup;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public final class UnderlineController extends AbstractMarkAnnotationController {
    public UnderlineController() {
        super(3);
    }

    @Override
    protected PDFAnnotation.AnnotationType getMarkType() {
        return PDFAnnotation.AnnotationType.Underline;
    }
}
