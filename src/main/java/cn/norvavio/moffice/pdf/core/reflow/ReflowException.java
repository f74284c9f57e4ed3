/*
 * The page loader throws this when it cannot supply a page reflow.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import cn.norvavio.moffice.pdf.core.shared.PDFException;

public class ReflowException extends PDFException {
    private static final long serialVersionUID = 1;
}
