/*
 * Lets a caller start a conversion and cancel it.
 */
package pu.pdf.doc.converter.library.conversion;

public interface ConvertTask {
    void start();
    void cancel();
}
