/*
 * Checked exception for PDF errors; the Exception constructor keeps the given exception as its
 * cause.
 */
package cn.norvavio.moffice.pdf.core.shared;

public class PDFException extends Exception
{
    public PDFException()
    {
        super();
    }

    public PDFException(String detailMessage)
    {
        super(detailMessage);
    }

    public PDFException(Exception nativeException)
    {
        super((Throwable)nativeException);
    }
    
    private static final long serialVersionUID = 1L;

}
