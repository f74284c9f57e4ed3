/*
 * Declares a callback with one method that takes no arguments and returns nothing.
 */
package pu.pdf.doc.converter.library.pdf2pic.grid;

public interface SimpleCallback {
    void onCallback();
}
