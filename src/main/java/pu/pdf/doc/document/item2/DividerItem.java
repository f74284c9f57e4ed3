/*
 * A list item with no data whose type() reports the fixed code 11.
 */
package pu.pdf.doc.document.item2;

public final class DividerItem extends BaseItem {

    @Override
    public int type() {
        return 11;
    }
}
