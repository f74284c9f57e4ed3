/*
 * Item that reports whether it has been signed and can release its resources.
 */
package cn.norvavio.moffice.pdf.core.i;

public interface SignItem {
    boolean isSigned();

    void dispose();
}
