/*
 * Items report an integer type() code that picks their layout and binding.
 */
package pu.pdf.doc.document.item;

public interface TypedItem {
    int type();
}
