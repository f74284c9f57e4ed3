/*
 * Pairs an integer attribute id, which callers take from a FontAttributeType ordinal, with an
 * enabled flag that can be switched off later while the id stays the same.
 */
package pu.pdf.doc.editor.font;

public class FontAttribute {

    public enum FontAttributeType {
        FONT_NAME, FONT_COLOR, FONT_SIZE, BOLD, ITALIC, UNDERLINE, DEL_LINE
    }

    private int attributeId = -1;
    private boolean enabled = false;

    public FontAttribute(int attributeId, boolean enabled) {
        this.attributeId = attributeId;
        this.enabled = enabled;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
