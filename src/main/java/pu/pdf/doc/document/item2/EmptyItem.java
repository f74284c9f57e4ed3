/*
 * A list item with no data whose type() reports the fixed code 7.
 */
package pu.pdf.doc.document.item2;

public final class EmptyItem extends BaseItem {
    @Override
    public int type() {
        return 7;
    }
}
