/*
 * An immutable header item, type code 10, holding the text passed to its constructor.
 */
package pu.pdf.doc.document.item2;

public final class HeaderItem extends BaseItem {

    @Override
    public int type() {
        return 10;
    }

    private String text = "";

    public HeaderItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
