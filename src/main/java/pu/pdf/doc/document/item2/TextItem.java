/*
 * A text item, type code 1, with an immutable title and message.
 */
package pu.pdf.doc.document.item2;

public final class TextItem extends BaseItem {

    final public String title;
    final public String message;

    public TextItem(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * The message-only form uses an empty title.
     */
    public TextItem(String message) {
        this("", message);
    }

    @Override
    public int type() {
        return 1;
    }
}
