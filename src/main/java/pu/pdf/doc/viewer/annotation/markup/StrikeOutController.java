/*
 * Strike-out variant of the shared text-markup tool: the base class turns each finished text
 * selection into a StrikeOut annotation.
 */
package pu.pdf.doc.viewer.annotation.markup;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public final class StrikeOutController extends AbstractMarkAnnotationController {

    public StrikeOutController() {
        super(4);
    }

    @Override
    protected PDFAnnotation.AnnotationType getMarkType() {
        return PDFAnnotation.AnnotationType.StrikeOut;
    }
}
