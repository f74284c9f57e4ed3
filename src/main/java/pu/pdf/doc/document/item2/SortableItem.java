/*
 * A sortable list item, type code 9, holding text, a label, an icon resource, a count and a sort
 * order behind setters and getters. Each field stays null or zero until its setter runs.
 */
package pu.pdf.doc.document.item2;

public final class SortableItem extends BaseItem {

    public String getText() {
        return text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The row layout is the one given through setCount (callers pass an R.layout id there).
     */
    public int getLayoutId() {
        // Returns the count field, the same value getCount returns.
        return count;
    }

    public int getCount() {
        return count;
    }

    private String text;

    private String label;
    private int iconRes;
    private int count;
    private int sortOrder;

    @Override
    public int type() {
        return 9;
    }
}
