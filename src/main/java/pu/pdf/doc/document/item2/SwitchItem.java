/*
 * A switch item, type code 5, whose enabled flag starts true and is read and changed through its
 * accessor pair.
 */
package pu.pdf.doc.document.item2;

public final class SwitchItem extends BaseItem {

    public SwitchItem(String label) {
    }

    @Override
    public int type() {
        return 5;
    }

    boolean enabled = true;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }
}
