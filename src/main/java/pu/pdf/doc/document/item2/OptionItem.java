/*
 * An option item with type code 2 whose public fields callers set directly.
 */
package pu.pdf.doc.document.item2;

public final class OptionItem extends BaseItem {
    @Override
    public int type() {
        return 2;
    }

    public String title;
    public int count;
    public boolean selected;
    public boolean enabled;
}
