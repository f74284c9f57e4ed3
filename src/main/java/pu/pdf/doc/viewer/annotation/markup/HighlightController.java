/*
 * Highlight variant of the shared text-markup tool: the base class turns each finished text
 * selection into a Highlight annotation.
 */
package pu.pdf.doc.viewer.annotation.markup;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public final class HighlightController extends AbstractMarkAnnotationController {

    public HighlightController() {
        super(2);
    }

    @Override
    protected PDFAnnotation.AnnotationType getMarkType() {
        return PDFAnnotation.AnnotationType.Highlight;
    }
}
