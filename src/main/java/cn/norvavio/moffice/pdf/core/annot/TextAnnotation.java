/*
 * Annotation wrapper that fixes the type to Text and otherwise inherits MarkupAnnotation behavior.
 */
package cn.norvavio.moffice.pdf.core.annot;

import cn.norvavio.moffice.pdf.core.PageRef;

public class TextAnnotation extends MarkupAnnotation {
    protected TextAnnotation(final PageRef pageRef, final long nativeAnnot, final int itType) {
        super(pageRef, nativeAnnot, AnnotationType.Text, itType);
    }
}
