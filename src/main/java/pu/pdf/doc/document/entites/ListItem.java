/*
 * List entry of view type 8 holding a changeable label, plus a hidden flag and level fixed at
 * construction.
 */
package pu.pdf.doc.document.entites;

import pu.pdf.doc.document.item.TypedItem;

public class ListItem implements TypedItem {
    private String label;
    private boolean hidden;

    private int level;

    public ListItem(boolean hidden, int level) {
        this.hidden = hidden;
        this.level = level;
    }

    @Override
    public int type() {
        return 8;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
