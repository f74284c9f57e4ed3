/*
 * Declares one native static call that takes a long handle and returns an int count.
 */
package pu.pdf.doc.lib.select;

public class TextPage {

    public TextPage() {
    }

    public native static int nCharCount(long textPage);
}
