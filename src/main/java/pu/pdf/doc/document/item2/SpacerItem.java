/*
 * A list item with no data whose type() reports the fixed code 12.
 */
package pu.pdf.doc.document.item2;

public final class SpacerItem extends BaseItem {

    @Override
    public int type() {
        return 12;
    }
}
