/*
 * Holds the outcome of producing an annotation: a success flag and the value. The only factory,
 * of, fixes the value type to PDFAnnotation and marks the result valid.
 */
package pu.pdf.doc.viewer.annotation.util;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public class Result<T> {
    private boolean success = false;
    private T value = null;
    private boolean valid = true;

    private Result(boolean success, T value, boolean valid){
        this.success = success;
        this.value = value;
        this.valid = valid;
    }

    public static Result<PDFAnnotation> of(boolean success, PDFAnnotation value){
        return new Result<PDFAnnotation>(success, value, true);
    }

    public T getValue() {
        return this.value;
    }

    public boolean isSuccess() {
        return success;
    }
}
