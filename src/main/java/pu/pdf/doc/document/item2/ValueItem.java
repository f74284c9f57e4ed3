/*
 * An item holding one immutable value string, type code 4, readable through getValue.
 */
package pu.pdf.doc.document.item2;

public final class ValueItem extends BaseItem {
    final String value;

    public ValueItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int type() {
        return 4;
    }
}
