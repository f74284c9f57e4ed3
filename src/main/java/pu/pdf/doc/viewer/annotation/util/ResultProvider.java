/*
 * Declares getResult and getLastResult, typed by AnnotationTool as Result<PDFAnnotation>.
 */
package pu.pdf.doc.viewer.annotation.util;

public interface ResultProvider<T> {

    public T getResult();

    public T getLastResult();

}
